/*
 * Tag that builds the date-and-time fragment from a new ShowDate at the start tag and prints it at
 * the end tag, after any body output.
 */
package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag extension of TagSupport
 */
public class ShowDateTag extends TagSupport {
	private int spaceString;
	private String saveString;

    
	/**
	 * Process the start tag.
	 */
	public int doStartTag() {
		ShowDate  lnkShowDate = new ShowDate();
		// The time is taken when the start tag runs, not when the markup is written.
		saveString = lnkShowDate.buildDate();
		return EVAL_BODY_INCLUDE;
	}
	/**
	 * Process the end tag.
	 */
	public int doEndTag() throws JspException {
	    try {
	        if (saveString != null)
	        {
				JspWriter out = pageContext.getOut();	            
				out.print(saveString);
	        }
		} catch (IOException ioe) {
		    // Any write failure becomes a JspException carrying the IOException text.
		    throw new JspException("ShowDateTag: JspWriter Exception : " + ioe);
		}
		return EVAL_PAGE;
   	}
}
