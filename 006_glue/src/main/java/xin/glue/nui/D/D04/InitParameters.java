/*
 * Copies the first entry of the context's CastNo array into both CastNo1 and CastNo2, then reports
 * success.
 */
package xin.glue.nui.D.D04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class InitParameters extends PosActivity {

	public String runActivity(PosContext context) {

		String[] sCastNo = (String[]) context.get("CastNo");
		context.put("CastNo1", sCastNo[0]);
		context.put("CastNo2", sCastNo[0]);
		

		return "success";

	}	
}
