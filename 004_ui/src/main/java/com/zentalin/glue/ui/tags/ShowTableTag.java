package com.zentalin.glue.ui.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The <code>ShowTableTag</code> class implements HTML tag for Table utility
 */

public class ShowTableTag extends TagSupport {
    /**name specified in xsl file */
    private String tableName;

    /**data by the name specified in xsl file */
    private String infoName;

    /** column name in database */
    private String columnNames;

    /** the width of each column of the table */
    private String columnWidths;

    /** the column name desired to display on the header of table */
    private String headerValues;

    /** datatype specifying display type of each cell of column*/
    private String displayTypes;

    /** format of each cell of a column */
    private String displayFormats;

    /** DHTML attributes of each cell of a column */
    private String attributes;

    /** DHTML events of each cell of a column */
    private String tdEvents;

    /** default row count of a table */
    private String defaultRowCnt;

   /**
    * select name is optional.
    * column name in db for making radiobutton. If you don't use it, you
    * don't have to figure out this value.
    */
    private String selectInfoNames;

    /** the style class of header of a table */
    private String headerClasses;

    /** the style class of each row of a table */
    private String trClasses;

     /** the style class of each column of a table */
    private String tdClasses;

    /** the height of a table */
    private String height;

    /** the style classes of attributes */
    private String attrClasses;

    /** DHTML events of header cells of a table */
    private String headerEvents;

    /** current page name */
    private String curPageName;

    /**
     * Creates and sets the default values of ShowTable.
     * buildHTML is called to construct html  table.
     * @return SKIP_BODY
     */
    public int doStartTag() throws JspException {
        // A new ShowTable is made for every invocation and writes straight to the page writer, so
        // the tag body is never used.
        try {
            JspWriter out = pageContext.getOut();
            ShowTable table = new ShowTable();
            // The request must be set before buildHTML, which reads the data through info.
            table.info.setRequest(pageContext.getRequest());
            table.setTableName(getTableName());
            table.setInfoName(getInfoName());
            // List attributes are split on "|", and entries line up by column position. For
            // example, columnNames "ID|NAME" with columnWidths "40|120" gives ID width 40 and NAME
            // width 120.
            table.setColumnWidths(PosTagUtil.parseParameters(getColumnWidths(),"|"));
            table.setColumnNames(PosTagUtil.parseParameters(getColumnNames(),"|"));
            table.setHeight(getHeight());
            // headerValues, height and defaultRowCnt are passed as whole strings, not split here.
            table.setHeaderValues(getHeaderValues());
            table.setDisplayTypes(PosTagUtil.parseParameters(getDisplayTypes(),"|"));
            table.setDisplayFormats(PosTagUtil.parseParameters(getDisplayFormats(),"|"));
            table.setAttributes(PosTagUtil.parseParameters(getAttributes(),"|"));
            table.setTdEvents(PosTagUtil.parseParameters(getTdEvents(),"|"));
            table.setSelectInfoNames(PosTagUtil.parseParameters(getSelectInfoNames(),"|"));
            table.setDefaultRowCnt(getDefaultRowCnt());
            table.setHeaderClasses(PosTagUtil.parseParameters(getHeaderClasses(),"|"));
            table.setTrClasses(PosTagUtil.parseParameters(getTrClasses(),"|"));
            table.setTdClasses(PosTagUtil.parseParameters(getTdClasses(),"|"));
            table.setAttrClasses(PosTagUtil.parseParameters(getAttrClasses(),"|"));
            table.setHeaderEvents(PosTagUtil.parseParameters(getHeaderEvents(),"|"));
            // The field is passed directly; it may be null when the attribute is not set.
            table.setCurPageName(curPageName);
            table.buildHTML(out);
        } catch (IOException ioe) {
            // Only IOException is wrapped; other exceptions from ShowTable propagate unchanged.
            throw new JspException("ShowTableTag: JspWriter Exception : " + ioe);
        } //end try
        return SKIP_BODY;
    } //end doStartTag()

    /**
     * Returns the table name
     * @return String tableName
     */
    public String getTableName(){
        return tableName;
    }

    /**
     * Sets the table name
     * @param newTableName String indicating table name.
     */
    public void setTableName(String newTableName){
        tableName = newTableName;
    }

    /**
     * Returns the info name.  
     * @return String which indicates name.
     */
    public String getInfoName() {
        return infoName;
    }

    /**
     * Sets the info name
     * @param newInfoName String indicating info name
     */
    public void setInfoName(String newInfoName) {
        infoName = newInfoName;
    }

    /**
     * Returns the column names
     * @return String column names
     */
    public String getColumnNames(){
        return columnNames;
    }

    /**
     * Sets the column names
     * @param tmpColumnNames String indicating the column names
     */
    public void setColumnNames(String tmpColumnNames){
        // Expects a "|"-separated list; it is split in doStartTag, not here.
        columnNames = tmpColumnNames;
    }

    /**
     * Returns the column widths as String
     * @return String String indicating the column widths
     */
    public String getColumnWidths(){
        return columnWidths;
    }

    /**
     * Sets the column widths
     * @param tmpColumnWidth String indicating the column widths
     */
    public void setColumnWidths(String tmpColumnWidth){
        // "|"-separated, one width per column in columnNames order.
        columnWidths = tmpColumnWidth;
    }

    /**
     * Returns the header values
     * @return String which indicates the header values
     */
    public String getHeaderValues(){
        return headerValues;
    }

    /**
     * Sets the header values
     * @param tmpHeaderValues String indicating the header values
     */
    public void setHeaderValues(String tmpHeaderValues){
        // Kept and passed unsplit, unlike the other list attributes.
        headerValues = tmpHeaderValues;
    }

    /**
     * Returns the display types
     * @return String which indicates the display types
     */
    public String getDisplayTypes(){
        return displayTypes;
    }

    /**
     * Sets the display types
     * @param tmpDisplayTypes String indicating te display types
     */
    public void setDisplayTypes(String tmpDisplayTypes){
        // "|"-separated, one display type per column.
        displayTypes = tmpDisplayTypes;
    }

    /**
     * Returns the display formats
     * @return String which indicates the display formats
     */
    public String getDisplayFormats(){
        return displayFormats;
    }

    /**
     * Sets the display formats
     * @param tmpDisplayFormats String indicating the display formats
     */
    public void setDisplayFormats(String tmpDisplayFormats){
        // "|"-separated, one format per column.
        displayFormats = tmpDisplayFormats;
    }

    /**
     * Returns the attributes
     * @return String which indicates the attributes
     */
    public String getAttributes(){
        return attributes;
    }

    /**
     * Sets the attributes
     * @param tmpAttributes String indicating the attributes
     */
    public void setAttributes(String tmpAttributes){
        // "|"-separated, one attribute string per column.
        attributes = tmpAttributes;
    }

    /**
     * Returns the td events
     * @return String which indicates the td events
     */
    public String getTdEvents(){
        return tdEvents;
    }

    /**
     * Sets the td events
     * @param tmpTdEvents String indicating the td events
     */
    public void setTdEvents(String tmpTdEvents){
        // "|"-separated, one event string per column.
        tdEvents = tmpTdEvents;
    }

    /**
     * Returns the default row count
     * @return String which indicates the default row count
     */
    public String getDefaultRowCnt(){
        return defaultRowCnt;
    }

    /**
     * Sets the default row count
     * @param tmpDefaultRowCnt String indicating the default row count
     */
    public void setDefaultRowCnt(String tmpDefaultRowCnt){
        // Passed to ShowTable as text; no number parsing happens in this tag.
        defaultRowCnt = tmpDefaultRowCnt;
    }

    /**
     * Returns the infornatino names for select
     * @return String which indicates the information names
     */
    public String getSelectInfoNames(){
        return selectInfoNames;
    }

    /**
     * Sets the information names for select
     * @param tmpSelectInfoNames String indicating the information names
     */
    public void setSelectInfoNames(String tmpSelectInfoNames){
        // Optional "|"-separated list; it may stay null.
        selectInfoNames = tmpSelectInfoNames;
    }

    /**
     * Returns the header classes
     * @return String which indicates the header classes
     */
    public String getHeaderClasses(){
        return headerClasses;
    }

    /**
     * Sets the header classes
     * @param tmpHeaderClasses String indicating the header classes
     */
    public void setHeaderClasses(String tmpHeaderClasses){
        // "|"-separated, one class per header cell.
        headerClasses = tmpHeaderClasses;
    }

    /**
     * Returns the tr classes
     * @return String which indicates the tr classes
     */
    public String getTrClasses(){
        return trClasses;
    }

    /**
     * Sets the tr classes
     * @param tmpTrClasses String indicating the tr classes
     */
    public void setTrClasses(String tmpTrClasses){
        // "|"-separated list of row classes.
        trClasses = tmpTrClasses;
    }

    /**
     * Returns the td classes
     * @return String which indicates the td classes
     */
    public String getTdClasses(){
        return tdClasses;
    }

    /**
     * Sets the td classes
     * @param tmpTdClasses String indicating the td classes
     */
    public void setTdClasses(String tmpTdClasses){
        // "|"-separated, one class per column.
        tdClasses = tmpTdClasses;
    }

    /**
     * Returns the height
     * @return String which indicates the height
     */
    public String getHeight(){
        return height;
    }

    /**
     * Sets the height
     * @param tmpHeight String indicating the height
     */
    public void setHeight(String tmpHeight){
        height = tmpHeight;
    }

    /**
     * Returns the attribute classes
     * @return String which indicates the attribute classes
     */
    public String getAttrClasses(){
        return attrClasses;
    }


    /**
     * Sets the attribute classes
     * @param tmpAttrClasses String indicating the attribute classes
     */
    public void setAttrClasses(String tmpAttrClasses){
        // "|"-separated list of attribute classes.
        attrClasses = tmpAttrClasses;
    }

    /**
     * Returns the header events
     * @return String which indicates the header events
     */
    public String getHeaderEvents(){
        return headerEvents;
    }

    /**
     * Sets the header events
     * @param tmpHeaderEvents String indicating the header events
     */
    public void setHeaderEvents(String tmpHeaderEvents){
        // "|"-separated, one event string per header cell.
        headerEvents = tmpHeaderEvents;
    }

    /**
     * Sets the current page
     * @param curPageName String indicating the current page
     */
    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }

    /**
     * Returns the current page
     * @return String which indicates the current page
     */
    public String getCurPageName(){
        return curPageName ;
    }
} //end ShowTableTag
