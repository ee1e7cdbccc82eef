package com.zentalin.glue.security.web.context;

import javax.servlet.ServletContext;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextException;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * ContextLoader
 * 
 *
 */
public class PosSecurityContextLoader extends ContextLoader {

    /** Security configuration file, looked up on the classpath. */
    private static String GLUE_SECURITY_XML = "glue-security.xml";

    protected WebApplicationContext createWebApplicationContext(ServletContext sc,
            ApplicationContext parent) throws BeansException {

        Class contextClass = this.determineContextClass(sc);
        // Only ConfigurableWebApplicationContext allows setting parent, servlet context and config
        // locations below, so any other class is rejected up front.
        if (!ConfigurableWebApplicationContext.class.isAssignableFrom(contextClass)) {
            throw new ApplicationContextException(new StringBuffer().append(
                    "Custom context class [").append(
                    contextClass.getName()).append(
                    "] is not of type ").append(
                    "ConfigurableWebApplicationContext").toString());
        } else {
            ConfigurableWebApplicationContext wac = (ConfigurableWebApplicationContext) BeanUtils
                    .instantiateClass(contextClass);
            wac.setParent(parent);
            wac.setServletContext(sc);
            
            // The config location is the URL of glue-security.xml as found on the
            // context class loader, not the web.xml setting. If the file is not on the classpath,
            // getResource returns null and this throws a NullPointerException.
            wac.setConfigLocations(new String[] {
                    Thread.currentThread()
                    .getContextClassLoader()
                    .getResource(GLUE_SECURITY_XML)
                    .toExternalForm() });

            // Refresh must come after parent, servlet context and locations are set, since it
            // loads the bean definitions from them.
            wac.refresh();
            return wac;
        }
    }

    /**
     * Return the WebApplicationContext implementation class to use, which is
     * always PosSecurityXmlWebApplicationContext.
     * 
     * @param servletContext
     *            current servlet context
     * @return the WebApplicationContext implementation class to use
     * 
     * @see com.zentalin.glue.security.web.context.PosSecurityXmlWebApplicationContext
     */
    protected Class determineContextClass(ServletContext servletContext)
            throws ApplicationContextException {

        try {
            // Always this class, whatever the servlet context configures, so
            // createWebApplicationContext receives a file-path-based context.
            return ClassUtils.forName(PosSecurityXmlWebApplicationContext.class.getName());
        } catch (ClassNotFoundException ex) {
            throw new ApplicationContextException(
                    "Failed to load default context class [ PosSecurityXmlWebApplicationContext ]", ex);
        }

    }
}
