/*
 * Excel blob manager that only passes the servlet objects to PosBolbManager. Its setContext
 * implementation writes nothing to the stream it is given.
 */
package xin.glue.ui.common.blob;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class PosExcelManager extends PosBolbManager{
    public PosExcelManager(HttpServletRequest request, HttpServletResponse response,
            JspWriter out, PageContext pageContext) {
        super(request, response, out, pageContext);
    }

    @Override
    public void setContext(OutputStream os) throws Exception {
            
    }

}
