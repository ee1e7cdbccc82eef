/*
 * Renders a tree as an inline JavaScript TreeList script at the end of a JSP tag. doStartTag fills
 * indexTable from a source picked by the type attribute: a ShowTree reading from the request, a
 * ShowTree built from the treelist collection, or one root folder made from the inherited level,
 * desc, link and value. The body is then included, and doEndTag draws from the entry at index 0
 * before restoring defaults and emptying indexTable.
 */
package com.zentalin.glue.ui.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class PosShowTreeTag extends com.zentalin.glue.ui.tags.PosTree {
	private final static String TREE_TYPE_DB   = "DB";
	private final static String TREE_TYPE_VO   = "VO";
	private final static String TREE_TYPE_JSP   = "JSP"; 	// 디폴트 타입
	private final static String TREE_TYPE_MES  = "MES";
	private final static String TREE_TYPE_LIST = "LIST"; 	// 간단한 Collection java 형태의 list 포맷

	private final static String DEFAULT_IMAGE_SRC = "/img";
	private final static String DEFAULT_JS_SRC      = "/js";
	private final static String DEFAULT_TARGET     = "_blank";
	private final static String DEFAULT_TREENAME   = "treelist";
	private final static String DEFAULT_INFO_NAME = "TREE_INFO";
	private final static String DEFAULT_INFO_LINK = "LINK_INFO";

	/**
	 * Entry list for one use of the tag; getRoot takes index 0 as the root, and doEndTag clears it
	 * after drawing.
	 */
	private ArrayList indexTable = new ArrayList(10);

	// Properties //
	private 	Collection 	treeList;
	private 	String 		treeType = TREE_TYPE_JSP;   		// 트리 타입 설정, 디폴트는 JSP 형태 //
	private 	String 		clickEvent = null;
	private	String		imgsrc = DEFAULT_IMAGE_SRC;
	private	String		jssrc = DEFAULT_JS_SRC;
	private	String		target = DEFAULT_TARGET;		// 트리 메뉴 이동시 타겟 //
	private	String		infoName = DEFAULT_INFO_NAME;	// 트리 정보 객체의 이름 //
	private	String	 	name = DEFAULT_TREENAME;

	// MES 전용 버퍼 //
	private ArrayList 	mesMenu = null;
	private HashMap 	mesLink = null;
	private String		mesParam = null;

	/**
	 * Resets every attribute to its default. indexTable is not touched here; doEndTag clears it
	 * separately.
	 */
	public 	void 	init() {
		treeList = null;
		treeType = TREE_TYPE_JSP;   	// 트리 타입 설정, 디폴트는 JSP 형태 //
		clickEvent = null;
		imgsrc = DEFAULT_IMAGE_SRC;
		jssrc = DEFAULT_JS_SRC;
		target = DEFAULT_TARGET;		// 트리 메뉴 이동시 타겟 //
		infoName = DEFAULT_INFO_NAME;	// 트리 정보 객체의 이름 //
		name = DEFAULT_TREENAME;
		mesMenu = null;
		mesLink = null;
		mesParam = null;
	}

	/**
	 * Any type other than "DB" or "LIST", including the default "JSP", takes the JSP branch.
	 * treeType must not be null, because equals is called on it.
	 */
	public 	int 	doStartTag() throws JspException 	{
		ShowTree tree = null;
		if( treeType.equals( TREE_TYPE_DB) ) {  		// DB 에서 값을 읽어서 하는것 //
			tree = new ShowTree(infoName,pageContext.getRequest());
			tree.doStartTagWithDB(indexTable);
		} else if( treeType.equals( TREE_TYPE_LIST) ) { 	// Collection 에서 리스트를 읽어서 하는것 //
			tree = new ShowTree(infoName);
			tree.doStartTagWithList(indexTable,treeList,target);
		} else {									// JSP 에서 행의 값을 직접 추가 //
			doStartTagWithJsp();
		}
		// The body is always evaluated, so nested content can add entries through addEntry before
		// doEndTag draws.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException {
		try {
			display();
			// The reset runs only after display succeeds. An IOException from writing skips it and
			// is rethrown as a JspException.
			this.init();
			if(!indexTable.isEmpty()) indexTable.clear();
		}catch(IOException e){throw new JspException("PosShowTreeTag: doEndTag Exception : " + e);}
		return EVAL_PAGE;
	}

	private	void doStartTagWithJsp() {

		// 기본적으로 java 로 처리하는 것에는 최상위 root 노드를 생성한다 //
		PosEntry root = new com.zentalin.glue.ui.tags.PosFolder();
		// The root copies the inherited attributes and has no parent. It is inserted at index 0 so
		// it stays ahead of any entries already in the list.
		root.level = level;
		root.desc = desc;
		root.link = link;
		root.value = value;
		root.parent = null;

		// 현재 entry 값을 root 로 세팅한다 //
		entry = root;

		// index table 로 root entry 를 추가 해 준다 //
		indexTable.add(0,root);
	}

	public void addEntry(PosEntry entry)
	{
		indexTable.add(entry);
	}

	public 	PosEntry 	getEntry(int index) throws IndexOutOfBoundsException {
		return (PosEntry)indexTable.get(index);
	}

	/**
	 * Returns null instead of throwing when the list is empty, so display writes nothing.
	 */
	private PosEntry 	getRoot() {
		try {
			return (PosEntry)indexTable.get(0);
		}catch(IndexOutOfBoundsException ioobe){}
		return null;
	}

	/**
	 * Writes a script include for jssrc, then a script block. That block creates a TreeList
	 * variable named after the name attribute and sets its images from imgsrc. It sets OnClick
	 * from clickEvent as raw script only when one was given, has the root draw the entries, and
	 * calls display.
	 */
	private	void	display() throws IOException {
		PosEntry root = this.getRoot();

		JspWriter out = pageContext.getOut();

		// 그래픽형 트리 관련
		if( root != null ) {
			out.println("<script language=javascript src=" + jssrc + "></script>");
			out.println("<script language=javascript>");
			out.println("<!--");
			out.println("var " + name + " = new TreeList();");
			out.println(name+".setName(\""+name+"\")");
			out.println(name+".setImages(new TreeImages(\""+ imgsrc +"\"));");
			if(clickEvent!=null)
				out.println(name+".OnClick="+clickEvent+";");
			// The root gets the writer, the variable name and "a", and writes the entry script
			// itself.
			root.draw(out,name,"a");
			out.println(name+".display();");
			out.println("//-->");
			out.println("</script>");
		}
	}

	public void setMesMenu(ArrayList mesMenu) {
		this.mesMenu = mesMenu;
	}
	public void setMesLink(HashMap mesLink) {
		this.mesLink = mesLink;
	}
	public void setMesParam(String mesParam) {
		this.mesParam = mesParam;
	}

	public void setName(String name) 	{
		this.name = name;
	}
	public void setType(String type) 	{
		this.treeType = type;
	}
	public void setImgsrc(String src) {
		this.imgsrc = src;
  	}
  	public void setOnclick(String event) {
		this.clickEvent = event;
   	}
   	public void setJssrc(String jssrc) {
		this.jssrc = jssrc;
	}
	public void setTreelist(Collection treelist) 	{
		this.treeList = treelist;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getTarget() {
		return this.target;
   	}
	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}
}
