package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * PosItem -- Represetns the element entry that will be contained
 * by the folder tree. <code> PosItem </code> declares the target field to which
 * the entry will bring up the browser the link page.
 */

public class PosItem extends PosEntry {

  /** The target page to open in the link */
  public String target;

  /**
   * Sets the target name.
   * @param newTarget The new target name
   */
  void setTarget(String newTarget) {
    // PosShowItemTag assigns the target field directly, not through this setter.
    this.target = newTarget;
  }

  /**
   * Print the information about this item.
   * @param out The Jsp writer to print the data
   * @param treeName The tree name of this entry belongs to
   * @param pObj The javascript name of its parent
   */
  @Override
  public void draw(JspWriter out, String treeName, String pObj) throws IOException
  {
    StringBuffer buffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

    if (out != null) {
      if (pObj != null) {
        // This writes pObj.add(new Item(tree, "target", "desc", "link", "value")). Target comes
        // before desc here, unlike the Folder arguments.
        buffer.append(pObj);
        buffer.append(".add(new Item(");
        buffer.append(treeName);
        buffer.append(", \"");
        buffer.append((target == null)?"":target);
        buffer.append("\", \"");
        buffer.append((desc == null)?"":desc);
        buffer.append("\", \"");
        buffer.append((link == null)?"":link);
        buffer.append("\", \"");
        buffer.append((value == null)?"":value);
        buffer.append("\"));");
      }
    }

    out.println(buffer.toString());
  }

}
