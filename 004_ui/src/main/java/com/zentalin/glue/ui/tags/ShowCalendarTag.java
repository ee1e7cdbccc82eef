/*
 * Collects calendar attributes from the page, hands them to a new ShowCalendar in doStartTag and
 * keeps the string its build returns in saveString. doEndTag then writes that string, so the
 * calendar markup lands after any body content. saveString is the state the two callbacks share.
 * The request passed to the calendar comes from pageContext at start time. The request field is
 * only set and returned through its own accessors.
 */
package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom tag extension of TagSupport
 */

public class ShowCalendarTag extends TagSupport {
	protected String name;
	protected String defaultTexts;
	protected String defaultCurrentDate;                                   // 실행시의 기준일  
	protected String txtFormat;
	protected String cls;
	/**
	 * -1 is the value passed on when the page gives no size; maxLength below uses the same
	 * default.
	 */
	protected int size = -1;
	protected int maxLength = -1;
	/**
	 * Written by doStartTag and read by doEndTag. It stays on this instance until the next
	 * doStartTag overwrites it.
	 */
	protected String saveString;

    protected String ExtraParameters;


	protected String options;//Option 유형을 기술
	
	private boolean isDetail;
	/**
	 * Not read by doStartTag, which passes pageContext.getRequest() instead; only
	 * setServletRequest and getServletRequest touch this field.
	 */
	private ServletRequest request;
	private boolean isRequestFirst;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultTexts() {
		return defaultTexts;
	}
	public void setDefaultTexts(String defaultTexts) {
		this.defaultTexts = defaultTexts;
	}
	public String getOptions() {
		return options;
	}
	public void setOptions(String options) {
		this.options = options;
	}

	public String getDefaultCurrentDate() {
		return defaultCurrentDate;
	}
	public void setDefaultCurrentDate(String defaultCurrentDate) {
		this.defaultCurrentDate = defaultCurrentDate;
	}

	public String getTxtFormat() {
		return txtFormat;
	}
	public void setTxtFormat(String txtFormat) {
		this.txtFormat = txtFormat;
	}
	
    public String getCls() {
        return cls;
    }
    public void setCls(String cls) {
        this.cls = cls;
    }
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public String getExtraParameters() {
		return ExtraParameters;
	}
	/**
	 * @param ExtraParameters The ExtraParameters to set.
	 */
	public void setExtraParameters(String ExtraParameters) {
		this.ExtraParameters = ExtraParameters;
	}
    public void setServletRequest(ServletRequest servletRequest)
    {
		this.request = servletRequest;
    }
    public ServletRequest getServletRequest()
    {
        return request;
    }
	/**
	 * Process the start tag.
	 */
	public int doStartTag() {
		// A new builder is made for every start tag, so no calendar state carries over between
		// uses of the tag.
		ShowCalendar linkShowCalendar = new ShowCalendar();
        linkShowCalendar.setName(getName());
        linkShowCalendar.setCls(getCls());

		linkShowCalendar.setTxtFormat(getTxtFormat());
        linkShowCalendar.setSize(getSize());
        linkShowCalendar.setMaxLength(getMaxLength());
        linkShowCalendar.setDefaultCurrentDate(getDefaultCurrentDate());


        // The same defaultTexts string goes to both setDefaultTexts and setDefaultTextArray, and
        // options goes through setOptionsArray.
        linkShowCalendar.setDefaultTexts(getDefaultTexts());
        linkShowCalendar.setOptionsArray(getOptions());
		linkShowCalendar.setDefaultTextArray(getDefaultTexts());
        linkShowCalendar.setIsDetail(isDetail());
		linkShowCalendar.setServletRequest(pageContext.getRequest());
        linkShowCalendar.setIsRequestFirst(getIsRequestFirst());
        // Nothing is written here; the result waits in saveString until doEndTag.
        saveString = linkShowCalendar.build();

        // EVAL_BODY_INCLUDE lets the body be written before doEndTag prints the calendar string.
        return EVAL_BODY_INCLUDE;
	}
	/**
	 * Process the end tag.
	 */
	public int doEndTag() throws JspException {
	    try {
	        // A null build result means nothing is printed for this tag.
	        if (saveString != null)
	        {
				JspWriter out = pageContext.getOut();	            
				out.print(saveString);
	        }
		} catch (IOException ioe) {
		    // The IOException is folded into the message text only, not set as the cause.
		    throw new JspException("ShowCalendarTag: JspWriter Exception : " + ioe);
		}
		return EVAL_PAGE;
   	} 

	public boolean isDetail() {
		return isDetail;
	}
	public void setIsDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}
	public boolean getIsRequestFirst() {
		return isRequestFirst;
	}
	public void setIsRequestFirst(boolean isRequestFirst) {
		this.isRequestFirst = isRequestFirst;
	}
	
	/**
	 * Returns true unconditionally; no field affects it.
	 */
	public boolean isError() {
		return true;
	}
}
