/*
 * For each row in rowStuts1, it updates the source slab's yard position and then the slab's common
 * record with the combined address. The summed counts of the second update are stored as
 * saveFromSlabYardResult.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveFromSlabYard extends PosActivity {
	
	public String runActivity(PosContext context) {
		String[] status1 = (String[]) context.get("rowStuts1");
		String[] fromSlabNo = (String[]) context.get("FROM_SLAB_NO");
		String[] fromSlabYardAddress = (String[]) context.get("FROM_YARD_ADDR");
		String[] fromStroelay = (String[]) context.get("FROM_STORELAY");
		logger.logInfo("status1.length:"+(status1 != null ? status1.length : 0));
		int rowset = 0;
		
		// With no rowStuts1, nothing is written and saveFromSlabYardResult is not set.
		if(status1 != null){
			for (int i = 0; i < status1.length; i++) {
				PosParameter param0 = new PosParameter();
				param0.setWhereClauseParameter(0,fromSlabNo[i]);
				param0.setWhereClauseParameter(1,fromSlabYardAddress[i]);
				param0.setWhereClauseParameter(2,fromStroelay[i]);
				
				getDao("mesdao").update("UIG040010_01.update", param0);
				param0=new PosParameter();
				// The location is the yard address followed by the layer; for example, "A01" and
				// "3" give "A013".
				param0.setWhereClauseParameter(0,fromSlabYardAddress[i]+fromStroelay[i]);
				param0.setWhereClauseParameter(1,fromSlabNo[i]);
				
				// Only this update's row counts are summed. The first update's result is not
				// counted.
				rowset += getDao("mesdao").update("UIG040010_FROM_SLAB_COMM.update", param0);
			}
			context.put("saveFromSlabYardResult", String.valueOf(rowset));
			return "success";
		}else{
			logger.logDebug("***********************************************************************");
			return "success";
		}

	}

}
