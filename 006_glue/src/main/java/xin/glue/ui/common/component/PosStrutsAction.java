package xin.glue.ui.common.component;

import java.io.IOException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import unnamed.HttpServletRequest;
import unnamed.HttpServletResponse;
import unnamed.ServletException;

/**
 * struts用户请求接受基类
 */
public class PosStrutsAction extends com.zentalin.glue.web.control.PosStrutsAction {

    /**
     * Throws an Error, so no instance of this action can be created.
     */
    public PosStrutsAction() {
        throw new Error("Unresolved compilation problems: \n\tThe type javax.servlet.ServletException cannot be resolved. It is indirectly referenced from required .class files\n\tThe type javax.servlet.ServletResponse cannot be resolved. It is indirectly referenced from required .class files\n\tThe type javax.servlet.ServletRequest cannot be resolved. It is indirectly referenced from required .class files\n\tThe import javax.servlet.ServletException cannot be resolved\n\tThe import javax.servlet.http.HttpServletRequest cannot be resolved\n\tThe import javax.servlet.http.HttpServletResponse cannot be resolved\n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tServletException cannot be resolved to a type\n");
    }

    /**
     * Also throws on every call; it never forwards a request or returns an ActionForward.
     */
    public ActionForward execute(ActionMapping actionmapping, ActionForm actionform, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        throw new Error("Unresolved compilation problems: \n\tHttpServletRequest cannot be resolved to a type\n\tHttpServletResponse cannot be resolved to a type\n\tServletException cannot be resolved to a type\n");
    }
}
