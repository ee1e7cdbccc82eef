/*
 * For each index whose CHK is "Y", sets that index's ORD_NO and ORD_SEQ on a shared message with
 * PGMID and REG_ID, then runs NIE012100-service. If ORD_NO is absent, it returns without any call.
 */
package xin.glue.nui.E.E01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

/**
 * 실적재계산처리
 *
 */
public class NIE012020 extends PosActivity {
	public String runActivity(PosContext ctx) {
		System.out.println("");
		
		PosMessage msg = new PosMESMessageImpl();
		ctx.setMessage(msg);
		
		msg.setObject("PGMID", "UIE012010");
		
		Object REG_ID = ctx.get("REG_ID");
		String[] ORD_NO  = (String[]) ctx.get("ORD_NO");
		String[] ORD_SEQ = (String[]) ctx.get("ORD_SEQ");
		String[] CHK   = (String[]) ctx.get("CHK");
		
		if (REG_ID instanceof String[]) {
			msg.setObject("REG_ID", ((String[])REG_ID)[0]);
		} else {
			msg.setObject("REG_ID", REG_ID);
		}
		
		if (ORD_NO == null) {
			return "success";
		} else for (int i=0; i<ORD_NO.length; i++) {
			if ( CHK[i].equals("Y")) {
				msg.setObject("ORD_NO",  ORD_NO[i]);
				msg.setObject("ORD_SEQ", ORD_SEQ[i]);
				
				ctx.put("ServiceName", "NIE012100-service");
		        PosBizProvider.getController().doSubController(ctx, false);
			}
		}
		
		return "success";
	}
}
