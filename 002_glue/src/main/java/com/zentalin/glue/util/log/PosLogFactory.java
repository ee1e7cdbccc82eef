/*
 * Wraps the log4j Logger found by class or by name in a new PosLog on each call.
 */
package com.zentalin.glue.util.log;

import org.apache.log4j.Logger;

/**
 * Hands out the framework loggers.
 */
public class PosLogFactory {

	public static PosLog getLogger(Class clazz) {
		// Logger.getLogger(Class) uses the class's fully qualified name.
		return new PosLog(Logger.getLogger(clazz));
	}

	public static PosLog getLogger(String name) {
		return new PosLog(Logger.getLogger(name));
	}
}
