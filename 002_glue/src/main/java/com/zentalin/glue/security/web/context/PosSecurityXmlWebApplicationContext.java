/*
 * Web application context whose path-based resources are PosSecurityContextResource instances,
 * which open the path straight from the file system.
 */
package com.zentalin.glue.security.web.context;

import org.springframework.core.io.Resource;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * ApplicationContext
 * 
 *
 */
public class PosSecurityXmlWebApplicationContext extends XmlWebApplicationContext {

	protected Resource getResourceByPath(String path) {
		return new PosSecurityContextResource(getServletContext(), path);
	}
	
}
