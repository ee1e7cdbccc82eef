package com.zentalin.glue.web.context;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Starts the application context of the web application through PosContextLoader.
 */
public class PosContextLoaderListener extends ContextLoaderListener {

	/**
	 * ContextLoaderListener calls this at start-up and uses the loader it returns in place of its
	 * default one.
	 */
	protected ContextLoader createContextLoader() {
		return new PosContextLoader();
	}
}
