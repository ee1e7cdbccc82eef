/*
 * Writes breadcrumb HTML into the page from the current request. ShowBreadCrumbs builds it from
 * this tag's four attributes and replaces blank ones with its defaults.
 */
package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ShowBreadCrumbsTag extends TagSupport
{
	protected String bgcolor;
	protected String height;

	protected String winWidth;
	protected String winHeight;

	public int doStartTag() throws JspException
	{
		try
		{
			JspWriter out = pageContext.getOut();

			ShowBreadCrumbs bread
				= new ShowBreadCrumbs(bgcolor, height, winWidth, winHeight);

			// The request must be set before makeBreadCrumbs, which reads the prompts and the URL
			// through info.
			bread.info.setRequest(pageContext.getRequest());

			out.print(bread.makeBreadCrumbs());
		}
		catch( Exception ex ) {
			// Every failure, including a write error, becomes a JspException that keeps only the
			// message.
			throw new JspException("ShowBreadCrumbsTag Exception : " + ex.getMessage() );
		}

		// 0 is SKIP_BODY, so any tag body is ignored.
		return 0;
	}

	/**
	 * ShowBreadCrumbs Tag에서 HTML의 색상만을 설정해주는 Method
	 */	
	public void setBgcolor(String bgcolor)
	{
		this.bgcolor = bgcolor;
	}

	/**
	 * ShowBreadCrumbs Tag에서 HTML의 세로방향 길이를 설정해주는 Method
	 */	
	public void setHeight(String height)
	{
		this.height = height;
	}


	public void setWinWidth(String winWidth) { this.winWidth = winWidth; }

	public void setWinHeight(String winHeight) { this.winHeight = winHeight; }
}
