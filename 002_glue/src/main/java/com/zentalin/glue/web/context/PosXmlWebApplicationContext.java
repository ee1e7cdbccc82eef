/*
 * Web application context whose path-based resources are PosContextResource instances, read from
 * the webapp first and then the classpath.
 */
package com.zentalin.glue.web.context;

import org.springframework.core.io.Resource;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * ApplicationContext
 * 
 *
 */
public class PosXmlWebApplicationContext extends XmlWebApplicationContext {

	protected Resource getResourceByPath(String path) {
		return new PosContextResource(getServletContext(), path);
	}
	
}
