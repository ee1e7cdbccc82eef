package xin.glue.ui.common.component;

import java.io.IOException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.ServletException;

/**
 * struts用户请求接受基类
 * Runs the service of the request and answers in the XML that PosTrustForm builds. A GET runs
 * nothing unless the action mapping's parameter is "doGetAllow".
 */
public class PosStrutsAction extends com.zentalin.glue.web.control.PosStrutsAction {

    public PosStrutsAction() {
        super();
    }

    public ActionForward execute(ActionMapping actionmapping, ActionForm actionform, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        boolean doGetAllow = "doGetAllow".equals(actionmapping.getParameter());
        request.setCharacterEncoding("UTF-8");
        if (doGetAllow || !"GET".equalsIgnoreCase(request.getMethod())) {
            runService(request, response);
        }
        String xml = new PosTrustForm(request, response).setDoGetAllow(doGetAllow).toString();
        response.setContentType("text/xml; charset=UTF-8");
        response.getWriter().print(xml);
        return null;
    }
}
