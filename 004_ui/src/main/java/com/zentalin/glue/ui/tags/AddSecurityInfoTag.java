package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the implementation class of the AddSecurityInfoTag.  It uses
 * <code>doStartTag</code> to build the security hidden inputs from the request.
 * <code>doEndTag</code> method prints all the hidden input values.
 */
public class AddSecurityInfoTag extends TagSupport {

  /** Unused spacing value */
  private int spaceString;


  /** The temporary variable for saving the string that this tag is going to print */
  private String saveString;


  /**
   * Builds the hidden input elements from the current request and
   * keeps them until the end of the tag.
   * @return EVAL_BODY_INCLUDE
   */
  public int doStartTag() {
    AddSecurityInfo lnkSecurityInfo = new AddSecurityInfo();

    // The builder reads only from the request of the current page.
    lnkSecurityInfo.info.setRequest(pageContext.getRequest());

    // The inputs are built at the start of the tag, but they are printed in doEndTag, after any
    // body content.
    saveString = lnkSecurityInfo.build();

    return EVAL_BODY_INCLUDE;
  }


  /**
   * Prints the saved hidden input elements.
   * @throws JspException
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspException {
    try {

      if (saveString != null) {
        JspWriter out = pageContext.getOut();
        out.print(saveString);
      }
    } catch (IOException ioe){
      // Only the message of the IOException is kept. It is not attached as the cause.
      throw new JspException("AddSecurityInfoTag: JspWriter Exception : " + ioe);
    }
    return EVAL_PAGE;
  }

}
