package com.zentalin.glue.ui.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * The <em>ShowSelectListTag</em> class implements HTML select tag
 * If developers set the total name and value, ShowSelectLIsttag makes
 * option tags as follows: 
 * <BR>
 * 
 *   1) There are no middle data: only static data<BR>
 *   2) There is a middle data: only dynamic data<BR>
 *   3) There are both middle and static data: All<BR>
 */
   
public class ShowSelectListTag extends ShowOptionTag {

    /** the name of the totalName included the select option list  */  
    protected String totalName;
    /** the value of the totalName included the select option list  */  
    protected String totalValue;
    public ShowSelectListTag() {
    } //end constructor


    /**
     * Returns the totalName included in the select option list
     * @return String which indicates totalName included in the select option list
     */
    public String getTotalName() {
        return totalName;
    }

    /**
     * Sets the name included the select option list
     * @param totalName String
     */
    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }

    /**
     * Returns the value of the totalName included in the select option list
     * @return String which indicates value of the totalName included in the select option list
     */
    public String getTotalValue() {
        return totalValue;
    }

    /**
     * Sets the value of the totalName included in the select option list
     * @param totalValue String
     */
    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }


    /**
     * Implements the JSP tag; Generates start tag and body
     * @return int
     */
    public int doStartTag() {
        // A new builder is made per tag invocation and bound to the current request. Every tag
        // attribute must be copied before build is called.
        ShowSelectList lnkShowSelectList = new ShowSelectList(pageContext.
                getRequest());
        lnkShowSelectList.setIsRequestFirst(getIsRequestFirst());
        lnkShowSelectList.setName(getName());
        lnkShowSelectList.setLabel(getLabel());
        lnkShowSelectList.setCls(getCls());
        lnkShowSelectList.setScript(getScript());
        lnkShowSelectList.setStyle(getStyle());
        lnkShowSelectList.setMiddleData(getMiddleData());
        lnkShowSelectList.setObject(getInfoName());
        lnkShowSelectList.setNameAttribute(getNameAttribute());
        lnkShowSelectList.setValueAttribute(getValueAttribute());
        lnkShowSelectList.setKeyAttribute(getKeyAttribute());
        lnkShowSelectList.setKeyValue(getKeyValue());
        lnkShowSelectList.setStaticNameArray(getStaticNames());
        lnkShowSelectList.setStaticValueArray(getStaticValues());
        lnkShowSelectList.setExtraParameterArray(getExtraParameters());
        lnkShowSelectList.setIsStatic(getIsStatic());
        lnkShowSelectList.setIsDistinct(getIsDistinct());
        lnkShowSelectList.setDefaultSelectionValueArray(getDefaultSelectionValues());
        lnkShowSelectList.setTotalName(getTotalName());
        lnkShowSelectList.setTotalValue(getTotalValue());
        // The HTML is built here but printed in doEndTag. Because EVAL_BODY_INCLUDE is returned,
        // any body content is written before the select element.
        saveString = lnkShowSelectList.build();
        return EVAL_BODY_INCLUDE;
    } //end doStartTag()

     /**
      * Implements the JSP tag; Generates end tag
      * @return int
      * @throws JspException
      */
     public int doEndTag() throws JspException {
         try {
             // A null result from build, after a failed attribute check, writes nothing.
             if (saveString != null) {
                 JspWriter out = pageContext.getOut();
                 out.print(saveString);
             }
         }
         catch (IOException ioe) {
             // The IOException is wrapped, and only its string form is kept in the message.
             throw new JspException(
                     "ShowSelectLists: JspWriter Exception : " +
                     ioe);
         }
         // EVAL_PAGE lets the rest of the page continue after the select.
         return EVAL_PAGE;
     } //end doEndTag()

} //end class ShowSelectListTag
