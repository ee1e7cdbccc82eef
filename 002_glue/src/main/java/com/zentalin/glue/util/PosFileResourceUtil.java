/*
 * Looks up resources through the current thread's context class loader. Resource names for that
 * loader have no leading "/", so strip drops one, turning "/queries/a.xml" into "queries/a.xml".
 */
package com.zentalin.glue.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Classpath resources; a leading "/" names the classpath root.
 */
public class PosFileResourceUtil {

	public static URL getResource(String path) {
		return Thread.currentThread().getContextClassLoader().getResource(strip(path));
	}

	public static InputStream getResourceAsStream(String path) throws IOException {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(strip(path));
		// Throws instead of returning null, so the error message names the missing path.
		if (in == null) {
			throw new FileNotFoundException("Classpath resource " + path + " not found");
		}
		return in;
	}

	private static String strip(String path) {
		// Removes only one leading slash.
		return path.startsWith("/") ? path.substring(1) : path;
	}
}
