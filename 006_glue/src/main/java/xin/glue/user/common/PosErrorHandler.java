/*
 * Picks a user-facing error message, replaces the context's exception with a PosException carrying
 * it, rolls back transaction "tx1" and returns "success" so the flow continues.
 */
package xin.glue.user.common;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosDaoException;

/**
 * シテムのエラー処理Activity。例外とerrorMsgを 取得してエラーメッセージを設定する。
 * 
 */
public class PosErrorHandler extends PosActivity {

	/**
	 * シテムのエラー処理Activity。
	 */
	public String runActivity(PosContext context) {
		
		Throwable th = context.getException();
		String msg = (String)context.get("errorMsg");

		String message = "\u53d1\u751f\u672a\u77e5\u5f02\u5e38\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005";

		// A non-empty errorMsg from the context replaces the default text, but a matching
		// exception type below overrides it again.
		if (msg != null && !"".equals(msg)) {
			message = msg;
		}
		
		if (th != null) {	
			
			// The DAO case is tested before the general PosException case; any other Throwable
			// keeps the message chosen above.
			if(th instanceof PosDaoException){
				message = "DB\u5904\u7406\u4e2d\u53d1\u751f\u4e86\u9519\u8bef\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005";
				
			} else if(th instanceof PosException){
				message = "\u7cfb\u7edf\u53d1\u751f\u4e86\u9519\u8bef\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005";
			}
			
		}
		
		context.setException(new PosException(message));

		// Rollback
		rollbackTransaction("tx1");
		return "success";
	}
}
