/*
 * For each row whose CHK is neither empty nor "N", runs UIK010020_01.delete. It binds REG_ID[0]
 * and the row's OLD_SAMPL_NO as where parameters 0 and 1; DeleteBJ binds only the sample number.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 報檢取消 (K01)
*/


public class DeleteBJ2 extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");


		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            // REG_ID is read at index 0 only, so one value is bound for all rows.
            pp.setWhereClauseParameter(0, REG_ID[0]);
            pp.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);

			getDao("mesdao").update("UIK010020_01.delete", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
