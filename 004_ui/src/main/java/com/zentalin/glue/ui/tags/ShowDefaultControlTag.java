/*
 * Holds the attributes shared by the control tags as the raw strings their setters receive, with
 * no parsing, checking or defaults, so each stays null until the page gives it. The class declares
 * no tag methods of its own, leaving the building of saveString to its subclasses.
 */
package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the control tags: the attributes common to the controls (see ShowDefaultControl) and
 * the HTML that doStartTag builds and doEndTag writes.
 */
public abstract class ShowDefaultControlTag extends TagSupport {

	protected String saveString;

	protected String name;

	protected String label;

	protected String cls;

	protected String script;

	protected String style;

	protected String middleData;

	/**
	 * Text, not a boolean; each subclass decides which value counts as set.
	 */
	protected String isRequestFirst;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getMiddleData() {
		return middleData;
	}

	public void setMiddleData(String middleData) {
		this.middleData = middleData;
	}

	public String getIsRequestFirst() {
		return isRequestFirst;
	}

	public void setIsRequestFirst(String isRequestFirst) {
		this.isRequestFirst = isRequestFirst;
	}
}
