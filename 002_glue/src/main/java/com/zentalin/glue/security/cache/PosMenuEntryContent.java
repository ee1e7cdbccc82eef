/*
 * Node of a menu-entry tree: each node has an entry type, the content record it stands for,
 * optional sub-entry attributes, and children kept both in a map by content id and in an
 * insertion-ordered list. Subclasses decide whether children are allowed and how getFunctionList
 * collects function records.
 */
package com.zentalin.glue.security.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PosMenuEntryContent implements Serializable {

	public static final String ENTRY_TYPE_RESP = "Responsibility";
	public static final String ENTRY_TYPE_MENU = "Menu";
	public static final String ENTRY_TYPE_FUNCTION = "Function";

	protected String entryType = null;
	protected Map subEntryInfo = new HashMap(10);
	protected Map menuEntryMap = new HashMap(15);
	protected ArrayList menuEntryList = new ArrayList(5);

	protected PosAbstractContent applicableMenuEntryForType = null;

	public abstract void addMenuEntry(PosMenuEntryContent menuEntry) throws Exception;
	public abstract Map getFunctionList();


	/**
	 * Groups attributes under a key, creating the inner map on first use; an attribute with the
	 * same name replaces the earlier one.
	 */
	public void addSubEntryInfo(String key, PosAttributeContent attrContent) {
		Map entry = (Map) subEntryInfo.get(key);

		if (entry == null) {
			entry = new HashMap(5);
			subEntryInfo.put(key, entry);
		}

		entry.put(attrContent.getName(), attrContent);
	}

	/**
	 * Returns null when the key, the name or the attribute is absent.
	 */
	public String getSubEntryInfo(String key, String name) {
		Map entry = (Map) subEntryInfo.get(key);

		if (entry == null || entry.isEmpty())
			return null;

		PosAttributeContent attrContent = (PosAttributeContent) entry.get(name);
		if (attrContent == null)
			return null;

		return attrContent.getValue();
	}
	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public PosAbstractContent getApplicableMenuEntryForType() {
		return applicableMenuEntryForType;
	}

	public void setApplicableMenuEntryForType(PosAbstractContent menuApplicableMenuEntry) {
		this.applicableMenuEntryForType = menuApplicableMenuEntry;
	}

	public PosMenuEntryContent getMenuEntry(String id) {
		return (PosMenuEntryContent) menuEntryMap.get(id);
	}

	/**
	 * Returns the live list, so changes made by callers alter this node.
	 */
	public ArrayList getMenuEntryList() {
		return (ArrayList) menuEntryList;
	}
	public Map getSubEntryInfo() {
		return subEntryInfo;
	}
}
