/*
 * Base for builders of a menu tree list and of a breadcrumb trail holding one menu key per depth,
 * which can be turned into request parameters; subclasses decide how a row becomes a tree node.
 */
package com.zentalin.glue.security.cache;

import java.util.ArrayList;
import java.util.List;

public abstract class PosAbstractMakeMenuTreeMgr {
	protected ArrayList menuTreeList = new ArrayList(30);
	protected String respKey = null;
	protected ArrayList menuKeyListForBreadCrumb = new ArrayList(5);

	public abstract void addMenuTreeInfo(String[] menuTreeInfo) ;


	/**
	 * Returns -1 on an empty list, so last index plus one is the next free position.
	 */
	public int getLastMenuTreeIndex() {
		if(menuTreeList.size() == 0)
			return -1;
		else
			return (menuTreeList.size() - 1);
	}

	public List getMenuTreeList() {
		return menuTreeList;
	}

	public String getRespKey() {
		return respKey;
	}

	public void setRespKey(String respKey) {
		this.respKey = respKey;
	}

	/**
	 * A depth already in the trail replaces that key and drops deeper ones, so trail [a,b,c] with
	 * depth 1 and key x becomes [a,x]. Any other depth appends, so depth 5 on [a] gives [a,x].
	 */
	public void setMenuKeyForBreadCrumb(int depth, String menuKey) {
		if((menuKeyListForBreadCrumb.size()-1) >= depth) {
			menuKeyListForBreadCrumb.set(depth,menuKey);
			//한단계 아래부터 삭제한다.
			removeMenuKey(depth);
		}
		else {
			menuKeyListForBreadCrumb.add(menuKey);
		}
	}

	private void removeMenuKey(int startIndex) {
		if(menuKeyListForBreadCrumb == null || menuKeyListForBreadCrumb.isEmpty() || (menuKeyListForBreadCrumb.size()-1) == startIndex)
			return;
		if((menuKeyListForBreadCrumb.size()-1) < startIndex)
			return;


		while((menuKeyListForBreadCrumb.size()-1) != startIndex){
			menuKeyListForBreadCrumb.remove(menuKeyListForBreadCrumb.size()-1);
		}
	}

	/**
	 * For [a,x] returns &NS_MKEY=a&NS_MKEY=x; an empty trail gives an empty string.
	 */
	public String convertMenuListToRequestParam() {
		StringBuffer sb = new StringBuffer(50);
		for(int i=0; i<menuKeyListForBreadCrumb.size(); i++) {
			sb.append(new StringBuffer().append("&NS_MKEY=").append((String)menuKeyListForBreadCrumb.get(i)).toString());
		}
		return sb.toString();
	}



}
