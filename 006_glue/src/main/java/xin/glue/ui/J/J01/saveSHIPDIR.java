/*
 * Saves the checked rows of a shipping grid. For each row with CHK "Y" it runs two updates keyed
 * by the delivery number, then reads the records under that row's SHIP_DIRNO. A third update runs
 * only if none of those records has SHIP_PROG_CD "03". If rowStuts1 is null nothing is written,
 * and both paths return "success".
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class saveSHIPDIR extends PosActivity {

	public String runActivity(PosContext context) {

		
		// rowStuts1 only sets the row count. CHK and the six value arrays are indexed by the same
		// i, so each must be at least that long, and CHK[i] must not be null.
		String[] rowStuts1     = (String[]) context.get("rowStuts1");
       String[] CHK= (String[])context.get("CHK");
       
		String[] SHIP_DIRNO    = (String[]) context.get("SHIP_DIRNO");        
		String[] DLIV_DIRNO    = (String[]) context.get("DLIV_DIRNO");        
		String[] ALLOC_SEQ     = (String[]) context.get("ALLOC_SEQ");        
		String[] TRANS_CAR_NO  = (String[]) context.get("TRANS_CAR_NO");        
		String[] LANE_TP 			= (String[]) context.get("LANE_TP");        
		String[] ENTERANCE_SEQ = (String[]) context.get("ENTERANCE_SEQ");  

		String ship_prog_cd = null;

		
		if(rowStuts1 != null) {		
			for (int i = 0; i < rowStuts1.length; i++) {
				
				if (CHK[i].equals("Y")) {
					// Starts true and is cleared by any record with code "03", so an empty result
					// also leaves it true and triggers the third update.
					boolean note = true;
					
					PosParameter param0 = new PosParameter();
					
					// The first update takes allocation seq, car number, lane type and entrance
					// seq as parameters 0 to 3, with DLIV_DIRNO as parameter 4. The second update
					// uses only the first two plus DLIV_DIRNO.
					param0.setWhereClauseParameter(0, ALLOC_SEQ[i]); 
					param0.setWhereClauseParameter(1, TRANS_CAR_NO[i]);
					param0.setWhereClauseParameter(2, LANE_TP[i]);
					param0.setWhereClauseParameter(3, ENTERANCE_SEQ[i]);				
					param0.setWhereClauseParameter(4, DLIV_DIRNO[i]);	
					getDao("mesdao").update("UIJ010040_01.update",param0);
					
					PosParameter param1 = new PosParameter(); 
					param1.setWhereClauseParameter(0, ALLOC_SEQ[i]); 
					param1.setWhereClauseParameter(1, TRANS_CAR_NO[i]);					
					param1.setWhereClauseParameter(2, DLIV_DIRNO[i]);
					getDao("mesdao").update("UIJ010040_04.update",param1);	
						
				
					PosRow row;
					PosParameter param3 = new PosParameter();
					param3.setWhereClauseParameter(0, SHIP_DIRNO[i]);
					PosRowSet rows = getDao("mesdao").find("UIJ010040_select_ship",param3);	
					
					while(rows.hasNext()) {
					   row = (PosRow) rows.next();	
					   // SHIP_PROG_CD must be non-null for the equals check below. The loop does
					   // not stop at the first match, so every record is still logged.
					   ship_prog_cd = (String) row.getAttribute("SHIP_PROG_CD");	 
					  
					   this.logger.logInfo(SHIP_DIRNO[i] +" saveSHIPDIR查看发货指示号下的钢卷状态 : "+DLIV_DIRNO[i]+" : "+ship_prog_cd );
						// 查找在这个发货指示号下的所有钢卷是否都装完							
						if(ship_prog_cd.equals("03")){
							note =false;	
						}
					}
					this.logger.logInfo("saveSHIPDIR 查看发货指示号下的钢卷是否全部装完标志 : "+note); 
					// Example: codes 01 and 02 leave note true and the update runs; codes 01 and
					// 03 set it false and the update is skipped.
					if(note){
						PosParameter param2 = new PosParameter();
						param2.setWhereClauseParameter(0, SHIP_DIRNO[i]);
						getDao("mesdao").update("UIJ010040_03.update",param2);
					}
					
				}	
			}
		
		return "success";  //返回保存成功  
		}
		else {
		return "success";
		}
		
	}

}
