package com.zentalin.glue.security.web.context;

import java.io.File;
import java.io.FileInputStream;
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
 * Resource 
 * 
 *
 */
public class PosSecurityContextResource extends AbstractResource {

	/** ServletContext. */ 
	private final ServletContext servletContext;
	
	/** path. */ 
	private final String path;

	/**
	 * Create a new PosSecurityContextResource.
	 * @param servletContext 서블렛컨텍스트
	 * @param path 디렉토리 경로명
	 */
	public PosSecurityContextResource(ServletContext servletContext, String path) {
		Assert.notNull(servletContext, "Cannot resolve ServletContextResource without ServletContext");
		this.servletContext = servletContext;
		Assert.notNull(path, "path is required");
		// cleanPath normalises separators and "." or ".." segments before the path is used as a
		// file path.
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
	 * This implementation opens the path directly as a file system path.
	 * @see java.io.FileInputStream
	 */
	public InputStream getInputStream() throws IOException {
		InputStream is = null;
		
		is = new FileInputStream(new File(this.path));
		
		// Never true after a constructor call; the missing-file case is covered by the
		// FileInputStream exception.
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
		// Unlike getInputStream, this resolves the path inside the web application, so a file
		// system path may not resolve here.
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
	 * This implementation creates a PosSecurityContextResource, applying the given path
	 * relative to the path of the underlying file of this resource descriptor.
	 * @see org.springframework.util.StringUtils#applyRelativePath(String, String)
	 */
	public Resource createRelative(String relativePath) throws IOException {
		// The result is a PosSecurityContextResource, so relative lookups use the file
		// system reading above.
		String pathToUse = StringUtils.applyRelativePath(this.path, relativePath);
		return new PosSecurityContextResource(this.servletContext, pathToUse);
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
		// Any ServletContextResource counts as equal regardless of path, while hashCode depends on
		// the path, so equal objects can have different hash codes.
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
