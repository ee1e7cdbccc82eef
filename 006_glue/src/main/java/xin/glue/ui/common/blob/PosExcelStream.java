package xin.glue.ui.common.blob;

import java.io.OutputStream;

import unnamed.HttpServletRequest;
import unnamed.HttpServletResponse;
import unnamed.JspWriter;
import unnamed.PageContext;

/**
 * Stream writer bound to the request objects; currently writes nothing to the stream.
 */
public class PosExcelStream extends PosBolbManager{

    public PosExcelStream(HttpServletRequest request, HttpServletResponse response,
            JspWriter out, PageContext pageContext) {
        super(request, response, out, pageContext);
       
    }

    public void setContext(OutputStream os) throws Exception {
        
    }

}
