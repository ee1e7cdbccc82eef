package com.zentalin.glue.web.control;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * Struts action of the screens: runs the service named by the request parameter ServiceName and
 * forwards to "success", or to "failure" when the service failed.
 */
public class PosStrutsAction extends Action {

	protected PosLog logger = PosLogFactory.getLogger(getClass());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		PosContext ctx = runService(request, response);
		// A mapping without a "failure" forward gives null here, so a failed service also goes to
		// "success".
		ActionForward forward = ctx.getException() == null ? null : mapping.findForward("failure");
		return forward != null ? forward : mapping.findForward("success");
	}

	/**
	 * Builds the context of the request, leaves it in request attribute "PosContext" and runs its
	 * service; a failure is kept in the context.
	 */
	protected PosContext runService(HttpServletRequest request, HttpServletResponse response) {
		PosContext ctx = new PosContext();
		// The context is stored before the service runs, so the forwarded page finds it even when
		// the service fails.
		request.setAttribute("PosContext", ctx);
		try {
			ctx.setPosRequest(request, response);
			PosBizProvider.getController().doAction(ctx);
		} catch (RuntimeException e) {
			logger.logError("Request of " + request.getParameter("ServiceName") + " failed", e);
			// The failure is kept rather than rethrown, so execute can still pick the forward.
			ctx.setException(e);
		}
		return ctx;
	}
}
