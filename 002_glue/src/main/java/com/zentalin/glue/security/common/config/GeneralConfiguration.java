/*
 * Typed reads over one static Properties that every instance shares. A subclass must fill props
 * before any getter is called.
 */
package com.zentalin.glue.security.common.config;

import java.util.Properties;

/**
 * Configuration values read from properties; the subclass loads props and tracks the file.
 */
public abstract class GeneralConfiguration implements Config {

	protected static Object lock = new Object();

	protected static Properties props;

	protected static long lastModified;

	protected GeneralConfiguration() {
	}

	public String get(String key) {
		return props.getProperty(key);
	}

	public String getString(String key) {
		return props.getProperty(key);
	}

	public int getInt(String key) {
		// Trims before parsing, so " 30 " reads as 30. A missing key throws NullPointerException,
		// and non-numeric text throws NumberFormatException.
		return Integer.parseInt(props.getProperty(key).trim());
	}

	public boolean getBoolean(String key) {
		// Boolean.valueOf gives true only for "true" in any case; any other text gives false.
		return Boolean.valueOf(props.getProperty(key).trim()).booleanValue();
	}
}
