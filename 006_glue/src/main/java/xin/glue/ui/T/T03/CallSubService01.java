/*
 * Runs the SubCallTx2Sub01-service sub-service on the shared context, then logs the
 * ResultCallSubService01 value, the key InsertL2Table01 sets to an OK or ERROR marker.
 */
package xin.glue.ui.T.T03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;

public class CallSubService01 extends PosActivity {
	private static final String SERVICE_POSTFIX = "-service";
	
	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		// This overwrites ServiceName on the shared context, so later steps see
		// "SubCallTx2Sub01-service" rather than any earlier value.
		context.put("ServiceName", "SubCallTx2Sub01" + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, true);
		
		// Null when nothing set the key; concatenation then logs "null".
		String ResultCallSubService01 = (String) context.get("ResultCallSubService01");
		logger.logInfo("SubService Result Value: " + ResultCallSubService01);
		return "success";
	}
}
