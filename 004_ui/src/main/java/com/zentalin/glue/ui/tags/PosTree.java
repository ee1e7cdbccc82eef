package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the tree tags (PosShowTreeTag, PosShowFolderTag, PosShowItemTag): the entry a tag made
 * and its level, which the nested tags read from their enclosing tag, and the desc, link and
 * value attributes.
 */
public class PosTree extends TagSupport {

	protected int level;

	protected String desc;

	protected String link;

	protected String value;

	protected PosEntry entry;

	/**
	 * The JSP container creates tag handlers through a public no-argument constructor, so this
	 * constructor must stay.
	 */
	public PosTree() {
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
