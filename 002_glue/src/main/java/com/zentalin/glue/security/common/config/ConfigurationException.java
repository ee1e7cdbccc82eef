/*
 * Checked exception for failing to locate, read or load security configuration.
 */
package com.zentalin.glue.security.common.config;

public class ConfigurationException extends Exception {
	public ConfigurationException() {
	}

	public ConfigurationException(String paramString) {
		super(paramString);
	}
}
