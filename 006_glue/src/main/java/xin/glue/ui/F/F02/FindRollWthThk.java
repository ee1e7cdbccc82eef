/*
 * Loads one of two roll lists into rs, using query UIF021030_1 when the first WF value is "W" and
 * UIF021030_2 otherwise.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindRollWthThk extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		PosRowSet rowSet = null;

		String[] WF = (String[]) ctx.get("WF");

		// Any other first value, null included, takes the second query.
		if ("W".equals(WF[0])) {

			rowSet = getDao("mesdao").find("UIF021030_1.find");

		} else {

			rowSet = getDao("mesdao").find("UIF021030_2.find");
		}

		ctx.put("rs", rowSet);

		return "success";
	}
}
