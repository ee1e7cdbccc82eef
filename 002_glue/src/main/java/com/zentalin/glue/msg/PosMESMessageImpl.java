/*
 * Holds one telegram as its TC text, its TC id and its named fields. The fields are kept in
 * insertion order, so getAttributes and toString list them in the order setObject first added
 * them.
 */
package com.zentalin.glue.msg;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Message of the MES telegrams.
 */
public class PosMESMessageImpl implements PosMessage {

	private String tc;

	private String tcId;

	private final Map attributes = new LinkedHashMap();

	public String getTC() {
		return tc;
	}

	public void setTC(String tc) {
		this.tc = tc;
	}

	public String getTCID() {
		return tcId;
	}

	public void setTCID(String tcId) {
		this.tcId = tcId;
	}

	public Object get(String name) {
		return attributes.get(name);
	}

	public void setObject(String name, Object value) {
		attributes.put(name, value);
	}

	public Map getAttributes() {
		return attributes;
	}

	public String toString() {
		// Shows only the TC id and the fields; the TC text is left out.
		return tcId + " " + attributes;
	}
}
