/*
 * Replaces any exception on the context with a PosException whose message depends on the
 * original's type, logs the chosen message, and always returns "success" so the flow continues.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;

public class PosErrorHandler extends PosActivity {

	public String runActivity(PosContext ctx) {
		logger.logDebug("XinHandleError  runActivity START...");

		String message = "";
		// check exception
		Throwable th = ctx.getException();
		logger.logDebug("XinHandleError  th:"+th);
		if (th != null) {
			if (th instanceof PosDaoException) {
				message = "DB connect ERROR ";
			} else if (th instanceof PosException) {
				message = " SYSTEM ERROR  ";
			}
			// Any non-null exception is replaced, including one of neither type, which then gets
			// an empty message.
			ctx.setException(new PosException(message));
		}
		logger.logDebug("XinHandleError message:"+message);
		return "success";
	}
}
