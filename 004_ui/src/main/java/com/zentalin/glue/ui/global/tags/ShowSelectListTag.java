package com.zentalin.glue.ui.global.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 
 * <p><strong>ShowSelectListTag</strong>
 * <p>Descripci?n: Se encarga de crear de crear una lista como un combo a partir de un
 * objeto resultant que contiene los datos que se mostrar?n en el combo creado.
 * <p>
 * <p>Clase: <code>com.zentalin.glue.ui.global.tags.ShowSelectListTag</code>
 */
public class ShowSelectListTag extends ShowOptionTag {

    /**
     * Nombre de la opci?n total
     */
    protected String totalName;

    /**
     * Valor de la opci?n total
     */
    protected String totalValue;

    /**
     * Obtiene el valor del nombre de la opci?n total.
     * 
     * @return Nombre de la opci?n total.
     */
    public String getTotalName() {
        return totalName;
    }

    /**
     * Establece el valor del nombre de la opci?n total.
     * 
     * @param totalName El nombre de la opci?n total.
     */
    public void setTotalName(String totalName) {
        this.totalName = totalName;
    }

    /**
     * Obtiene el valor del valor de la opci?n total.
     * 
     * @return Valor de la opci?n total.
     */
    public String getTotalValue() {
        return totalValue;
    }

    /**
     * Establece el valor del valor de la opci?n total.
     * 
     * @param totalValue El valor de la opci?n total.
     */
    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * Procesa el inicio del tag.<br>
     * 1. Crea un objeto ShowSelectList.<br>
     * 2. Configura el objeto ShowSelectList con los par?metros obtenidos de los atributos del tag.<br>
     * 3. Construye el HTML con el comboBox creado.
     * 
     * @return Se regresa un <code>int</code> con el valor de la continuaci?n de la ejecuci?n del
     *         programa, el valor es (<code>Tag.EVAL_BODY_INCLUDE</code>).
     */
    public int doStartTag() {
        // Refreshes resourceName and locale from the page context first, because every
        // ResourceHandler lookup below reads them; set before this call, they would be
        // overwritten.
        setResourceData();
        ShowSelectList lnkShowSelectList = null;
        // A new ShowSelectList is built on every start tag, so no option state carries over
        // between uses of a pooled tag instance.
        lnkShowSelectList = new ShowSelectList(pageContext.getRequest());
        lnkShowSelectList.setIsRequestFirst(getIsRequestFirst());
        lnkShowSelectList.setName(getName());
        lnkShowSelectList.setLabel(ResourceHandler
                .getResourceData(getLabel(), resourceName, locale));
        lnkShowSelectList.setCls(getCls());
        lnkShowSelectList.setScript(getScript());
        lnkShowSelectList.setStyle(getStyle());
        lnkShowSelectList.setMiddleData(getMiddleData());
        lnkShowSelectList.setObject(getInfoName());
        lnkShowSelectList.setNameAttribute(getNameAttribute());
        lnkShowSelectList.setValueAttribute(getValueAttribute());
        lnkShowSelectList.setKeyAttribute(getKeyAttribute());
        // The key value is looked up from the label resource key, so it holds the same text as the
        // label set above.
        lnkShowSelectList.setKeyValue(ResourceHandler
                .getResourceData(getLabel(), resourceName, locale));
        // Static names, static values and default selections are split on "|" and resolved through
        // the bundle, so each list stays aligned by position.
        lnkShowSelectList.setStaticNameArray(ResourceHandler.getResourceFromParameters(
                getStaticNames(), "|", getResourceName(), getLocale()));
        lnkShowSelectList.setStaticValueArray(ResourceHandler.getResourceFromParameters(
                getStaticValues(), "|", getResourceName(), getLocale()));
        lnkShowSelectList.setExtraParameterArray(getExtraParameters());
        lnkShowSelectList.setIsStatic(getIsStatic());
        lnkShowSelectList.setIsDistinct(getIsDistinct());
        lnkShowSelectList.setDefaultSelectionValueArray(ResourceHandler
                .getResourceFromParameters(getDefaultSelectionValues(), "|", getResourceName(),
                                           getLocale()));
        // The total option's name and value are both resolved through the bundle before the list
        // is built.
        lnkShowSelectList.setTotalName(ResourceHandler
                .getResourceData(getTotalName(), resourceName, locale));
        lnkShowSelectList.setTotalValue(ResourceHandler
                .getResourceData(getTotalValue(), resourceName, locale));
        // The HTML is only kept in saveString here; nothing is written until doEndTag.
        saveString = lnkShowSelectList.build();
        // EVAL_BODY_INCLUDE lets the body render, and any body output lands before the list
        // printed at the end tag.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Procesa el fin del tag.<br>
     * 1. Escribe el HTML guardado en el objeto out.
     * 
     * @return Codigo que indica que el programa debe de continuar la ejecuci?n<br>
     *         <code>Tag.EVAL_PAGE</code> para seguir evaluando el JSP.
     * @throws JspException Excepci?n que se produce cuando hay un error en el en trace de este
     *         tag.
     */
    public int doEndTag() throws JspException {
        try {
            // A null saveString prints nothing instead of the text "null".
            if (saveString != null) {
                JspWriter out = pageContext.getOut();
                out.print(saveString);
            }
        } catch (IOException ioe) {
            // The IOException is wrapped as a JspException with its message only; the original
            // exception is not passed on as the cause.
            throw new JspException("ShowSelectLists: JspWriter Exception : " + ioe);
        }
        return EVAL_PAGE;
    }
}
