package com.zentalin.glue.ui.tags;

import com.zentalin.glue.dao.vo.PosRow;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

/**
 * The <em>ShowSelectList</em> class implements HTML select tag
 * If developers set the total name and value, ShowSelectLIst makes
 * option tags as follows: <BR>
 *
 *   1) There are no middle data: only static data<BR>
 *   2) There is a middle data: only dynamic data<BR>
 *   3) There are both middle and static data: All<BR>
 */
public class ShowSelectList extends ShowOption{
    protected String totalName;
    protected String totalValue;
    protected String selectedValue;
    protected int selectedOptionIdx = -1;
    protected int accumulatedSelectedOptionIdx;

    /**
     * Default Constructor
     */
    public ShowSelectList() {
    } //end default constructor

    /**
     * Constructor which accepts ServletRequest
     * @param request ServletRequest
     */
    public ShowSelectList(ServletRequest request) {
        info.setRequest(request);
    } //end parameterized constructor

    /**
     * Returns the selected value
     * @return String selected value
     */
    public String getSelectedValue() {
        return selectedValue;
    } //end getSelectedValue()

    public String getTotalName() {
        return totalName;
    }

    /**
     * Sets the total name <BR>
     * Mendatory if select list needs to have total Name
     * @param totalName String
     */
    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }

    public String getTotalValue() {
        return totalValue;
    }

    /**
     * Sets the total value <BR>
     * Mendatory if select list needs to have total Value
     * @param totalValue String
     */
    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * The total option always takes index 0. So when a total name is set, one is subtracted to
     * give the position among the data options; for example, a selected idx of 3 gives 2.
     */
    public int getSelectedOptionIdx(){
        if (getTotalName() != null) return accumulatedSelectedOptionIdx + selectedOptionIdx -1;
        else return accumulatedSelectedOptionIdx + selectedOptionIdx;
    }

    /**
     * Builds the HTML
     * @return String which indicates HTML
     */
    public String build() {
        String tmpString = null;
        ArrayList tmpSelectedRowArray=null;
        ArrayList tmpOptionValue = new ArrayList(10);
        StringBuffer strHtml = new StringBuffer(1024);
        boolean isFirstScreen=false;
        // A failed attribute check yields null, and the tag then writes nothing.
        if (!checkAttribute())
            return null;
        appendStrBuffer(strHtml, buildLabel());
        isRepeated =true;
        appendNewLine(strHtml);
        appendStrBuffer(strHtml, buildStartSelectTag());
        // In static mode no rows are looked up, so the static branch below runs.
        if (!getIsStatic()){
            tmpSelectedRowArray = getSelectedRow(getKeyAttribute(), getKeyValue());
        }
        isFirstScreen = isFirstScreen();
        String tmpOptionName = null;
        String tmpValueName = null;
        boolean tmpIsSelected = false;
        int optionNum = 0;
        // The total option is built through the four-argument overload with selected false. It can
        // only be marked selected by a request match in request-first mode.
        if (getTotalName() != null) {
            appendNewLine(strHtml);
            strHtml.append( "  " );
            tmpString = buildOptionTag(getTotalName(), getTotalValue(), tmpIsSelected, optionNum++);
            appendStrBuffer(strHtml, tmpString);
        }
        // When rows are found, the static names and values are not rendered at all.
        if (tmpSelectedRowArray != null) {
            int tmpLength = tmpSelectedRowArray.size();
            for (int rowIndex = 0; rowIndex < tmpLength; rowIndex++) {
                PosRow row = (PosRow) tmpSelectedRowArray.get(rowIndex);
                // Null rows, or a missing name attribute, are skipped without advancing optionNum.
                if ( (row != null) && (getNameAttribute() != null)) {
                    tmpOptionName = getBottomObject(row,
                            getNameAttribute());
                    tmpOptionValue.add(tmpOptionName);
                    tmpValueName = getBottomObject(row,
                            getValueAttribute());
                    tmpIsSelected = isSelected(tmpOptionName, tmpValueName,
                                               getDefaultSelectionValueArray());
                    appendNewLine(strHtml);
                    strHtml.append( "  " );
                    // optionNum advances even when buildOptionTag returns null for an empty
                    // display value, so indexes can have gaps.
                    tmpString = buildOptionTag(tmpOptionName, tmpValueName,
                            tmpIsSelected, optionNum++,isFirstScreen);
                    appendStrBuffer(strHtml, tmpString);
                }
            }//end for
            // If no option was marked selected, selectedValue falls back to the first row's name
            // value. The static branch has no such fallback.
            if (selectedOptionIdx == -1 && tmpOptionValue.size() > 0)
               selectedValue = (String) tmpOptionValue.get(0);
        } else {
            // Reached whenever no rows were found, so the static name array must be non-null here
            // or length throws.
            for (int idx = 0; idx < getStaticNameArray().length; idx++) {
                 tmpOptionName = getStaticName(idx);
                 tmpValueName = getStaticValue(idx);
                 tmpIsSelected = isSelected(tmpOptionName, tmpValueName,
                         getDefaultSelectionValueArray());
                 appendNewLine(strHtml);
                 strHtml.append( "  " );
                 tmpString = buildOptionTag(tmpOptionName, tmpValueName,
                                             tmpIsSelected, optionNum++,isFirstScreen);
                 appendStrBuffer(strHtml, tmpString);
            }
        }
        appendNewLine(strHtml);
        strHtml.append(buildEndSelectTag());
        return strHtml.toString();
    } //end build()

    /**
     * Builds the HTML for select tag
     * @return HTML for select tag
     */
    public String buildStartSelectTag() {
        String tmpString = null;
        StringBuffer strHtml = new StringBuffer(1024);
        strHtml.append("<select");
        // The name falls back to the label and then to "select1" when neither is set.
        tmpString = makeAttribute(" name", getName());
        if (tmpString == null) {
            tmpString = makeAttribute(" name", getLabel());
            if (tmpString == null)
                tmpString = makeAttribute(" name", "select1");
        }
        appendStrBuffer(strHtml, tmpString);
        tmpString = makeAttribute(" class", getCls());
        if (tmpString == null)
            tmpString = makeAttribute(" class", "adf");
        appendStrBuffer(strHtml, tmpString);
        tmpString = makeAttribute(" ", getScript());
        if (tmpString == null)
            tmpString = makeAttribute(" ", "");
        appendStrBuffer(strHtml, tmpString);
        tmpString = makeAttribute(" style", getStyle());
        if (tmpString == null)
            tmpString = makeAttribute(" style", "");
        appendStrBuffer(strHtml, tmpString);
        // Only the first extra parameter is written, as given; any further entries are ignored.
        if (getExtraParameterArray() != null && getExtraParameterArray().length > 0) {
            String tmpExtraParameter = "";
            tmpExtraParameter = getExtraParameter(0);
            strHtml.append(" " + tmpExtraParameter);
        } //end if

        strHtml.append(">");
        return strHtml.toString();
    } //end buildStartSelectTag()


    /**
     * Builds the HTML for option tag
     * @param value value
     * @param displayValue display value
     * @param selected flag for selection
     * @param idx index
     * @return HTML for option tag
     */
    public String buildOptionTag(String value, String displayValue,
                                    boolean selected, int idx) {
        return buildOptionTag(value, displayValue, selected, idx, false);
    }

    /**
     * Builds the HTML for option tag
     * @param value value
     * @param displayValue display value
     * @param selected flag for selection
     * @param idx index
     * @param isFirstScreen flag for first screen
     * @return HTML for option tag, or null if there is no display value
     */
    public String buildOptionTag(String value, String displayValue,
                                    boolean selected, int idx,
                                    boolean isFirstScreen) {
        // A null or empty display value produces no option and returns null.
        if (displayValue != null && displayValue.length() > 0) {
            String tmpString = null;
            StringBuffer strHtml = new StringBuffer(1024);
            strHtml.append("<option");
            tmpString = makeAttribute(" value", value);
            appendStrBuffer(strHtml, tmpString);
            // In request-first mode after a submit, the submitted value decides the selection and
            // the selected flag is ignored. It is matched case-insensitively against either the
            // value or the display text. If several options match, the last one sets
            // selectedOptionIdx and selectedValue.
            if (getIsRequestFirst() && !isFirstScreen) {
                String tmpStr = getRequestedString(getName());
                if (tmpStr != null && tmpStr.length() > 0)
                    if (tmpStr.equalsIgnoreCase(value) ||
                        tmpStr.equalsIgnoreCase(displayValue)) {
                        selectedOptionIdx = idx;
                        selectedValue = value;
                        strHtml.append(" selected");
                    }
            }
            else {
                if (selected) {
                    selectedOptionIdx = idx;
                    selectedValue = value;
                    strHtml.append(" selected");
                }
            }

            strHtml.append(">");
            // Only the display text is escaped, and only for < and >. An existing & entity in the
            // text passes through unchanged.
            strHtml.append(escapeOptionText(displayValue));
            strHtml.append("</option>");
            return strHtml.toString();
        }
        else
            return null;
    } //end buildOptionTag()

    /**
     * Replaces the tag delimiters of an option text by character references
     * @param text option text
     * @return option text which can be placed inside an option tag
     */
    private static String escapeOptionText(String text) {
        StringBuffer buf = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') buf.append("&lt;");
            else if (c == '>') buf.append("&gt;");
            else buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Builds the HTML for end select tag
     * @return HTML for end select tag
     */
    public String buildEndSelectTag() {
        return "</select>";
    } //end buildEndSelectTag()

    /**
     * Indicate if it is first screen
     * @return true if it is first screen, false otherwise
     */
    public boolean isFirstScreen(){
        // The first screen means the parameter is absent from the request; an empty submitted
        // value counts as a later screen.
        String tmpStr = getRequestedString(getName());
        if(tmpStr==null){
            return true;
        }
        return false;
    }
} //end class ShowSelectList
