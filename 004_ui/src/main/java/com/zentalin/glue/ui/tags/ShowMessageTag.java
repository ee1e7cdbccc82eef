/*
 * Tag that writes the request's error-popup script, built by ShowMessage, and skips its body.
 */
package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag extension of TagSupport
 */

public class ShowMessageTag extends TagSupport {
	/**
	 * Accepts the attribute but ignores the value, so it has no effect on output.
	 */
	public void setInfo(GetInfoBean info) {
	}
	/**
	 * Entry.
	 */
 	public int doStartTag() throws JspException {
		try {
			JspWriter out = pageContext.getOut();	
			ShowMessage messageTag = new ShowMessage(pageContext.getRequest());
			out.print(messageTag.buildMessage());
			return SKIP_BODY;
		} catch(Exception ioe) {
			// Any exception, not only I/O, is rethrown as JspException with the original as cause.
			throw new JspException("ShowMessageTag : JspWriter Exception :" + ioe, ioe);
		}
	}
}
