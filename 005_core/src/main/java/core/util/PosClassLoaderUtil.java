package core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds the daemons' files (conf/config.properties, conf/query/*.xml, conf/layout/*-msg.xml and the
 * log4j file) by their relative path. A file at that path under the working directory comes first
 * and so extends, or overrides, the one shipped on the classpath (it is also where
 * PropertyUtil.store writes); else the class-loader resource of that name.
 */
public class PosClassLoaderUtil {

	/**
	 * A regular file at relPath, resolved against the working directory, wins over the classpath
	 * copy; a directory of that name does not count.
	 */
	public static URL getExtendResource(String relPath) throws MalformedURLException {
		if (relPath != null) {
			File file = new File(relPath);
			if (file.isFile())
				return file.toURI().toURL();
			URL url = PosClassLoaderUtil.class.getClassLoader().getResource(relPath);
			if (url != null)
				return url;
		}
		// The callers open the URL at once: a path that is nowhere is reported as an IOException.
		throw new MalformedURLException(new StringBuffer("no resource: ").append(relPath).toString());
	}
}
