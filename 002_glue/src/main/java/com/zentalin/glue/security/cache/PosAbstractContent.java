/*
 * Base class for cached security records: an id plus a map of named attribute objects whose string
 * values subclasses read through typed getters. isValidObject applies an optional active-date
 * window that every subclass shares.
 */
package com.zentalin.glue.security.cache;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class PosAbstractContent implements Serializable {
	public static final String COMMON_START_ACTIVE_DATE_CONTENT_FIELD = "StartActiveDate";
	public static final String COMMON_END_ACTIVE_DATE_CONTENT_FIELD = "EndActiveDate";


	protected String id = null;
	/**
	 * Keyed by attribute name; setting an existing name replaces the attribute, and getAttributes
	 * returns values in no fixed order.
	 */
	protected Map attributesMap = new HashMap(10);

	public PosAbstractContent(){

	}
	public PosAbstractContent(String id){
		this.id = id;
	}

	public PosAttributeContent getAttribute(String name){
		return (PosAttributeContent)attributesMap.get(name);
	}

	public String getAttributeValue(String name) {
		if((PosAttributeContent)attributesMap.get(name) == null ) return null;

		return ((PosAttributeContent)attributesMap.get(name)).getValue();
	}

	public void setAttribute(String name, PosAttributeContent attrContent){
		attributesMap.put(name,attrContent);
	}

	public PosAttributeContent[] getAttributes(){
		return (PosAttributeContent[])attributesMap.values().toArray(new PosAttributeContent[0]);
	}



	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	/**
	 * Returns true when either date attribute is missing. Otherwise both are parsed as
	 * yyyyMMddHHmmss and the current time must fall strictly between them, so the exact start or
	 * end instant counts as inactive. A parse failure prints the stack trace and returns false.
	 */
	public boolean isValidObject() {
		try {
			Date today = new Date();

			String startDateStr = getAttributeValue(COMMON_START_ACTIVE_DATE_CONTENT_FIELD);
			String endDateStr = getAttributeValue(COMMON_END_ACTIVE_DATE_CONTENT_FIELD);

			if (startDateStr == null || endDateStr == null)
				return true;

			Date startDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(startDateStr);
			Date endDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(endDateStr);

			if (today.after(startDate) && today.before(endDate))
				return true;
			else
				return false;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
