/*
 * Builds a script block that shows the current request's message and detail through the page's
 * showErrorPopup function. It returns an empty string when there is no message. Both texts are
 * escaped so they fit inside a double-quoted JavaScript string placed in a script element.
 */
package com.zentalin.glue.ui.tags;

import javax.servlet.ServletRequest;

public class ShowMessage
{
	/**
	 * Stays null when the no-argument constructor is used; it is then handed to GetInfoBean as
	 * null.
	 */
	private ServletRequest request;
	public ShowMessage()
	{
		
	}
	public ShowMessage(ServletRequest request)
    {
		this.request = request;
    }
	public String buildMessage()
	{
	    // A fresh GetInfoBean reads the message for this request; elements 0 and 1 of its array
	    // are used as message and detail.
	    GetInfoBean info = new GetInfoBean();
		info.setRequest(request);
	    
		String tmp = null;
		String showMessage[] = info.getShowMessage();
		StringBuffer html = new StringBuffer(1024);
 		if (showMessage != null)
		{
			
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again. For example, a"b\ becomes a\"b\\. Newlines, returns
			// and tabs become \n, \r and \t, and "</" becomes "<\/" so the text cannot end the
			// script element.
			String subMessage = showMessage[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
			subMessage = subMessage.replaceAll("\n", "\\\\n");
			subMessage = subMessage.replaceAll("\r", "\\\\r");
			subMessage = subMessage.replaceAll("\t", "\\\\t").replaceAll("</", "<\\\\/");
			String detailMessage = showMessage[1].replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
			detailMessage = detailMessage.replaceAll("\n", "\\\\n");
			detailMessage = detailMessage.replaceAll("\r", "\\\\r");
	    	detailMessage = detailMessage.replaceAll("\t", "\\\\t").replaceAll("</", "<\\\\/");
			html.append("\n<script language=javascript>\n");
			// Each text is wrapped in xmp tags inside the string.
			html.append("var message = \"<xmp>" + subMessage + "</xmp>\";\n");
			html.append("var detail = \"<xmp>" + detailMessage + "</xmp>\";\n");
			html.append("this.showErrorPopup(message,detail);");
			html.append("\n</script>\n");
		}
		// Without a message the buffer stays empty, so nothing visible is emitted.
		return html.toString();
	}
	
}
