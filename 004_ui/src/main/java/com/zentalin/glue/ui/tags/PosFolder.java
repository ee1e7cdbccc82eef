package com.zentalin.glue.ui.tags;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspWriter;

/**
 * PosFolder -- The main folder element class that the folder tree can have.
 * <code> PosFolder </code> contains the <code> ArrayList </code> to which the sub-folders
 * or items can be added.  All sub-folders and items are printed by this class
 * to the given <code> JspWriter </code> with the information kept in the entry such
 * as the given <code> JspWriter </code> itself, the tree name to which this entry
 * belongs, and the parent javascript name to show the relations.
 */
public class PosFolder extends PosEntry {

  /** The sub-entries list that is belongd to this class */
  private ArrayList entries;

  /**
   * Constructs an empty <code> PosFolder </code>.
   */
  public PosFolder() {
    // Children keep insertion order, and draw writes them in that same order.
    entries = new ArrayList(10);

    // isFolder checks this value, so it must be set for every folder.
    this.type = TREE_ENTRY_FOLDER;
  }

  /**
   * Adds the <code> PosEntry </code> object to the entry list of this class.
   * The <code> PosEntry </code> that was passed in is either another folder or an item
   * that is supposed to be displayed under this folder.
   * @param posEntry The <code> PosEntry </code> object that must be a member of this <code> PosFolder </code>
   *
   */
  public void addChild(PosEntry posEntry) {
    entries.add(posEntry);
  }

  /**
   * Prints the folder and all the entries this folder contains.
   * The folder must be defined with a javascript name unless the
   * folder level is 0 because the level 0 javascript variable name
   * must be different from the level other than 0. All the entries
   * will be printed with their own implementation of <code> draw </code>.
   * @param out The Jsp writer to print the data
   * @param treeName The tree name of this entry belongs to
   * @param pObj The javascript name of its parent
   */
  @Override
  public void draw(JspWriter out, String treeName, String pObj) throws IOException {
    StringBuffer buffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

    // With no writer or parent name, nothing is printed for this folder or any of its children.
    if (out == null) return;
    if (pObj == null) return;

    // The script variable is pObj followed by level. A root with pObj "f" writes "f0 = new
    // Folder(...)". Its child folder at level 1 receives "f0" and writes "f01 = f0.add(new
    // Folder(...))".
    if (level == 0) {
      buffer.append(pObj);
      buffer.append(level);
      buffer.append(" = ");
      buffer.append("new Folder(");
      // treeName is written as a bare script expression. desc, link and value are quoted, and null
      // becomes "".
      buffer.append(treeName);
      buffer.append(",\"");
      buffer.append((desc==null)?"":desc);
      buffer.append("\",\"");
      buffer.append((link==null)?"":link);
      buffer.append("\",\"");
      buffer.append((value==null)?"":value);
      buffer.append("\");");
    } else {
      buffer.append(pObj);
      buffer.append(level);
      buffer.append(" = ");
      buffer.append(pObj);
      buffer.append(".add(new Folder(");
      buffer.append(treeName);
      buffer.append(",\"");
      buffer.append((desc==null)?"":desc);
      buffer.append("\", \"");
      buffer.append((link==null)?"":link);
      buffer.append("\", \"");
      buffer.append((value==null)?"":value);
      buffer.append("\"));");
    }

    out.println(buffer.toString());

    int tmpLength = entries.size();
    // Children receive this folder's variable name as pObj, so the names grow one level digit per
    // depth.
    for (int i=0; i < tmpLength; i++) {
      ((PosEntry)entries.get(i)).draw(out, treeName, new StringBuffer().append(pObj).append(level).toString());
    }
  }

}
