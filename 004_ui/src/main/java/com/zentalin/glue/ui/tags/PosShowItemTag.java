package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.JspException;

/**
 * This is the implementation class of the <code> PosShowItemTag </code>.
 * It contains nothing but sets the information to the parent <code> PosShowTreeTag </code>.
 * <p><B>Note</B>: Have to use within the <code> PosShowTreeTag </code> body.
 * Otherwise <code> doStartTag </code> method returns SKIP_BODY.</p>
 */

public class PosShowItemTag extends PosTree {

  static Class posTreeClass;
  static Class posShowTreeTagClass;

  /**
   * Default constructor. Creates the <code> PosShowItemTag </code> class.
   */
  public PosShowItemTag() {
    super();
  }

  /**
   * Sets the item property to the parent tree.
   * @throws JspException
   * @return SKIP_BODY
   */
  public int doStartTag() throws JspException {
    PosTree parent;
    PosShowTreeTag treeTag;

    // Both ancestors must exist. Without them the item is skipped and not added to any tree.
    parent = (PosTree)findAncestorWithClass(this,
                                             (posTreeClass == null) ?
                                             (posTreeClass = loadClass("com.zentalin.glue.ui.tags.PosTree"))
                                             : posTreeClass);
    treeTag = (PosShowTreeTag)findAncestorWithClass(this,
                                                     (posShowTreeTagClass == null) ?
                                                     (posShowTreeTagClass = loadClass("com.zentalin.glue.ui.tags.PosShowTreeTag"))
                                                     : posShowTreeTagClass);

    if (parent == null || treeTag == null) {
      return SKIP_BODY;
    }

    // The level is one deeper than the enclosing folder.
    level = parent.level + 1;

    PosItem item = new PosItem();

    item.level = level;
    item.desc = this.desc;
    item.link = this.link;
    item.value = this.value;
    // Every item takes its target from the enclosing tree tag.
    item.target = treeTag.getTarget();
    // parent.entry is cast to PosFolder below, so an item can only sit inside a folder or tree tag
    // whose entry is a folder.
    item.parent = parent.entry;
    this.entry = item;

    ((PosFolder)parent.entry).addChild(item);
    treeTag.addEntry(item);

    // Any body is ignored, so tags nested inside an item never run.
    return SKIP_BODY;
  }


  /**
   * My own class loader. It throws the <code> NoClassDefFoundError </code>
   * when failed to load it, so the class must be loaded.
   * @param className The class name to load
   * @return The class loaded
   */
  static Class loadClass(String className) {
    try{
      // A missing class becomes NoClassDefFoundError, the same as in PosShowFolderTag.
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
