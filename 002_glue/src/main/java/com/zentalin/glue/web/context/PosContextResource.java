package com.zentalin.glue.web.context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.ServletContext;

import org.springframework.core.io.AbstractResource;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.context.support.ServletContextResource;
import org.springframework.web.util.WebUtils;

/**
 * PosContextResource
 * 
 *
 */
public class PosContextResource extends AbstractResource {

	/** ServletContext. */ 
	private final ServletContext servletContext;
	
	/** path. */ 
	private final String path;

	/**
	 * Create a new PosContextResource.
	 * @param servletContext 서블렛컨텍스트
	 * @param path 디렉토리 경로명
	 */
	public PosContextResource(ServletContext servletContext, String path) {
		Assert.notNull(servletContext, "Cannot resolve ServletContextResource without ServletContext");
		this.servletContext = servletContext;
		Assert.notNull(path, "path is required");
		this.path = StringUtils.cleanPath(path);
	}


	/**
	 * Return the ServletContext .
	 * @return 서블렛컨텍스트
	 */
	public final ServletContext getServletContext() {
		return this.servletContext;
	}

	/**
	 *  path Return the path . 
	 * @return 디렉토리 경로명
	 */
	public final String getPath() {
		return this.path;
	}


	/**
	 * This implementation delegates to ServletContext.getResourceAsStream,
	 * falls back to the context class loader,
	 * and throws a FileNotFoundException if no resource found.
	 * @see javax.servlet.ServletContext#getResourceAsStream
	 */
	public InputStream getInputStream() throws IOException {
		// Lookup order: web application first, then the classpath; the first hit wins.
		InputStream is = null;
		
		//webapp 경로
		is = this.servletContext.getResourceAsStream(this.path);
		
		//classes 경로
		if (is == null) {
			// The classpath fallback lets config files be kept under classes, for example "/x.xml"
			// in a jar-free layout.
			String classPath = this.path.startsWith("/") ? this.path.substring(1) : this.path;
			URL resource = Thread.currentThread()
	                    .getContextClassLoader().getResource(classPath);
			if (resource != null) {
				is = resource.openStream();
			}
		}
		
		// Reached only when neither the web application nor the classpath has the path.
		if (is == null) {
			throw new FileNotFoundException(
					"Could not open " + getDescription());
		}
		return is;
	}

	/**
	 * This implementation checks ServletContext.getResource.
	 * @see javax.servlet.ServletContext#getResource
	 */
	public URL getURL() throws IOException {
		// No classpath fallback here, so a resource readable via getInputStream can still fail to
		// give a URL.
		URL url = this.servletContext.getResource(this.path);
		if (url == null) {
			throw new FileNotFoundException(
					getDescription() + " cannot be resolved to URL because it does not exist");
		}
		return url;
	}

	/**
	 * This implementation resolves the real path of the resource
	 * within the web application.
	 * @see javax.servlet.ServletContext#getRealPath
	 */
	public File getFile() throws IOException {
		String realPath = WebUtils.getRealPath(this.servletContext, this.path);
		return new File(realPath);
	}

	/**
	 * This implementation creates a ServletContextResource, applying the given path
	 * relative to the path of the underlying file of this resource descriptor.
	 * @see org.springframework.util.StringUtils#applyRelativePath(String, String)
	 */
	public Resource createRelative(String relativePath) throws IOException {
		String pathToUse = StringUtils.applyRelativePath(this.path, relativePath);
		// Relative resources do not get the classpath fallback of this class.
		return new ServletContextResource(this.servletContext, pathToUse);
	}


	/**
	 * This implementation returns the name of the file that this ServletContext
	 * resource refers to.
	 * @see org.springframework.util.StringUtils#getFilename(String)
	 */
	public String getFilename() {
		return StringUtils.getFilename(this.path);
	}

	/**
	 * This implementation returns a description that includes the path.
	 */
	public String getDescription() {
		return "ServletContext resource [" + this.path + "]";
	}


	/**
	 * This implementation treats this resource as equal to itself and
	 * to any ServletContextResource.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// Equality ignores the path for any ServletContextResource, though hashCode uses the path.
		if (obj instanceof ServletContextResource) {
			return true;
		}
		return false;
	}

	/**
	 * This implementation returns the hash code of the underlying resource path.
	 */
	public int hashCode() {
		return this.path.hashCode();
	}

}
