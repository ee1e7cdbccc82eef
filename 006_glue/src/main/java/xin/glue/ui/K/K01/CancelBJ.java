/*
 * For each row whose CHK is neither empty nor "N", runs UIK010010_01.insert through the DAO update
 * call. It binds three where parameters in order: REG_ID[0], the row's APPOINT_NOTE and the row's
 * OLD_SAMPL_NO.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : Cancel 报检 (K01)
*/


public class CancelBJ extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		// Only the first REG_ID element is read, so one value serves every row. APPOINT_NOTE and
		// OLD_SAMPL_NO need an entry for each CHK index.
		String REG_ID []    = (String[]) ctx.get("REG_ID");
		String APPOINT_NOTE []    = (String[]) ctx.get("APPOINT_NOTE");


		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            pp.setWhereClauseParameter(0, REG_ID[0]);
            pp.setWhereClauseParameter(1, APPOINT_NOTE[i]);
            pp.setWhereClauseParameter(2, OLD_SAMPL_NO[i]);


			getDao("mesdao").update("UIK010010_01.insert", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
