package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.Locale;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * 
 * <p><strong>SupportGlobalTag</strong>
 * <p>
 * Description: It offers support for all the Global tags
 * (com.zentalin.glue.ui.global.tags). Extends the class Tag Support and it
 * obtains the resources and lenguage configuration defined in the page and adds
 * them to the attributes of the executing tag. It is a superclass from which
 * they derive the diferent tags that make up the global package (such as
 * ShowTableTag, etc.)
 * <p>
 * Clase: <code>com.zentalin.glue.ui.global.tags.SupportGlobalTag</code>
 */

public class SupportGlobalTag extends TagSupport {

    /**
     * Nombre del bundle asociado a la p?gina donde se ejecuta el tag.
     */
    String resourceName = null;

    /**
     * Idioma de la p?gina.
     */
    Locale locale = null;

    /**
     * Crea un objeto <code>PosLog</code> para escribir en el log de la aplicaci?n.
     */
    PosLog logger = PosLogFactory.getLogger(this.getClass());

    /**
     * Configura los datos del archivo de resources y el lenguaje de la p?gina y los asocia
     * localmente.
     */
    public void setResourceData() {
        // A missing page attribute sets the field to null and discards any value given through the
        // setter. The casts throw ClassCastException if the attributes hold other types.
        resourceName = (String) pageContext.getAttribute("ResourceFileName");
        locale = (Locale) pageContext.getAttribute("PageLocale");
    }

    /**
     * Establece el valor del nombre del bundle asociado a la p?gina.
     * 
     * @param resourceName Nombre del recurso asociado a la p?gina.
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * Obtiene el valor del nombre del bundle asociado a la p?gina.
     * 
     * @return Valor del recurso asociado a la p?gina.
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * Establece el valor del lenguaje asociado a la p?gina.
     * 
     * @param locale Idioma asociado a la p?gina.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Obtiene el valor del lenguaje asociado a la p?gina.
     * 
     * @return Idioma asociado a la p?gina.
     */
    public Locale getLocale() {
        return locale;
    }
}
