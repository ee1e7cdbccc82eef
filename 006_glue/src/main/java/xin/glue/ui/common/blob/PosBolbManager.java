/*
 * Abstract base for objects that produce blob content for a JSP page: the constructor stores the
 * request, response, writer and page context, and each subclass writes its content to a given
 * stream through setContext(OutputStream).
 */
package xin.glue.ui.common.blob;

import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public abstract class PosBolbManager {
    protected HttpServletRequest request;
    private HttpServletResponse response;
    private JspWriter out;
    private PageContext pageContext;
    protected List                dataList;
    
    public PosBolbManager(HttpServletRequest request, HttpServletResponse response,
            JspWriter out, PageContext pageContext) {
        this.request = request;
        this.response = response;
        this.out = out;
        this.pageContext = pageContext;
        
    }
    
    /**
     * Empty by default; subclasses may override it.
     */
    public void getContext() throws Exception { }
    
    public abstract void setContext(OutputStream os) throws Exception;
}
