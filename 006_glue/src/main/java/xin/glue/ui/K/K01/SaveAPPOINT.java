/*
 * For each row whose CHK is neither empty nor "N", EXIST_YN chooses the statement: "Y" runs
 * UIK010010_02.insert, and any other value runs UIK010010_01.insert. Both go through the DAO
 * update call and bind REG_ID[0], the row's APPOINT_NOTE and the row's OLD_SAMPL_NO.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 指定保存 (K01)
*/


public class SaveAPPOINT extends PosActivity {
    public String runActivity(PosContext ctx) {

		String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");
		String APPOINT_NOTE []    = (String[]) ctx.get("APPOINT_NOTE");
		String EXIST_YN []    = (String[]) ctx.get("EXIST_YN");

		
		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
				
				// EXIST_YN needs an entry for each selected row index.
				if(EXIST_YN[i].equals("Y")){//已经存在指定 
					
					PosParameter pp = new PosParameter();
		            pp.setWhereClauseParameter(0, REG_ID[0]);
		            pp.setWhereClauseParameter(1, APPOINT_NOTE[i]);
                    pp.setWhereClauseParameter(2, OLD_SAMPL_NO[i]);
		            // This branch binds OLD_SAMPL_NO twice, at positions 2 and 3, so its statement
		            // takes four where parameters against three in the other branch.
		            pp.setWhereClauseParameter(3, OLD_SAMPL_NO[i]);

					getDao("mesdao").update("UIK010010_02.insert", pp);
				}else{//지정 처리 및 등록 
					PosParameter pp = new PosParameter();
		            pp.setWhereClauseParameter(0, REG_ID[0]);
		            pp.setWhereClauseParameter(1, APPOINT_NOTE[i]);
		            pp.setWhereClauseParameter(2, OLD_SAMPL_NO[i]);

					
					getDao("mesdao").update("UIK010010_01.insert", pp);
				}
			}
			
			
		} //for
		
      return "success";
    }
}
