/*
 * For each row whose CHK is neither empty nor "N", runs UIK010010_01.update with four where
 * parameters. REG_ID[0] fills positions 0 and 1, followed by the row's APPOINT_NOTE and
 * OLD_SAMPL_NO.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 報検変更 (K01)
*/


public class UpdateHotCoil extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");
		String APPOINT_NOTE []    = (String[]) ctx.get("APPOINT_NOTE");

		
		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            // The same REG_ID[0] fills two placeholders, so one value is used for both and for
            // every row.
            pp.setWhereClauseParameter(0, REG_ID[0]);
            pp.setWhereClauseParameter(1, REG_ID[0]);
            pp.setWhereClauseParameter(2, APPOINT_NOTE[i]);
            pp.setWhereClauseParameter(3, OLD_SAMPL_NO[i]);


			getDao("mesdao").update("UIK010010_01.update", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
