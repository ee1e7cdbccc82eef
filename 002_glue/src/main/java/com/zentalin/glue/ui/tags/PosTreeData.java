package com.zentalin.glue.ui.tags;

import java.io.Serializable;

/**
 * One node of a menu tree: its id, the id of its parent, its depth (0 for the root), whether it
 * is a folder, and its text, link and value. It lives beside the security cache that builds the
 * trees, which the tag library uses in turn.
 */
public class PosTreeData implements Serializable {

	private final int id;

	private final int pid;

	private final int level;

	private final boolean folder;

	private final String desc;

	private final String link;

	private final String value;

	/**
	 * Every field is final, so a node never changes after it is built. A child of the root has
	 * level 1, and its pid is the root's id.
	 */
	public PosTreeData(int id, int pid, int level, boolean folder, String desc, String link, String value) {
		this.id = id;
		this.pid = pid;
		this.level = level;
		this.folder = folder;
		this.desc = desc;
		this.link = link;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public int getPid() {
		return pid;
	}

	public int getLevel() {
		return level;
	}

	public boolean isFolder() {
		return folder;
	}

	public String getDesc() {
		return desc;
	}

	public String getLink() {
		return link;
	}

	public String getValue() {
		return value;
	}
}
