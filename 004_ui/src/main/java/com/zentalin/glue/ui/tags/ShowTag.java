package com.zentalin.glue.ui.tags;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

/**
 * The <em>ShowTag</em> class contains HTML tools which implements
 * HTML tags. These tools are used by JSP to implement tags.
 */
public class ShowTag {

    public GetInfoBean info = new GetInfoBean();
    public boolean isRequestFirst;
    public ServletRequest request;

    /**
     * If request parameter belongs to combo box, returns true; otherwise false;
     * @param name String which indicates request parameter
     * @return boolean value
     */
    private boolean isArrayRequestElement(String name){
        // Returns true only when the parameter was submitted more than once; a single value or an
        // absent parameter gives false.
        if(getServletRequest() != null){
            String[] tmpStrArr = getServletRequest().getParameterValues(name);
            if((tmpStrArr != null) && (tmpStrArr.length > 1)) return true;
        }
        return false;
    }

    /**
     * Returns the request parameter which belongs to combo box
     * @param name String which indicates combo box
     * @return request parameter"null" if it is input";"if it is combo";" ie"1";"2";"4" if it is check box
     */
    public String getRequestedString(String name) {
        if ( (name != null) && (getServletRequest() != null)) {
            Object tmpObject = getServletRequest().getParameter(name);
            if (tmpObject != null) {
                // For a repeated parameter, each call returns the next submitted value. With
                // a=x&a=y, the first call gives x, the second y, and the third null because index
                // 2 is out of range.
                if (isArrayRequestElement(name)) {
                    return getRequestedStrIdx(name,
                                              getRequestedStringRefCnt(name));
                }
                else {
                    String tmpStr = (String) tmpObject;
                    return tmpStr;
                }
            }
            else return null;
        }
        return null;
    }

    /**
     * Returns the combobox element which is pointed out by reference count
     * @param name real name of field request parameter
     * @param index reference count pointer
     * @return combo box element which is pointed out by reference count
     */
    private String getRequestedStrIdx(String name, int index) {
        Object tmpObject = getServletRequest().getParameterValues(name);
        if ( (tmpObject != null) && (index > -1)) {
            String[] tmpStr = (String[]) tmpObject;
            if ( (tmpStr != null) && (tmpStr.length > index)) {
                return tmpStr[index];
            }
        }
        return null;
    }

    /**
     * Returns the reference count which indicates what element should be reference count at this time
     * @param name real name of field request parameter
     * @return -1 if no such field; 0 if there is such a field but no reference count
     */
    private int getRequestedStringRefCnt(String name) {
        // The counter lives in the request attribute name+"Save". It is shared by every caller in
        // the same request that uses that name.
        int refCnt = -1;
        if ( (name != null) && (getServletRequest() != null)) {
            Integer tmpInt = (Integer) getServletRequest().
                             getAttribute(name + "Save");
            if (tmpInt != null) {
                // The current count is returned, and the stored count is advanced by one for the
                // next call.
                refCnt = (int)tmpInt;
                getServletRequest().setAttribute(name + "Save",
                    new java.lang.Integer(refCnt + 1));
                return refCnt;
            }
            else {
                getServletRequest().setAttribute(name + "Save",
                                                 new java.lang.Integer(1));
                return 0;
            }
        }
        return refCnt;
    }

    /**
     * Sets the isRequestFirst which indicates where data represented should be from request or dynamic data
     * @param tmpIsRequestFirst String which indicates true or false
     */
    public void setIsRequestFirst(String tmpIsRequestFirst) {
        // Only the exact string "true" sets the flag; any other non-null value leaves the field
        // unchanged.
        if (tmpIsRequestFirst != null) {
            if (tmpIsRequestFirst.equals("true"))
                this.isRequestFirst = true;
        } else {
            if(isError()) this.isRequestFirst = true;
            else this.isRequestFirst = false;
        }
    } //end setIsRequestFirst()

    /**
     * Indicates the error status for those tags except input tag
     * @return true if error status, false otherwise
     */
    public boolean isError(){
        // This always returns false, so a null isRequestFirst always results in false.
        ArrayList errorArray = new ArrayList(10);
        return false;
    }

    public ServletRequest getServletRequest() {
        return request;
    }

    /**
     * Sets the request
     * @param request ServletRequest
     */
    public void setServletRequest(ServletRequest request) {
        this.request = request;
    }
} // end class ShowTag
