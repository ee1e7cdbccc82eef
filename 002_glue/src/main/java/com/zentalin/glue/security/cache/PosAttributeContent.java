/*
 * Serializable bean holding a name, a value and a type as strings. toString shows only name=value
 * and leaves out the type, so name role with value admin prints as role=admin.
 */
package com.zentalin.glue.security.cache;

import java.io.Serializable;

/**
 * A named attribute of a user or menu entry.
 */
public class PosAttributeContent implements Serializable {

	private String name;

	private String value;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String toString() {
		return name + "=" + value;
	}
}
