/*
 * Menu tree builder that turns each row of strings into a PosTreeData node numbered by its
 * position in the list.
 */
package com.zentalin.glue.security.cache;

import com.zentalin.glue.ui.tags.PosTreeData;

public class PosMakeHMIMenuTreeMgr  extends PosAbstractMakeMenuTreeMgr{

	public PosMakeHMIMenuTreeMgr(String respKey) {
		this.respKey = respKey;
	}


	/**
	 * Needs at least six elements: the first two must parse as ints or NumberFormatException is
	 * thrown, the third is true only for "true" in any case, and the last three pass through
	 * unchanged.
	 */
	public void addMenuTreeInfo(String[] menuTreeInfo) {
		menuTreeList.add(new PosTreeData(getLastMenuTreeIndex() + 1,
												   Integer.parseInt(menuTreeInfo[0]),
												   Integer.parseInt(menuTreeInfo[1]),
												   Boolean.valueOf(menuTreeInfo[2]).booleanValue(),
												   menuTreeInfo[3],menuTreeInfo[4],menuTreeInfo[5]));
	}

}
