/*
 * Uses only the first LINE_POSITION value. It calls CrLockUdt for FML030 with flag "N" and an
 * empty value, then runs the std_yd update with "0" for that position.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveLockFlag extends PosActivity {
	YardHandle ydhl = new YardHandle(getDao("mesdao"));

	public String runActivity(PosContext context) {

		String[] LINE_POSITION = (String[]) context.get("LINE_POSITION");
		ydhl.CrLockUdt("FML030", "N", "", LINE_POSITION[0]);
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, "0");
		param1.setWhereClauseParameter(1, LINE_POSITION[0]);

		getDao("mesdao").update("UIG040042_std_yd.update", param1);

		return "success";
	}
}
