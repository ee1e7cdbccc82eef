/*
 * Declares lookup of configuration values by key as raw text, string, int or boolean.
 */
package com.zentalin.glue.security.common.config;

public abstract interface Config {
	public abstract int getInt(String paramString);

	public abstract String get(String paramString);

	public abstract String getString(String paramString);

	public abstract boolean getBoolean(String paramString);
}
