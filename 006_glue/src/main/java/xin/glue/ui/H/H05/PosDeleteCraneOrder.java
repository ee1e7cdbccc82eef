/*
 * Cancels crane orders: for each row it runs one update keyed by from-address, crane number and
 * to-address. A null status array does nothing; the other three arrays must be at least as long as
 * it.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosDeleteCraneOrder extends PosActivity {
	public String runActivity(PosContext context) {
		String[] status = (String[]) context.get("status");
		String[] fromAddress = (String[]) context.get("FROM_ADDR");
		String[] craneNo = (String[]) context.get("CR_NO");
		String[] toAddress = (String[]) context.get("TO_ADDR");
	
		if	 ( status != null  ) {
			
			for ( int i = 0 ; i < status.length ; i++ ) {
				PosParameter param0 = new PosParameter(); 
				
				param0.setWhereClauseParameter(0, fromAddress[i]);
				param0.setWhereClauseParameter(1, craneNo[i]);
				param0.setWhereClauseParameter(2, toAddress[i]);

				getDao("mesdao").update("UIH050020_08.update", param0);
			}
		}

		return "success";
	}
}
