package com.zentalin.glue.security.web.context;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the security context (glue-security.xml) through PosSecurityContextLoader, as the child of
 * the application context that PosContextLoaderListener, declared before it in web.xml, started.
 * The security context takes the place of the root web application context, so that the filter
 * proxy of web.xml finds the acegi filter chain there; the beans of the application context stay
 * reachable through it, their parent. At shutdown the application context is put back.
 */
public class PosSecurityContextLoaderListener implements ServletContextListener {

	private WebApplicationContext applicationContext;

	private WebApplicationContext securityContext;

	public void contextInitialized(ServletContextEvent event) {
		ServletContext servletContext = event.getServletContext();
		// Null unless PosContextLoaderListener has already run, so the order of the listeners in
		// web.xml matters.
		applicationContext = WebApplicationContextUtils.getWebApplicationContext(servletContext);
		securityContext = new PosSecurityContextLoader().createWebApplicationContext(servletContext, applicationContext);
		// From here on, every lookup of the root web application context finds the security
		// context.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, securityContext);
	}

	public void contextDestroyed(ServletContextEvent event) {
		// The container calls this before the earlier-declared PosContextLoaderListener shuts
		// down, so the application context is still open here. Nothing is done when start-up
		// failed before the security context was made.
		if (securityContext != null) {
			((ConfigurableApplicationContext) securityContext).close();
			event.getServletContext().setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE,
					applicationContext);
		}
	}
}
