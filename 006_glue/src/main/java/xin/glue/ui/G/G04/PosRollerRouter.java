/*
 * Picks the next transition from the first element of WK_ROLLER_G: "A" gives "A0", and any other
 * value gives "C0".
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class PosRollerRouter extends PosActivity {

	public String runActivity(PosContext context) {

		String[] WK_ROLLER_G =(String[]) context.get("WK_ROLLER_G");
		
		String nextTrans="success";
		
		if (WK_ROLLER_G[0].equals("A")){
			nextTrans="A0";
		}else{
			nextTrans="C0";
		}
            
		return nextTrans;
	}
}
