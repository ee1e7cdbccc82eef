package com.zentalin.glue.ui.tags;

/**
 *
 * Tag ShowInfoObject의 기본 Class
 */

public abstract class ShowDefaultControl extends ShowTag
{
    protected String name;
    protected String label;
    protected String cls;
    protected String script;
    protected String style;
    protected String middleData;
	/**
	 * Becomes true once a label is built. From then on, appendNewLine adds a newline and two
	 * spaces.
	 */
	boolean isRepeated = false;
	
	
	
    /**
     * Name을 반환한다.
     *
     * @return control의 name
     */
    public String getName() {
        return name;
    }	
	/**
	 * @see ShowTag#setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
     * Label을 반환한다.
     *
     * @return Check box 왼쪽에 붙일 text
     */
    public String getLabel() {
        return label;
    }
    /**
     * Label을 설정한다.
     *
     * @param label Check box 왼쪽에 붙일 text
     */
    public void setLabel(String label) {
        this.label = label;
    }
        /**
     * Css를 반환한다.
     *
     * @return Style Class name
     */
    public String getCls() {
        return cls;
    }
    /**
     * Css를 설정한다.
     *
     * @param cls Style Class name
     */
    public void setCls(String cls) {
        this.cls = cls;
    }
        /**
     * Script를 반환한다.
     *
     * @return javascript in Html Tag
     */
    public String getScript() {
        return script;
    }
    
    /**
     * Script를 설정한다.
     *
     * @param script javascript in Html Tag
     */
    public void setScript(String script) {
        this.script = script;
    }
	/**
     * Style를 반환한다. class의 대체
     *
     * @return style in Html Tag
     */
    public String getStyle() {
        return style;
    }
    
    /**
     * Style를 설정한다. class의 대체
     *
     * @param style style in Html Tag
     */
    public void setStyle(String style) {
        this.style = style;
    }
    /**
     * MiddleData를 반환한다.
     */
    public String getMiddleData() {
        return middleData;
    }
    
    /**
     * MiddleData를 설정한다.
     *
     * @param middleData
     */
    public void setMiddleData(String middleData) {
        this.middleData = middleData;
    }
    
	/**
	 * Returns null when no label is set. The flag is set before appendNewLine, so the label markup
	 * itself starts on a new line. The label text is inserted without escaping.
	 */
	public String buildLabel()
	{
	    if (getLabel() != null)
	   { 
	      	isRepeated = true;
	        StringBuffer  strHtml = new StringBuffer(1024);        
	        appendNewLine(strHtml);                     
	        strHtml.append("<img src=\"/img/m000008img.gif\" border=\"0\">&nbsp;");
	        strHtml.append("<b>");
	        strHtml.append(getLabel());
	        strHtml.append("&nbsp;:&nbsp;");
	        strHtml.append("</b>");
			return strHtml.toString();
	    }       
	    return null;
	}
	
	public void appendNewLine(StringBuffer strHtml)
	{
		if (isRepeated)
		{
			strHtml.append("\n");
			strHtml.append("  ");
		}
	}
	public String buildStartInputTextTag(String type)
	{
		return "<input type=\"" + type + "\"";
	}

	/*
	 * Function name : makeAttribute
	 * Args          : 2
	 * Return        : attribute string of html tag
	 */	
	public String makeAttribute(String name, String value) {
		// A null name, or a null or empty value, gives null, and appendStrBuffer then drops the
		// attribute. The name " " appends the value bare after a space; for example (" ",
		// "readonly") gives " readonly". (" name", "a") gives ` name="a"`. The value is not
		// escaped here.
		if ((name == null) || (value == null) || (value.length() <= 0)) 	return null;
		if (name.equals(" ")) {
	    	return new StringBuffer().append(name).append(value).toString();    	
		}		
		return new StringBuffer().append(name).append("=\"").append(value).append("\"").toString();
	}
	public void appendStrBuffer(StringBuffer strBuffer, String addStr) {
		if ((strBuffer == null) || (addStr == null)) return;
		strBuffer.append(addStr);
	}
	public boolean getIsRequestFirst() {
		return isRequestFirst;
	}
	/**
	 * A null or empty name falls back to "hidden1". With isRequestFirst, a request value for the
	 * name replaces the given value and is escaped. The given value is inserted as is.
	 */
	public String buildOneHidden(String name, String value) {
		String tmpString = null;
		StringBuffer  strHtml = new StringBuffer(1024);
		strHtml.append(buildStartInputTextTag("hidden"));
		tmpString = makeAttribute(" name", name);
		if (tmpString == null) tmpString = makeAttribute(" name", "hidden1");
		appendStrBuffer(strHtml, tmpString);
		if (getIsRequestFirst())
		{
			String tmpStr = getRequestedString(name);
			if (tmpStr == null)	tmpString = makeAttribute(" value",value);
			else				tmpString = makeAttribute(" value",escapeAttributeValue(tmpStr));
		}
		else
		{	
			tmpString = makeAttribute(" value",value);
		}		
		appendStrBuffer(strHtml, tmpString);
		strHtml.append(">");
		return strHtml.toString();
	}

	/**
	 * Escapes the five characters that could end or break a quoted attribute. For example, a"b
	 * becomes a&quot;b. Each input char is handled once, so the '&' of an inserted entity is never
	 * escaped again.
	 */
	private static String escapeAttributeValue(String value) {
		if (value == null) return null;
		StringBuffer escaped = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&':  escaped.append("&amp;");  break;
				case '<':  escaped.append("&lt;");   break;
				case '>':  escaped.append("&gt;");   break;
				case '"':  escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;");  break;
				default:   escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
