/*
 * Checks the first FROM_ADDR, TO_ADDR, CR_NO and SLAB_NO values and gets a result code from
 * creatCrNoChek. It calls CrNoCreate with type "B" only when that code is "A", and reports the
 * code as MSG_CON in the MESSAGES map.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.util.HashMap;
import java.util.Map;

public class SaveCrCommand extends PosActivity {
	public String runActivity(PosContext context) {
		YardHandle ydhl = new YardHandle(getDao("mesdao"));
		String[] FROM_ADDR = (String[]) context.get("FROM_ADDR");
		String[] TO_ADDR = (String[]) context.get("TO_ADDR");
		String[] CR_NO = (String[]) context.get("CR_NO");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		Map map = new HashMap(2);
		// Any empty value reports "E" without touching the yard data.
		if ("".equals(FROM_ADDR[0]) || "".equals(TO_ADDR[0])
				|| "".equals(CR_NO[0]) || "".equals(SLAB_NO[0])) {
			map.put("MSG_CON", "E");
			context.put("MESSAGES", map);
			return "success";
		}

		String resMsg = ydhl.creatCrNoChek(SLAB_NO[0], FROM_ADDR[0]);

		if (resMsg.equals("A")) {
			ydhl.CrNoCreate("B", SLAB_NO[0], FROM_ADDR[0], TO_ADDR[0], CR_NO[0]);
		}
		map.put("MSG_CON", resMsg);
		context.put("MESSAGES", map);
		return "success";
	}

}
