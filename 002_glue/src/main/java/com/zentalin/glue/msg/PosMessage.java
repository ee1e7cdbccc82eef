package com.zentalin.glue.msg;

import java.util.Map;

/**
 * A telegram: its TC text, its 9-character TC id and its named fields.
 */
public interface PosMessage {

	String getTC();

	void setTC(String tc);

	String getTCID();

	void setTCID(String tcId);

	Object get(String name);

	/**
	 * In PosMESMessageImpl, setting a name again replaces its earlier value.
	 */
	void setObject(String name, Object value);

	/**
	 * @return field id to value
	 */
	Map getAttributes();
}
