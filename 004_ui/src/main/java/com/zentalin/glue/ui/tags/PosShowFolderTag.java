package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.JspException;

/**
 * This is the implementation class of the <code> PosShowFolderTag </code>.
 * It contains nothing but sets the information to the parent <code> PosShowTreeTag </code>.
 * <p><B>Note</B>: Have to use within the <code> PosShowTreeTag </code> body.
 * Otherwise <code> doStartTag </code> method returns SKIP_BODY.</p>
 */

public class PosShowFolderTag extends PosTree {

  /**
   * These class objects are cached on first use and shared by all instances of this tag.
   */
  static Class posTreeClass;
  static Class posShowTreeTagClass;

  /**
   * Default constructor. Creates the <code> PosShowFolderTag </code> class.
   */
  public PosShowFolderTag() {
    super();
  }

  /**
   * Sets the folder property to the parent tree.
   * @throws JspException
   * @return EVAL_BODY_INCLUDE, or SKIP_BODY when no parent tree is found
   */
  public int doStartTag() throws JspException {
    PosTree parent;
    PosShowTreeTag treeTag;

    // parent is the nearest enclosing PosTree tag and treeTag the nearest enclosing
    // PosShowTreeTag. If either is missing, the body is skipped and nothing is added.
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

    // The level is one deeper than the parent. PosFolder.draw builds the script variable name from
    // it.
    level = parent.level + 1;

    PosFolder folder = new PosFolder();

    folder.level = level;
    folder.desc = this.desc;
    folder.link = this.link;
    folder.value = this.value;
    // parent.entry is cast to PosFolder below, so the enclosing PosTree must hold a folder.
    folder.parent = parent.entry;
    // Setting entry lets nested folder and item tags attach to this folder through parent.entry.
    this.entry = folder;

    ((PosFolder)parent.entry).addChild(folder);
    // The folder is recorded twice: as a child of its parent folder and in the tree tag's own
    // list.
    treeTag.addEntry(folder);

    // The body is included so that nested folder and item tags run.
    return EVAL_BODY_INCLUDE;
  }


  /**
   * My own class loader. It throws the <code> NoClassDefFoundError </code>
   * when failed to load it, so the class must be loaded.
   * @param className The class name to load
   * @return The class loaded
   */
  static Class loadClass(String className) {
    try{
      // A missing class becomes an Error rather than a checked exception, so callers need no
      // handling for it.
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
