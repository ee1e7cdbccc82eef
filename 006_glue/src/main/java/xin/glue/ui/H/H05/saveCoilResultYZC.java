/*
 * Writes the submitted weight and registrant for each checked row through UIH051300_01.update,
 * then runs UIH051300_02.update keyed only by the sample number, in that order for each row.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class saveCoilResultYZC extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		
		String[] rowStuts = (String[]) context.get("rowStuts");
		
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
		
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
	
		String[] CHK = (String[]) context.get("CHK");
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		// rowStuts must be non-null, and CHK, ACT_WGT and OLD_SAMPL_NO must be at least as long;
		// REG_ID is read only at index 0.
		for (int i = 0; i < rowStuts.length; i++) {
			// 判断是否勾选
			if (CHK[i].equals("Y")) {
				
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, ACT_WGT[i]);
				param1.setWhereClauseParameter(1, REG_ID[0]);
				param1.setWhereClauseParameter(2, OLD_SAMPL_NO[i]);
				this.getDao("mesdao").update("UIH051300_01.update", param1);
				
				PosParameter param2 = new PosParameter();
				param2.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
				this.getDao("mesdao").update("UIH051300_02.update", param2);
		
			}
		}
		return "success";
	}

}
