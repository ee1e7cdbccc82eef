/*
 * Only logs the ResultCallSubService01 context value, which InsertL2Table01 sets to an OK or ERROR
 * marker; null logs as "null".
 */
package xin.glue.ui.T.T03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class FailureCallSubService01 extends PosActivity {
	@SuppressWarnings("unchecked")
	public String runActivity(PosContext ctx) {
		logger.logInfo("SubService Result Value: " + (String) ctx.get("ResultCallSubService01"));
		return "success";
	}
}
