/*
 * Copies the two charge numbers from the incoming message into the context so later activities can
 * read them: CHARGE_NO goes under "chargeNo" and PLAN_CHARGE_NO under "planChargeNo".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

/***********************************************************************
 * <pre>
 * Program Name : InitChargeProc
 * Description  : Charge 번호를 context에 저장한다.
 * </pre>
 ***********************************************************************
 */
public class InitChargeProc extends PosActivity {

	public String runActivity(PosContext context) {

		PosMessage inputMsg = context.getMessage();

		// The casts to String throw ClassCastException if the message holds any other type under
		// these keys.
		String chargeNo = (String) inputMsg.get("CHARGE_NO");
		String planChargeNo = (String) inputMsg.get("PLAN_CHARGE_NO");

		context.put("chargeNo", chargeNo);
		context.put("planChargeNo", planChargeNo);

		return "success";
	}
}
