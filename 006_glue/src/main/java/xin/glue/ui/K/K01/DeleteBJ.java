/*
 * Runs UIK010010_01.delete through the DAO update call once per selected row, passing only that
 * row's OLD_SAMPL_NO.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 @Content : 報檢取消 (K01)
*/


public class DeleteBJ extends PosActivity {
    public String runActivity(PosContext ctx) {

	    String OLD_SAMPL_NO [] = (String[]) ctx.get("OLD_SAMPL_NO");
		String chk [] = (String[]) ctx.get("CHK");

		
		for (int i = 0; i < chk.length; i++) {
			
			
			// CHK values "" and "N" skip the row; every other value selects it.
			if (!chk[i].equals("") &&  chk[i] != null && !chk[i].equals("N")){
		
			PosParameter pp = new PosParameter();
            pp.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
			getDao("mesdao").update("UIK010010_01.delete", pp);

			
			}
			
			
		} //for
		
      return "success";
    }
}
