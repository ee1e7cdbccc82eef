package xin.glue.ui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;

/**
 * PosErrorHandler<br>
 * <br>
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class PosErrorHandler extends PosActivity {

    /**
     * Method that runs the activity with the specified workspace name.
     * 
     * @param ctx
     *            A context from which data can be retrieved.
     * @return Result
     */
	@SuppressWarnings("unchecked")
    public String runActivity(PosContext ctx) {

		System.out.println("XinHandleError  runActivity START...");
		
		String message = "";
		Throwable th = ctx.getException();
		System.out.println("XinHandleError  getMessages:"+ ctx.getMessages());
		
		System.out.println("XinHandleError  getAllRequestParameters:"+ctx.getAllRequestParameters());
		
		System.out.println("XinHandleError  th:"+th);
		if (th != null) 
        {
			// PosDaoException is tested first because the order of these checks decides the
			// message. Any other Throwable leaves the message empty, yet it is still replaced by a
			// PosException.
			if (th instanceof PosDaoException) {
            	message = "DB connect ERROR ";
            }
            else if (th instanceof PosException) {
            	message = " SYSTEM ERROR  ";
            } 
            ctx.setException(new PosException(message));
        }
		
		
		System.out.println("XinHandleError message:"+ message);
		 // The rollback of "tx1" runs whether or not an exception was present.
		 rollbackTransaction("tx1");
		return "success";
    }

}
