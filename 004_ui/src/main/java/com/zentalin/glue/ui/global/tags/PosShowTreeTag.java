/*
 * The outer tree tag collects entries into an index table and writes them out as a script block.
 * doStartTag fills the table according to treeType: from the database with the request, from the
 * given treelist, or by default with a single root PosFolder at index 0. It then evaluates its
 * body, where folder and item tags append their entries through addEntry. doEndTag emits
 * JavaScript that builds a TreeList, has the root entry draw itself, and calls display. Afterwards
 * it resets the attributes through init and empties the table, so a reused tag instance starts
 * fresh.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.PosEntry;
import com.zentalin.glue.ui.tags.PosFolder;
import com.zentalin.glue.ui.tags.ShowTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class PosShowTreeTag extends PosTree{
	/**
	 * init restores each attribute to its default but does not touch indexTable; doEndTag clears
	 * the table separately.
	 */
	public void init() {
		treelist = null;
		treeType = "JSP"; //"LIST", "DB", "MES", "VO"
		clickEvent = null;
		imgsrc = DEFAULT_IMAGE_SRC;
		jssrc = DEFAULT_JS_SRC;
		target = DEFAULT_TARGET;
		infoName = DEFAULT_INFO_NAME;
		name = DEFAULT_TREENAME;
		
		/* MES menu */
		mesMenu = null;
		mesLink = null;
		mesParam = null;
	}

	/**
	* Fills the tree's index table according to the tree type:
	* from the database, from the given list, or (default) with
	* the root entry of a JSP tag tree.
	*/
	public int doStartTag() throws JspException {
		setResourceData(); // for TAG library
		
		// Any type other than DB or LIST, including VO and MES, takes the JSP path.
		if (treeType.equals(TREE_TYPE_DB)) { // tree database
			ShowTree db = new ShowTree(infoName, pageContext.getRequest());
			db.doStartTagWithDB(indexTable);
		} else if (treeType.equals(TREE_TYPE_LIST)) {
			ShowTree list = new ShowTree(infoName);
			list.doStartTagWithList(indexTable, treelist, target);
		} else { // JSP Tag, default
			doStartTagWithJsp();
		}
		
		// The body is evaluated for every type, so nested tags can also append after database or
		// list entries.
		return EVAL_BODY_INCLUDE;
	}
	
	public int doEndTag() throws JspException {
		try {
			// display must run before init, because it reads name, imgsrc and clickEvent, which
			// init resets.
			display(); // display tree entry
			init();			    	
			// Clearing here keeps entries from one page from leaking into the next use of the same
			// tag instance.
			if (!indexTable.isEmpty()) {
				indexTable.clear(); // clear data
			}
		} catch (IOException e) {
			throw new JspException("PosShowTreeTag: doEndTag Exception : " + e);
		}

		return EVAL_PAGE; // EVAL_PAGE는 웹 컨테이너가 JSP페이지 나머지를 계속 처리해야 함을 의미
	}

	// JSP Tag를 이용했을때, 트리의 첫번째 엔트리를 설정한다 
	private void doStartTagWithJsp() {
		PosEntry root = new PosFolder();
		root.level = this.level;
		root.desc = ResourceHandler.getResourceData(desc, getResourceName(), getLocale());
		root.link = this.link;
		root.value = this.value;
		root.parent = null;
		this.entry = root; // set entry
		// Inserting at index 0 places the root first even if the table already holds entries,
		// because getRoot and display read index 0.
		indexTable.add(0, root);
	}

	public void addEntry(PosEntry p) {
		indexTable.add(p);
	}

	public PosEntry getEntry(int index) throws IndexOutOfBoundsException{
		return (PosEntry)indexTable.get(index);
	}

	/**
	 * An empty table yields null, and display then writes nothing at all.
	 */
	private PosEntry getRoot() {
		try {
			return (PosEntry)indexTable.get(0);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	private void display() throws IOException {
		PosEntry root = getRoot();
		JspWriter out = pageContext.getOut();

		if (root != null) {
			out.println("<script language=javascript>");
			out.println("<!--");
			// With the defaults, this writes "var treelist = new TreeList();" followed by
			// setImages(new TreeImages("/img")).
			out.println("var " + name + " = new TreeList();");
			out.println(name + ".setName(\"" + name + "\")");
			out.println(name + ".setImages(new TreeImages(\"" + imgsrc + "\"));");

			if (clickEvent != null) {
				// clickEvent is written unquoted, so it must be a valid JavaScript expression.
				out.println(name + ".OnClick=" + clickEvent + ";");
			}
			root.draw(out, name, "a");
			out.println(name + ".display();");
			out.println("//-->");
			out.println("</script>");
		}
	}

	public void setMesMenu(ArrayList menu) {
		mesMenu = menu;
	}

	public void setMesLink(HashMap link) {
		mesLink = link;
	}

	public void setMesParam(String p) {
		mesParam = p;
	}

	public void setName(String n) {
		name = n;
	}

	public void setType(String type) {
		treeType = type;
	}

	public void setImgsrc(String src) {
		imgsrc = src;
	}

	public void setOnclick(String event) {
		clickEvent = event;
	}
	
	public void setJssrc(String s) {
		jssrc = s;
	}

	public void setTreelist(Collection list) {
		treelist = list;
	}

	public void setTarget(String t) {
		target = t;
	}

	/**
	 * PosShowItemTag reads this value so each item gets the tree's target.
	 */
	public String getTarget() {
		return target;
	}

	public void setInfoName(String name) {
		infoName = name;
	}

	/* static variable */
	private static final String TREE_TYPE_DB = "DB";
	private static final String TREE_TYPE_VO = "VO";
	private static final String TREE_TYPE_JSP = "JSP";
	private static final String TREE_TYPE_MES = "MES";
	private static final String TREE_TYPE_LIST = "LIST";

	private static final String DEFAULT_IMAGE_SRC = "/img";
	private static final String DEFAULT_JS_SRC = "/js";
	private static final String DEFAULT_TARGET = "_blank";
	private static final String DEFAULT_TREENAME = "treelist";
	private static final String DEFAULT_INFO_NAME = "TREE_INFO";
	private static final String DEFAULT_INFO_LINK = "LINK_INFO";

	/* tree info - all type */
	private ArrayList indexTable = new ArrayList(10);
	private Collection treelist;
	private String treeType = TREE_TYPE_JSP;
	private String clickEvent = null;
	private String imgsrc = DEFAULT_IMAGE_SRC;
	private String jssrc = DEFAULT_JS_SRC;
	private String target = DEFAULT_TARGET;
	private String infoName = DEFAULT_INFO_NAME;
	private String name = DEFAULT_TREENAME;

	/* MES menu */
	private ArrayList mesMenu = null;
	private HashMap mesLink = null;
	private String mesParam = null;
}
