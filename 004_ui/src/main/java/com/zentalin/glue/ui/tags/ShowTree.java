/*
 * Turns an ordered collection of PosTreeData records into a flat list of folder and item entries
 * that are linked into a tree. The records come either from the request through GetInfoBean under
 * infoName, or straight from the caller. The first record must be level 0 and becomes the root
 * folder. Each later record is attached to the entry built for its parent id, found through a
 * Hashtable of id to list position, so parents must come before their children.
 */
package com.zentalin.glue.ui.tags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * The ShowTree class builds html which is a tree
 */

public class ShowTree {
	private static final String MES_LEVEL = "Level";
	private static final String MES_MENU_ID = "MenuId";
	private static final String MES_ENTRY_SEQ = "EntrySequence";
	private static final String MES_PROMPT = "Prompt";
	private static final String MES_SUB_MENU_ID = "SubMenuId";
	private static final String MES_FUNCTION_ID = "FunctionId";
	private static final String MES_FUNCTION_NAME = "FunctionName";
	private static final String MES_LINK = "WebHtmlCall";
    private GetInfoBean info = new GetInfoBean();
    private String infoName;

    /**
     * Default constructor
     */
    public ShowTree() {
     }

    /**
     * Constructor
     * @param name holds infoname
     * @param request keeps the current servletRequest
     */
    public ShowTree(String name,ServletRequest request){
        // When either argument is null nothing is set, which leaves infoName null and the bean
        // without a request.
        if(name != null && request != null ){
            this.infoName = name;
           info.setRequest(request);
        }
    }
    /**
     * Constructor
     * @param name holds infoname
     */
    public ShowTree(String name){
			infoName = name;
    }

	
    /**
     * this method call doStartTagWithList
     * @param indexTable
     * @return boolean value
     */
    public boolean doStartTagWithDB(ArrayList indexTable)
        throws JspException{
        // Returns false when the bean gives no collection under infoName. A failed Collection cast
        // or any failure while building the tree is wrapped in a JspException. An empty target is
        // passed, so items built here get no target.
        boolean bRet=false;
        try {
            if (info!=null){
				Collection co=(Collection)info.getInfoObject(infoName);
				if (co!=null) {
                    bRet =doStartTagWithList(indexTable,co,"");
				}
			}
        }
        catch (Exception ioe) {
            throw new JspException("ShowTree: doStartTagWithDB Exception : " +
                                   ioe);
        }

        return bRet;
    }//end of doStartTagWithDB


    /**
     * building the tree with DB
     * @param indexTable
     * @param entries
     * @param target
     * @return boolean value
     */
    public boolean doStartTagWithList(ArrayList indexTable, Collection entries, String target) {
        // Keys are record ids and values are indexTable positions, both stored as Strings and
        // parsed back when a parent is looked up; nextId is the next position to fill.
        Hashtable ht = new Hashtable(10);
        int nextId = 0;
        if (indexTable == null || entries == null || entries.size() == 0) {
			return false;
        }

        Iterator it = entries.iterator();
        PosTreeData td;

	    if(it.hasNext()){
		    td = (PosTreeData) it.next();

		    // the first entry must be the root (level 0)
		    if (td.getLevel() !=0)
		       return false;
		    PosEntry entry = new PosFolder();
		    entry.desc = td.getDesc();
		    entry.link = td.getLink();
		    entry.level = td.getLevel();
		    entry.value = td.getValue();
		    // The positions saved in ht match indexTable only when the list starts empty, since
		    // later entries are added at index nextId.
		    indexTable.add(0, entry);
		    ht.put(String.valueOf(td.getId()), String.valueOf(nextId));
		    nextId++;
        }
        else
           return false;
        while (it.hasNext()) {
            td = (PosTreeData) it.next();
            int pid = td.getPid();
            Object oId = ht.get(String.valueOf(pid));
            // Records whose parent id was not seen earlier are skipped. For example, with (id 10,
            // level 0), (id 11, pid 10), (id 12, pid 11) and (id 13, pid 99), ht ends as 10→0,
            // 11→1, 12→2, and id 13 is dropped.
            if (oId == null) continue;
                // The parent entry must have been built as a folder, because of this cast.
                PosFolder folder =
                        (PosFolder) indexTable.get(Integer.parseInt( (String) oId));
            PosEntry entry;
            if (td.isFolder()) {
                entry = new PosFolder();
            }
            else {
                entry = new PosItem();
 				// A null or empty target leaves the item's target unset.
 				if (target != null && target.length() > 0)
					((PosItem) entry).setTarget(target);
            }
            entry.desc = td.getDesc();
            entry.link = td.getLink();
            entry.level = td.getLevel();
            entry.value = td.getValue();
            folder.addChild(entry);
            indexTable.add(nextId, entry);
            ht.put(String.valueOf(td.getId()), String.valueOf(nextId));
            nextId++;
        }
        return true;
    } //end of doStartTagWithList

}
