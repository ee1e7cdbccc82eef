/*
 * For each row whose CHK is neither empty nor "N", runs UIK010010_02.update. It binds REG_ID[0] as
 * where parameter 0 and the row's OLD_SAMPL_NO as parameter 1, then returns "success".
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : Cancel 指定 (K01)
*/


public class CancelZD extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");

		
		// The iteration length comes from CHK, so OLD_SAMPL_NO must be at least as long.
		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            pp.setWhereClauseParameter(0, REG_ID[0]);
            pp.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
			getDao("mesdao").update("UIK010010_02.update", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
