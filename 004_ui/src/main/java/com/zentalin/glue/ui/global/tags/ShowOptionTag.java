/*
 * Holds the attributes of a select list tag as the raw strings its setters receive, with no
 * parsing, checking or defaults, so each field stays null until the page gives that attribute.
 * Flags such as isStatic, isDistinct and isRequestFirst stay text, and the subclasses decide what
 * counts as set. The first eight fields repeat those of ShowDefaultControlTag under the same
 * names.
 */
package com.zentalin.glue.ui.global.tags;

/**
 * Base of the global select list tags: the control attributes, the row set the options come
 * from (infoName, a key of the request's PosContext, and the row attributes that give the option
 * values and texts) and the static options; the texts are keys of the page's resource bundle.
 * doStartTag builds the HTML into saveString and doEndTag writes it.
 */
public abstract class ShowOptionTag extends SupportGlobalTag {

    /**
     * Filled by doStartTag and read by doEndTag, so both must run in that order on the same
     * instance.
     */
    protected String saveString;
    protected String name;
    protected String label;
    protected String cls;
    protected String script;
    protected String style;
    protected String middleData;
    /**
     * Kept as text; in SelectListTest a list built with "true" and nothing submitted still marks
     * its default selection.
     */
    protected String isRequestFirst;
    /**
     * The row set is looked up under this key; SelectListTest stores rows there under
     * ListResult_0, each a map from column name to value.
     */
    protected String infoName;
    /**
     * In SelectListTest the option value comes from the nameAttribute column and the text from
     * valueAttribute, so the row B/Coil gives <option value="B">Coil</option>.
     */
    protected String nameAttribute;
    protected String valueAttribute;
    /**
     * keyAttribute and keyValue filter the rows: with AREA and EAST, the related lists in
     * SelectListTest take only the two EAST rows.
     */
    protected String keyAttribute;
    protected String keyValue;
    /**
     * Paired by position with staticValues; "1|2|3" against "one|two" gives no option for 3, so
     * each value needs a text.
     */
    protected String staticNames;
    protected String staticValues;
    protected String extraParameters;
    protected String isStatic;
    /**
     * With "true", the two equal A rows in SelectListTest give a single option.
     */
    protected String isDistinct;
    /**
     * In SelectListTest, "B" marks the Coil option, which becomes the selected option at index 1.
     */
    protected String defaultSelectionValues;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getMiddleData() {
        return middleData;
    }

    public void setMiddleData(String middleData) {
        this.middleData = middleData;
    }

    public String getIsRequestFirst() {
        return isRequestFirst;
    }

    public void setIsRequestFirst(String isRequestFirst) {
        this.isRequestFirst = isRequestFirst;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getNameAttribute() {
        return nameAttribute;
    }

    public void setNameAttribute(String nameAttribute) {
        this.nameAttribute = nameAttribute;
    }

    public String getValueAttribute() {
        return valueAttribute;
    }

    public void setValueAttribute(String valueAttribute) {
        this.valueAttribute = valueAttribute;
    }

    public String getKeyAttribute() {
        return keyAttribute;
    }

    public void setKeyAttribute(String keyAttribute) {
        this.keyAttribute = keyAttribute;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getStaticNames() {
        return staticNames;
    }

    public void setStaticNames(String staticNames) {
        this.staticNames = staticNames;
    }

    public String getStaticValues() {
        return staticValues;
    }

    public void setStaticValues(String staticValues) {
        this.staticValues = staticValues;
    }

    public String getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameters(String extraParameters) {
        this.extraParameters = extraParameters;
    }

    public String getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(String isStatic) {
        this.isStatic = isStatic;
    }

    public String getIsDistinct() {
        return isDistinct;
    }

    public void setIsDistinct(String isDistinct) {
        this.isDistinct = isDistinct;
    }

    public String getDefaultSelectionValues() {
        return defaultSelectionValues;
    }

    public void setDefaultSelectionValues(String defaultSelectionValues) {
        this.defaultSelectionValues = defaultSelectionValues;
    }
}
