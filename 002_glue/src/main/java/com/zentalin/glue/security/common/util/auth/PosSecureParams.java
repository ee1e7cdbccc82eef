package com.zentalin.glue.security.common.util.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters handed to the security handlers, such as "WebRequest".
 */
public class PosSecureParams {

	private final Map params = new HashMap();

	public void addParams(String key, Object value) {
		// Giving a key again replaces its earlier value.
		params.put(key, value);
	}

	public Object getParam(String key) {
		return params.get(key);
	}
}
