/*
 * Runs one update with DTime[0], SMP_NO[0] and SMP_CUT_LOC[0], in that order, and returns
 * "success".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/** 
* @ClassName: SaveLotDscTime 
* @Description: 保存-上下料时间
*/
public class SaveLotDscTime extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		String[] DTime=(String[]) context.get("DTime");
		String[] SMP_NO=(String[]) context.get("SMP_NO");
		String[] SMP_CUT_LOC=(String[]) context.get("SMP_CUT_LOC");
		PosParameter param  = new PosParameter();
		// Any entries past index 0 are ignored.
		param.setWhereClauseParameter(0, DTime[0]);
		param.setWhereClauseParameter(1, SMP_NO[0]);
		param.setWhereClauseParameter(2, SMP_CUT_LOC[0]);
		getDao("mesdao").update("UIB020130_02.UPDATE", param);
		
		return "success";
	}

}
