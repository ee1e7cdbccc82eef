/*
 * Runs one yard update per label, passing that row's value and the label itself as the two
 * where-clause parameters; value must be at least as long as label.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveCoilYard extends PosActivity {
	public String runActivity(PosContext context) {
		String[] status = (String[]) context.get("rowStuts");
		String[] label = (String[]) context.get("label");
		String[] value = (String[]) context.get("value");
	
		for ( int i = 0 ; i < label.length ; i++ ) {		
			PosParameter param0 = new PosParameter(); 
			
			param0.setWhereClauseParameter(0, value[i]);
			param0.setWhereClauseParameter(1, label[i]);

			getDao("mesdao").update("UIH050010_01.update", param0);
		}
	
		return "success";
	}
}
