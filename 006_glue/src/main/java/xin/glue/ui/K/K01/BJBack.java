/*
 * Runs UIK010020_03.update once per selected row, with that row's OLD_SAMPL_NO as the only where
 * parameter, and returns "success".
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 報檢回傳 (K01)
*/


public class BJBack extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		
		for (int i = 0; i < chk.length; i++) {
			
			
			// A row counts as selected when CHK is neither empty nor "N", so "Y" or any other
			// value qualifies.
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            pp.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
			 		
			getDao("mesdao").update("UIK010020_03.update", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
