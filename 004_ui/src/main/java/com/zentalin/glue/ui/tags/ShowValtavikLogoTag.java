/*
 * JSP tag that builds a ShowValtavikLogo from its width and height attributes and prints its
 * makeLogo markup, skipping any body.
 */
package com.zentalin.glue.ui.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 로고를 보여줄때 사용한다.<br>
 *
 */

public class ShowValtavikLogoTag extends TagSupport {
    protected String width;
    protected String height;
    
    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
            pageContext.getResponse();
            ShowValtavikLogo logo = new ShowValtavikLogo(width,height);
            out.print(logo.makeLogo());
            
        } catch (Exception ex) {
            // Any exception, including a runtime one from makeLogo, becomes a JspException
            // carrying only the message.
            throw new JspException("ShowValtavikLogoTag Exception : "+ex.getMessage());
        }   
        return SKIP_BODY;
    }
    
    public void setWidth(String width){
        this.width = width;
    }
    
    public void setHeight(String height){
        this.height = height;
    }
}
