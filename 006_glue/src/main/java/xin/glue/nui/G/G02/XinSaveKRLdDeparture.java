/*
 * Records a ladle departure. NIG020100_TRACK.update runs once with event code "K03", two null
 * values, LD_DEP_DTIME, KR_CHARGE_NO and KR_NO, in that order.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

public class XinSaveKRLdDeparture extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		PosMessage message = context.getMessage();
		
		String KrChargeNo = (String) message.get("KR_CHARGE_NO");
		String ocrDtime = (String) message.get("OCR_DTIME");
		String krNo = (String) message.get("KR_NO");
		String ldNo = (String) message.get("LD_NO");
		String ldDepDtime = (String) message.get("LD_DEP_DTIME");
		
		PosParameter parm2 = new PosParameter();

		// Matches the arrival activity's parameter layout, which uses "K01" and LD_ARRIV_DTIME.
		// Only positions 0 and 3 differ between the two activities.
		parm2.setValueParamter(0, "K03");
		parm2.setValueParamter(1, null);
		parm2.setValueParamter(2, null);
		parm2.setValueParamter(3, ldDepDtime);		
		parm2.setValueParamter(4, KrChargeNo);
		parm2.setValueParamter(5, krNo);
		getDao("mesdao").update("NIG020100_TRACK.update",parm2);	

		return "success";
	} // run activity
}
