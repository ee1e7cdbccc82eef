/*
 * Loads one of two roll group lists into rs, using query UIF021010_1 when the first WF value is
 * "W" and UIF021010_2 otherwise.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindRollWthThkGrp extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		PosRowSet rowSet = null;
		String[] WF = (String[]) ctx.get("WF");

		// Any other first value, null included, takes the second query.
		if ("W".equals(WF[0])) {
			rowSet = getDao("mesdao").find("UIF021010_1.find");
		} else {
			// 厚度
			rowSet = getDao("mesdao").find("UIF021010_2.find");
		}

		ctx.put("rs", rowSet);

		return "success";
	}
}
