package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * PosEntry -- The main tree element class that is contained by the
 * <code> posShowTreeTag </code>.
 * <code> posEntry </code> defines the type, value, description, link, level, and the parent.
 * Since it is a general wrapper class for the entries, the real works are hand-off
 * to the subclasses.
 * @see com.zentalin.glue.ui.tags.PosFolder
 * @see com.zentalin.glue.ui.tags.PosItem
 */

public abstract class PosEntry {

  /** Represents the tree's type of entry, in this case item */
  protected static final int TREE_ENTRY_ITEM = 1;
  /** Represents the tree's type of entry, in this case folder */
  protected static final int TREE_ENTRY_FOLDER = 2;

  /** The default buffer size */
  protected static final int DEFAULT_BUFFER_SIZE = 128;

  /** The level of this entry */
  public int level;
  /** The description of this entry to display in the browser */
  public String desc;
  /** The value of this entry, and also probably to identify this entry */
  public String value;
  /** The URL link to which this entry is going the be linked */
  public String link;
  /** The entry type */
  public int type;
  /** The parent for this entry */
  public PosEntry parent;

  /**
   * Declares the method that prints the folder or action to the given
   * <code> JspWriter </code>.  The subclasses must implement this entire method
   * because each subclass has its own specialized contents to print.
   * @param out The Jsp writer to print the data
   * @param treeName The tree name of this entry belongs to
   * @param pObj The javascript name of its parent
   */
  public abstract void draw(JspWriter out, String treeName, String pObj) throws IOException;

  /**
   * Checkes if the entry is actually a folder.
   * @return true if the entry is a folder
   */
  public boolean isFolder() {
    // This is true only for TREE_ENTRY_FOLDER. PosItem never sets type, so it keeps the default 0
    // and reports false, the same as TREE_ENTRY_ITEM would.
    return (type == TREE_ENTRY_FOLDER) ? true : false;
  }
}
