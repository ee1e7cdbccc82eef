package com.zentalin.glue.msg.util;

import java.util.List;
import java.util.Map;

/**
 * Walks the maps and lists that PosXMLUtil makes of an XML file.
 */
public class PosMessageUtil {

	/**
	 * @return the child of a Map by name, or the element of a List by its index
	 */
	public static Object getSource(Object source, String key) {
		if (source instanceof Map) {
			return ((Map) source).get(key);
		}
		if (source instanceof List) {
			// For a list the key must be a decimal index, such as "0" for the first element. Other
			// text throws NumberFormatException.
			return ((List) source).get(Integer.parseInt(key));
		}
		return null;
	}

	public static boolean isList(Object source) {
		return source instanceof List;
	}
}
