/*
 * Stores a resource name and a display locale as page attributes the first time the tag runs in a
 * page; the locale comes from the session, then the default UI locale, then the system locale.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.context.PosContext;

import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class SetResourceName extends TagSupport {

	private String name;
	
	public int doStartTag () throws JspException {
		String scope = (String) pageContext.getAttribute("ResourceFileName");
	
		// Later tags on the same page keep the first name and locale.
		if (scope == null) {
			pageContext.setAttribute("ResourceFileName", getName());
			pageContext.setAttribute("PageLocale", getLocale());
		}
		
		return SKIP_BODY;
	}

	public Locale getLocale(){
		Locale local = (Locale) pageContext.getSession().getAttribute("UserUILocale");
	
		if (local == null){
			local = PosContext.getDefaultUILocale();
	
			if (local == null){
				local = PosContext.getSystemLocale();
			}
		}
	
		return local;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}
	
}
