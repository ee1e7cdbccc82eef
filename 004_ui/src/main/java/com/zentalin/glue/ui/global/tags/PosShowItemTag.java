/*
 * A JSP tag that adds a leaf item to a tree. Like the folder tag, it finds the nearest PosTree and
 * PosShowTreeTag ancestors and builds a PosItem one level below the enclosing node. The item
 * copies the tree tag's target, is added as a child of the enclosing entry, and is appended to the
 * tree's index table. Its body is skipped whether or not the item was created.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.PosEntry;
import com.zentalin.glue.ui.tags.PosFolder;
import com.zentalin.glue.ui.tags.PosItem;

import javax.servlet.jsp.JspException;

public class PosShowItemTag extends PosTree{
	public PosShowItemTag() { }

	public int doStartTag() throws JspException {
		setResourceData(); // for TAG library
		// The lookup is cached in the static fields. The nearest PosTree is either an enclosing
		// folder tag or the tree tag itself.
		PosTree targetParent = (PosTree)findAncestorWithClass(this,
			posTreeClass == null?posTreeClass=loadClass("com.zentalin.glue.ui.global.tags.PosTree"):posTreeClass);
		PosShowTreeTag tagParent = (PosShowTreeTag)findAncestorWithClass(this,
			posShowTreeTagClass == null?posShowTreeTagClass=loadClass("com.zentalin.glue.ui.global.tags.PosShowTreeTag"):posShowTreeTagClass);

		if (targetParent != null && tagParent != null) {
			// set tree level
			this.level = targetParent.level + 1; 
			PosEntry p = new PosItem();
			p.level = this.level;
			p.desc = ResourceHandler.getResourceData(desc, getResourceName(), getLocale());
			p.link = this.link;
			p.value = this.value;
			((PosItem)p).target = tagParent.getTarget(); // set target
			p.parent = targetParent.entry;
			// The entry is stored even though no nested tag can read it, because the body is
			// skipped.
			this.entry = p; // set entry
			((PosFolder)targetParent.entry).addChild((PosEntry)p);// PosFolder에 삽입
			tagParent.addEntry((PosEntry)p); // 트리의 인덱스 테이블에 현재 엔트리를 추가 
		} else {
			return SKIP_BODY;
		}

		return SKIP_BODY; // item은 TagBody를 갖지않는다
	}
	
	/**
	 * These are filled lazily on the first doStartTag through loadClass.
	 */
	private static Class posTreeClass = null;
	private static Class posShowTreeTagClass = null;
	
	/*---------------------------------------------------------
	* Resolves a class by name; a missing class is rethrown
	* as NoClassDefFoundError.
	*----------------------------------------------------------*/
	 static Class loadClass(String className) {
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	 }
}
