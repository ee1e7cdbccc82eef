package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.PosEntry;

/**
 * Base of the global tree tags (PosShowTreeTag, PosShowFolderTag, PosShowItemTag): the entry a
 * tag made and its level, which the nested tags read from their enclosing tag, and the desc (a
 * key of the page's resource bundle), link and value attributes.
 */
public class PosTree extends SupportGlobalTag {

	protected int level;

	/**
	 * desc is a key of the page's resource bundle, not the text itself.
	 */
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
