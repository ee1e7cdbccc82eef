package com.zentalin.glue.ui.tags;

/**
 *
 * Tag ShowInfoObject의 기본 Class
 */

public abstract class ShowInfoDataTag extends ShowDefaultControlTag
{
    /**
     * Tag attributes are held as the raw strings the page supplies. ShowInfoData keeps the parsed
     * arrays and booleans.
     */
    protected String infoName;
    protected String nameAttribute;
    protected String valueAttribute;
    protected String displayAttribute;
    protected String keyAttribute;
    protected String keyValue;
    /**
     * The one-argument ShowInfoData.setStaticNameArray splits this on "|".
     */
    protected String staticNames;
    /**
     * ShowInfoData.setStaticValueArray sizes values to the parsed names and ignores them if the
     * names are not parsed first.
     */
    protected String staticValues;
    /**
     * Sized by the name count, like staticValues.
     */
    protected String staticDisplayValues;

    protected String extraParameters;
    
    /**
     * ShowInfoData.setIsStatic treats only exactly "true" as set; other values never clear it.
     */
    protected String isStatic;
    /**
     * ShowInfoData.setIsDistinct applies the same "true"-only rule.
     */
    protected String isDistinct;

    /**
     * InfoName을 Getting한다
     *
     * @return String 
     */
    public String getInfoName() {
        return infoName;
    }
    /**
     * infoName을 설정한다.
     *
     * @param infoName Info name 
     */
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
    /**
     * nameAttribute를 Getting한다
     *
     * @return String 
     */
    public String getNameAttribute() {
        return nameAttribute;
    }
    /**
     * nameAttribute를 설정한다.
     *
     * @param String 
     */
    public void setNameAttribute(String nameAttribute) {
        this.nameAttribute = nameAttribute;
    }
    /**
     * valueAttribute를 Getting한다
     *
     * @return String 
     */
    public String getValueAttribute() {
        return valueAttribute;
    }
    /**
     * valueAttribute를 설정한다.
     *
     * @param String 
     */
    public void setValueAttribute(String valueAttribute) {
        this.valueAttribute = valueAttribute;
    }
    public String getDisplayAttribute() {
        return displayAttribute;
    }
    /**
     * displayAttribute를 설정한다.
     *
     * @param String 
     */
    public void setDisplayAttribute(String displayAttribute) {
        this.displayAttribute = displayAttribute;
    }
    /**
     * keyAttribute를 Getting한다
     *
     * @return String 
     */
    public String getKeyAttribute() {
        return keyAttribute;
    }
    /**
     * keyAttribute를 설정한다.
     *
     * @param String 
     */
    public void setKeyAttribute(String keyAttribute) {
        this.keyAttribute = keyAttribute;
    }
    /**
     * keyValue를 Getting한다
     *
     * @return String 
     */
    public String getKeyValue() {
        return keyValue;
    }
    /**
     * keyValue를 설정한다.
     *
     * @param String 
     */
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
    /**
     * staticNames를 Getting한다
     *
     * @return String 
     */
    public String getStaticNames() {
        return staticNames;
    }
    /**
     * staticNames를 설정한다.
     *
     * @param String 
     */
    public void setStaticNames(String staticNames) {
        this.staticNames = staticNames;
    }
    /**
     * staticValue를 Getting한다
     *
     * @return String 
     */
    public String getStaticValues() {
        return staticValues;
    }
    /**
     * staticValue를 설정한다.
     *
     * @param String 
     */
    public void setStaticValues(String staticValues) {
        this.staticValues = staticValues;
    }
    public String getStaticDisplayValues() {
        return staticDisplayValues;
    }
    /**
     * staticDisplayValues를 설정한다.
     *
     * @param String 
     */
    public void setStaticDisplayValues(String staticDisplayValues) {
        this.staticDisplayValues = staticDisplayValues;
    }    
    /**
     * extraParameters를 Getting한다
     *
     * @return extraParameters 
     */
    public String getExtraParameters() {
        return extraParameters;
    }
    /**
     * extraParameters를 설정한다.
     *
     * @param extraParameters 
     */
    public void setExtraParameters(String extraParameters) {
        this.extraParameters = extraParameters;
    }
    /**
     * isStatic을 Getting한다
     *
     * @return String 
     */
    public String getIsStatic() {
        return isStatic;
    }
    /**
     * isStatic을 설정한다.
     *
     * @param String 
     */
    public void setIsStatic(String isStatic) {
        this.isStatic = isStatic;
    }    
	public String getIsDistinct()
	{
		return isDistinct;
	}
	/**
	 * @param isDistinct The isDistinct to set.
	 */
	public void setIsDistinct(String isDistinct)
	{
	    this.isDistinct = isDistinct;
	}    
    
}
