/*
 * Replaces any exception stored in the context with a new PosException carrying only a generic
 * message chosen by the exception's type, then returns "success".
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;

public class PosErrorHandler extends PosActivity  {


    public PosErrorHandler() {
        super();
    }


	public String runActivity(PosContext ctx) {
        logger.logInfo("XinHandleError  runActivity START...");
        String message = "";
        Throwable th = ctx.getException();
        logger.logInfo("XinHandleError  th:"+th);

        if (th != null) {
	        if (th instanceof PosDaoException) { // DAO exception
	            message = "DB connect ERROR ";
	        }else if (th instanceof PosException) {
	            message = " SYSTEM ERROR  ";
	        }
            // A throwable of neither type is also replaced, with an empty message; the original
            // exception is not passed to the new one.
            ctx.setException(new PosException(message));
        } 
        logger.logInfo("XinHandleError message:"+message);
        return "success";		
	}

}
