/*
 * Handles a return request for one delivery number: it reads a flag row for that number and,
 * unless the flag blocks it, runs four updates in a fixed order against the mesdao DAO. Only
 * element 0 of the DLIV_DIRNO and REG_ID context arrays is used. A blocked request leaves the data
 * untouched and reports through the context key rs, while the return value stays "success" on
 * every path.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class returnDlivDirno extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		// Both arrays must be non-null and non-empty, since element 0 is read without any check.
		String[] DLIV_DIRNO = (String[]) context.get("DLIV_DIRNO");
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		PosParameter param11 = new PosParameter();
		param11.setWhereClauseParameter(0, DLIV_DIRNO[0]);
		
		PosRowSet DIRNOVO = this.getDao("mesdao").find(
				"UIH052200_02.select", param11);
		// Only the first row of the lookup decides the outcome; a missing row is handled the same
		// way as a flag of "1".
		if (DIRNOVO.hasNext()){
			PosRow DIRNORow = (PosRow) DIRNOVO.next();
			String ISCHANGEWGT =(String)DIRNORow.getAttribute("ISCHANGEWGT");
			
			// A null flag or any value other than "1" falls to the refusal branch, so no update
			// runs.
			if (ISCHANGEWGT!=null && ISCHANGEWGT.equals("1")) {
				
				//update UIH052200_COIL_COMM
				PosParameter param1 = new PosParameter();
				// This update binds REG_ID at position 0 and the delivery number at position 1;
				// the three updates that follow bind only the delivery number.
				param1.setWhereClauseParameter(0, REG_ID[0]);
				
				param1.setWhereClauseParameter(1, DLIV_DIRNO[0]);
				
				
				this.getDao("mesdao").update("UIH052200_COIL_COMM.UPDATE",param1);
				
				//update UIH052200_DLIV_DIR
				PosParameter param2 = new PosParameter();
				param2.setWhereClauseParameter(0, DLIV_DIRNO[0]);
				
	
				this.getDao("mesdao").update("UIH052200_DLIV_DIR.UPDATE",param2); 
	
				//update UIH052200_SHIP_DIR
				PosParameter param4 = new PosParameter();
				param4.setWhereClauseParameter(0, DLIV_DIRNO[0]);
				
	
				this.getDao("mesdao").update("UIH052200_SHIP_DIR.UPDATE",param4); 
	
				//update UIH052200_J02_COMM
				PosParameter param3 = new PosParameter();
				param3.setWhereClauseParameter(0, DLIV_DIRNO[0]);
				
	
				this.getDao("mesdao").update("UIH052200_J02_COMM.UPDATE",param3); 
			}else {
				logger.logDebug("returnDlivDirno 销售已经进行结算接收操作，请退结算后再进行退明细操作！！！ ");
				String vtemp = "ISCHANGEWGT";
				// Callers must check rs to see the refusal, because the method still returns
				// success.
				context.put("rs", vtemp);
			}
		}else {
			
			//update UIH052200_COIL_COMM
			PosParameter param1 = new PosParameter();
			// With no flag row, the same four updates run in the same order as in the allowed
			// branch above.
			param1.setWhereClauseParameter(0, REG_ID[0]);
			
			param1.setWhereClauseParameter(1, DLIV_DIRNO[0]);
			
			
			this.getDao("mesdao").update("UIH052200_COIL_COMM.UPDATE",param1);
			
			//update UIH052200_DLIV_DIR
			PosParameter param2 = new PosParameter();
			param2.setWhereClauseParameter(0, DLIV_DIRNO[0]);
			

			this.getDao("mesdao").update("UIH052200_DLIV_DIR.UPDATE",param2); 

			//update UIH052200_SHIP_DIR
			PosParameter param4 = new PosParameter();
			param4.setWhereClauseParameter(0, DLIV_DIRNO[0]);
			

			this.getDao("mesdao").update("UIH052200_SHIP_DIR.UPDATE",param4); 

			//update UIH052200_J02_COMM
			PosParameter param3 = new PosParameter();
			param3.setWhereClauseParameter(0, DLIV_DIRNO[0]);
			

			this.getDao("mesdao").update("UIH052200_J02_COMM.UPDATE",param3); 
		}
		
		
		
		
		return "success";
	}

}
