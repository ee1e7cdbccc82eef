/*
 * Runs the same named update statement twice through the mesdao DAO, first keyed by the first
 * ROLL_NO value and then by the first BOT_ROLL_NO value, and reports success.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveDisAssm extends PosActivity {
	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");
		String[] ROLL_NO = (String[]) context.get("ROLL_NO");
		String[] BOT_ROLL_NO = (String[]) context.get("BOT_ROLL_NO");
		
		PosParameter param = new PosParameter();
		// Only index 0 of each array is read; if BOT_ROLL_NO is missing, the exception comes after
		// the first update has already been issued.
		param.setWhereClauseParameter(0, ROLL_NO[0]);
		getDao("mesdao").update("UIH040020_DIS_ASM.update", param);
		
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, BOT_ROLL_NO[0]);
	    getDao("mesdao").update("UIH040020_DIS_ASM.update", param1);   
	    
		return "success";
	}
}
