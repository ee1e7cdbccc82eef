package com.zentalin.glue.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * One field of a telegram layout: the attributes of its layout element (id, name, length, seq,
 * datatype).
 */
public class PosMessageAttributeDefinition extends HashMap {

	public PosMessageAttributeDefinition(Map attributes) {
		// Copies the attribute map, so the caller's map can change afterwards without effect here.
		super(attributes);
	}

	public String getId() {
		return (String) get("id");
	}

	public String getName() {
		return (String) get("name");
	}

	public String getDatatype() {
		return (String) get("datatype");
	}

	public int getSeq() {
		// The value is text and is trimmed before parsing, so " 12 " gives 12. A missing seq
		// throws NullPointerException, and non-digits throw NumberFormatException.
		return Integer.parseInt(get("seq").toString().trim());
	}

	public int getLength() {
		return Integer.parseInt(get("length").toString().trim());
	}

	/**
	 * @return true when the field carries a number
	 */
	public boolean isNumber() {
		return "number".equalsIgnoreCase(getDatatype());
	}
}
