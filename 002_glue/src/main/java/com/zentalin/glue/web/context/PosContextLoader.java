/*
 * Context loader whose determineContextClass always returns PosXmlWebApplicationContext, whatever
 * the servlet context contains.
 */
package com.zentalin.glue.web.context;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContextException;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.ContextLoader;

/**
 * ContextLoader
 * 
 *
 */
public class PosContextLoader extends ContextLoader {
	/* (non-Javadoc)
	 * @see org.springframework.web.context.ContextLoader#determineContextClass(javax.servlet.ServletContext)
	 */
	protected Class determineContextClass(ServletContext servletContext)
			throws ApplicationContextException {

		  // The servletContext argument is never read. A class-loading failure is rethrown as
		  // ApplicationContextException, with the ClassNotFoundException kept as its cause.
		  try {
			  return ClassUtils.forName(PosXmlWebApplicationContext.class.getName()); 
		  }
		  catch (ClassNotFoundException ex) {
		  throw new ApplicationContextException(
		      "Failed to load default context class [ PosXmlWebApplicationContext ]", ex);
		  }
		 
	}
	
}
