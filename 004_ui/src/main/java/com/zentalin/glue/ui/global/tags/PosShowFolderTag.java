/*
 * A JSP tag that adds a folder node to a tree. On start it finds the nearest enclosing PosTree and
 * PosShowTreeTag, builds a PosFolder one level below the enclosing node, and links it under that
 * node's entry. It also appends the folder to the tree tag's index table. The body is then
 * evaluated, so nested folder and item tags find this tag as their nearest PosTree and attach
 * beneath its entry.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.PosEntry;
import com.zentalin.glue.ui.tags.PosFolder;

import javax.servlet.jsp.JspException;

public class PosShowFolderTag extends PosTree{
	public PosShowFolderTag() { }

	public int doStartTag() throws JspException {
		setResourceData(); // for TAG library
		// The Class objects are looked up once and cached in the static fields. The nearest
		// PosTree may be another folder tag or the tree tag itself, since PosShowTreeTag extends
		// PosTree.
		PosTree targetParent = (PosTree)findAncestorWithClass(this, posTreeClass == null?posTreeClass=loadClass("com.zentalin.glue.ui.global.tags.PosTree"):posTreeClass);
		PosShowTreeTag tagParent = (PosShowTreeTag)findAncestorWithClass(this, posShowTreeTagClass == null?posShowTreeTagClass=loadClass("com.zentalin.glue.ui.global.tags.PosShowTreeTag"):posShowTreeTagClass);

		if (targetParent != null && tagParent != null) {
			// For example, a folder inside a tag at level 2 gets level 3.
			this.level = targetParent.level + 1; // set tree level
			PosEntry p = new PosFolder();
			p.level = this.level;
			p.desc = ResourceHandler.getResourceData(desc, getResourceName(), getLocale());
			p.link = this.link;
			p.value = this.value;
			p.parent = targetParent.entry;
			// Nested tags read this entry as their parent's entry.
			this.entry = p; // set entry
			// PosFolder에 삽입
			((PosFolder)targetParent.entry).addChild((PosEntry)p); 
			// 트리의 인덱스 테이블에 현재 엔트리를 추가 
			tagParent.addEntry((PosEntry)p);
		} else {
			// Without both ancestors, no node is built and the body is skipped.
			return SKIP_BODY;
		}
		
		return EVAL_BODY_INCLUDE;
	}
	
	/*---------------------------------------------------------
	* Resolves a class by name; a missing class is rethrown
	* as NoClassDefFoundError.
	*----------------------------------------------------------*/
	 static Class loadClass(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
	 }
	
	/**
	 * These start null and are filled by the first doStartTag through loadClass.
	 */
	private static Class posTreeClass = null;
	private static Class posShowTreeTagClass = null;
		
}
