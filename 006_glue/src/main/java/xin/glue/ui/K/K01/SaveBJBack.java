/*
 * For each row whose CHK is neither empty nor "N", runs UIK010010_03.update. It binds three where
 * parameters in order: the row's CUR_LOAD_LOC, REG_ID[0] and the row's OLD_SAMPL_NO.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 報検結果保存  (K01)
*/


public class SaveBJBack extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");
		String REG_ID []    = (String[]) ctx.get("REG_ID");
		String CUR_LOAD_LOC []    = (String[]) ctx.get("CUR_LOAD_LOC");

		
		for (int i = 0; i < chk.length; i++) {
			
			
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
			PosParameter pp = new PosParameter();
			
            // REG_ID is read at index 0 for every row, while the other two arrays are indexed by
            // row and must cover each CHK index.
            pp.setWhereClauseParameter(0, CUR_LOAD_LOC[i]);
            pp.setWhereClauseParameter(1, REG_ID[0]);
            pp.setWhereClauseParameter(2, OLD_SAMPL_NO[i]);

			getDao("mesdao").update("UIK010010_03.update", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
