/*
 * Records a ladle arrival. NIG020100_TRACK.update runs once with event code "K01", two null
 * values, LD_ARRIV_DTIME, KR_CHARGE_NO and KR_NO, in that order.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

public class XinSaveKRLdArrival extends PosActivity {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		PosMessage message = context.getMessage();

		String KrChargeNo = (String) message.get("KR_CHARGE_NO");
		String ocrDtime = (String) message.get("OCR_DTIME");
		String krNo = (String) message.get("KR_NO");
		String ldNo = (String) message.get("LD_NO");
		String ldArrivDtime = (String) message.get("LD_ARRIV_DTIME");
		
		PosParameter parm2 = new PosParameter();

		// The departure activity sends the same statement with "K03" and LD_DEP_DTIME. Position 0
		// thus carries the event kind and position 3 its time, while positions 4 and 5 carry the
		// charge and KR numbers.
		parm2.setValueParamter(0, "K01");
		parm2.setValueParamter(1, null);
		parm2.setValueParamter(2, null);
		parm2.setValueParamter(3, ldArrivDtime);		
		parm2.setValueParamter(4, KrChargeNo);
		parm2.setValueParamter(5, krNo);
		getDao("mesdao").update("NIG020100_TRACK.update",parm2);	

		return "success";
	} // run activity
}
