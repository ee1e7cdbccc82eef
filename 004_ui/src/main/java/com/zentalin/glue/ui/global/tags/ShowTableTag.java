package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * 
 * <p><strong>ShowTableTag</strong>
 * <p>Descripció: Se encarga de crear una tabla con un NamedResult
 * obtenido del par?metro infoName.<br>
 * El tag crea una tabla con atributos espec?ficos tales como tipo de despliegue
 * (p.e. Ligas, botones y/o imagenes); formatos(p.e texto, moneda, fecha).
 * <p>Clase: <code>com.zentalin.glue.ui.global.tags.ShowTableTag</code>
 */
public class ShowTableTag extends SupportGlobalTag {

    /**
     * Nombre de la tabla
     */
    private String tableName;

    /**
     * Nombre de la referencia del NamedResult
     */
    private String infoName;

    /**
     * Lista con el nombre de las columnas, separados por "|" Ejem.
     * "ID|NAME|LAST_NAME1|LAST_NAME2|LAST_CONNECTION|SEC_USER_STATUS_DS"
     */
    private String columnNames;

    /**
     * Ancho de las columnas.
     */
    private String columnWidths;

    /**
     * Etiquetas con que se presentar?n las columnas
     */
    private String headerValues;

    /**
     * Tipo de visualizaci?n para cada una de las columnas
     * "BUTTON|LINK|LINK|TEXT|IMAGE|TEXT" El valor de cada elemento es un nombre clave del
     * resource.
     */
    private String displayTypes;

    /**
     * Formato de visualizaci?n de salida de la celda de cada elemento
     * "TEXT|DATE_DEFAULT|CURRENCY|EMAIL|TEXT|BOOLEAN"
     */
    private String displayFormats;

    /**
     * Atributos visuales adicionales para desplegar la informaci?n de esta columna
     * "ALIGN_RIGHT|ALIGN_CENTER|ALIGN_JUSTIFY"
     */
    private String attributes;

    /**
     * Los eventos para las celdas de datos Ejem. "|javaScript:alert('Tabla');"
     */
    private String tdEvents;

    /**
     * Numero de registros por p?gina
     */
    private String defaultRowCnt;

    /**
     * Lista de nombres de los informes requeridos por cada link o boton cargar?n
     */
    private String selectInfoNames;

    /**
     * Clase para las tabs del encabezado de la tabla.
     */
    private String headerClasses;

    /**
     * Clase para las tabs de cada registro.
     */
    private String trClasses;

    /**
     * Clase para las tabs de cada columna.
     */
    private String tdClasses;

    /**
     * Altura m?xima de la tabla
     */
    private String height;

    /**
     * Clase para las tabs de cada columna.
     */
    private String attrClasses;

    /**
     * Lista de eventos para las columnas del header (ordenamiento)
     */
    private String headerEvents;

    /** Nombre de la p?gina actual */
    private String curPageName;

    /**
     * Configura un ShowTable con los atributos del tag y escribe la tabla resultante en la
     * p?gina.
     * 
     * @return Se regresa un <code>int</code> con el valor de la continuaci?n de la ejecuci?n del
     *         programa, el valor es (<code>Tag.SKIP_BODY</code>).
     * @throws JspException Excepci?n que se produce cuando hay un error en el en trace de este
     *         tag.
     */
    public int doStartTag() throws JspException {
        // Any Throwable in setup or rendering is logged as fatal, then rethrown as a JspException
        // that keeps the cause, so the page stops rather than rendering a partial table.
        try {
            JspWriter out = pageContext.getOut();
            ShowTable table = new ShowTable();
            // This must run before getResourceName and getLocale are read below; otherwise those
            // getters return values left from an earlier run or from setters.
            setResourceData();
            table.setResource(getResourceName());
            table.setLocale(getLocale());

            // The request goes to the table's info object before the table is configured, giving
            // it access to the request while it builds.
            table.info.setRequest(pageContext.getRequest());
            table.setTableName(getTableName());
            table.setInfoName(getInfoName());
            // Every per-column list is split on "|" and read by position, so entries in different
            // attributes match up by index. For example, "ID|NAME" as columnNames and "50|100" as
            // columnWidths give width 50 to ID and 100 to NAME.
            table.setColumnWidths(PosTagUtil.parseParameters(getColumnWidths(), "|"));
            table.setColumnNames(PosTagUtil.parseParameters(getColumnNames(), "|"));
            table.setHeight(getHeight());
            // headerValues is handed over unsplit, unlike the other per-column lists, so any
            // splitting happens inside ShowTable.
            table.setHeaderValues(getHeaderValues());
            table.setDisplayTypes(PosTagUtil.parseParameters(getDisplayTypes(), "|"));
            table.setDisplayFormats(PosTagUtil.parseParameters(getDisplayFormats(), "|"));
            table.setAttributes(PosTagUtil.parseParameters(getAttributes(), "|"));
            // Only the td events are resolved through the bundle, so each entry may be a resource
            // key rather than literal script.
            table.setTdEvents(ResourceHandler.getResourceFromParameters(getTdEvents(), "|",
                                                                        getResourceName(),
                                                                        getLocale()));
            table.setSelectInfoNames(PosTagUtil.parseParameters(getSelectInfoNames(), "|"));

            // The row count is passed on as the raw string, so any numeric parsing happens inside
            // ShowTable.
            table.setDefaultRowCnt(getDefaultRowCnt());
            table.setHeaderClasses(PosTagUtil.parseParameters(getHeaderClasses(), "|"));
            table.setTrClasses(PosTagUtil.parseParameters(getTrClasses(), "|"));
            table.setTdClasses(PosTagUtil.parseParameters(getTdClasses(), "|"));
            table.setAttrClasses(PosTagUtil.parseParameters(getAttrClasses(), "|"));
            table.setHeaderEvents(PosTagUtil.parseParameters(getHeaderEvents(), "|"));
            table.setCurPageName(curPageName);
            // The table writes straight to the JSP writer instead of returning a string, so output
            // produced before a failure stays on the page.
            table.buildHTML(out);

        } catch (Throwable ioe) {
            logger.logFatal("ShowTableTag: JspWriter Exception : ", ioe);
            throw new JspException("ShowTableTag: JspWriter Exception : " + ioe, ioe);
        }

        // SKIP_BODY means any body content inside the tag is never evaluated.
        return SKIP_BODY;
    }

    /**
     * @return Regresa el nombre de la tabla.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Establece el nombre de la tabla.
     * 
     * @param tableName Nombre para la tabla.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Obtiene el nombre del informe para crear la tabla.
     */
    public String getInfoName() {
        return infoName;
    }

    /**
     * Establece el informe al cual se le crear? la tabla.
     * 
     * @param infoName El informe para la tabla.
     */
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    /**
     * @return Lista de nombres de campos de las columnas separados por "|".
     */
    public String getColumnNames() {
        return columnNames;
    }

    /**
     * Establece los nombres de las columnas.
     * 
     * @param columnNames String separando por "|" los nombres de las columnas.
     */
    public void setColumnNames(String columnNames) {
        this.columnNames = columnNames;
    }

    /**
     * @return Lista de anchos de las columnas separados por "|".
     */
    public String getColumnWidths() {
        return columnWidths;
    }

    /**
     * Establece los anchos de las columnas.
     * 
     * @param columnWidths String separando por "|" los anchos de las columnas.
     */
    public void setColumnWidths(String columnWidths) {
        this.columnWidths = columnWidths;
    }

    /**
     * @return Lista con los valores del Head de las columnas separados por "|".
     */
    public String getHeaderValues() {
        return headerValues;
    }

    /**
     * Establece los nombres de cabecera de las columnas.
     * 
     * @param headerValues String separando por "|" los nombres de las cabeceras de las columnas.
     */
    public void setHeaderValues(String headerValues) {
        this.headerValues = headerValues;
    }

    /**
     * @return Se regresa el tipo de visualizaci?n de cada columna.
     */
    public String getDisplayTypes() {
        return displayTypes;
    }

    /**
     * Establece el tipo de visualizaci?n de las columnas.
     * 
     * @param displayTypes String separando por "|" los tipos de visualizaci?n de las columnas.
     */
    public void setDisplayTypes(String displayTypes) {
        this.displayTypes = displayTypes;
    }

    /**
     * @return Se regresa el formato de visualizaci?n de la informaci?n de las columnas.
     */
    public String getDisplayFormats() {
        return displayFormats;
    }

    /**
     * Establece la lista del valor de los formatos de las columnas.
     * 
     * @param displayFormats String separando por "|" el formato de cada columna.
     */
    public void setDisplayFormats(String displayFormats) {
        this.displayFormats = displayFormats;
    }

    /**
     * @return Se regresa la presentaci?n visual de la informaci?n de las columnas.
     */
    public String getAttributes() {
        return attributes;
    }

    /**
     * Establece la lista de valores de los atributos para cada columna.
     * 
     * @param attributes String separando por "|" los valores de los atributos para cada columna.
     */
    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    /**
     * @return Se regresa la lista de valores de eventos para cada columna.
     */
    public String getTdEvents() {
        return tdEvents;
    }

    /**
     * Establece el listado de valores de eventos para las columnas.
     * 
     * @param tdEvents String separando por "|" los eventos para las columnas.
     */
    public void setTdEvents(String tdEvents) {
        this.tdEvents = tdEvents;
    }

    /**
     * @return Se regresa el valor del n?mero de registros por p?gina.
     */
    public String getDefaultRowCnt() {
        return defaultRowCnt;
    }

    /**
     * Establece el valor del n?mero de registros por p?gina.
     * 
     * @param defaultRowCnt String con el valor del n?mero de registros por p?gina.
     */
    public void setDefaultRowCnt(String defaultRowCnt) {
        this.defaultRowCnt = defaultRowCnt;
    }

    /**
     * @return Se regresa el nombre del informe requerido por el link o bot?n.
     */
    public String getSelectInfoNames() {
        return selectInfoNames;
    }

    /**
     * Fija el nombre del informe para la colecci?n que muestra la tabla.
     * 
     * @param selectInfoNames String con el nombre del informe.
     */
    public void setSelectInfoNames(String selectInfoNames) {
        this.selectInfoNames = selectInfoNames;
    }

    /**
     * @return Se regresa la clase para la tab de la cabecera de la tabla.
     */
    public String getHeaderClasses() {
        return headerClasses;
    }

    /**
     * Establece el nombre de las clases para la cabecera.
     * 
     * @param headerClasses String con las clases para cada columna.
     */
    public void setHeaderClasses(String headerClasses) {
        this.headerClasses = headerClasses;
    }

    /**
     * @return Se regresa la lista de tabs de cada registro de datos.
     */
    public String getTrClasses() {
        return trClasses;
    }

    /**
     * Establece los nombres de las clases para los registros.
     * 
     * @param trClasses String con las clases para cada registro.
     */
    public void setTrClasses(String trClasses) {
        this.trClasses = trClasses;
    }

    /**
     * @return Se regresa la lista de tabs de cada columna de datos.
     */
    public String getTdClasses() {
        return tdClasses;
    }

    /**
     * Establece los nombres de las clases para cada columna de la informaci?n.
     * 
     * @param tdClasses String con las clases para cada columna de datos.
     */
    public void setTdClasses(String tdClasses) {
        this.tdClasses = tdClasses;
    }

    /**
     * @return Se regresa la altura m?xima de la tabla.
     */
    public String getHeight() {
        return height;
    }

    /**
     * Establece el tama?o m?ximo de la tabla.
     * 
     * @param height String con el valor para el tama?o m?ximo visual de la tabla.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * @return Se regresa la clase para las tabs de cada columna.
     */
    public String getAttrClasses() {
        return attrClasses;
    }

    /**
     * Establece el nombre de la clases que tendr?n las tabs de las columnas de informaci?n.
     * 
     * @param attrClasses String separando por "|" el nombre de las clases para las columnas.
     */
    public void setAttrClasses(String attrClasses) {
        this.attrClasses = attrClasses;
    }

    /**
     * @return Se regresa la lista de eventos para las columnas del encabezado.
     */
    public String getHeaderEvents() {
        return headerEvents;
    }

    /**
     * Establece el listado de valores de eventos para las columnas de cabecera.
     * 
     * @param headerEvents String separando por "|" los eventos para las columnas de la cabecera de
     *        la tabla.
     */
    public void setHeaderEvents(String headerEvents) {
        this.headerEvents = headerEvents;
    }

    /**
     * Fija el valor del nombre de la URL de la p?gina actual
     */
    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }

    /**
     * @return Regresa el valor del nombre de la URL de la p?gina actual
     */
    public String getCurPageName() {
        return curPageName;
    }
}
