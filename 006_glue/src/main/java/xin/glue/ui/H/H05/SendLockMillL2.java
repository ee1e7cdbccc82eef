/*
 * Writes at most one insert through the mesdao statement UIH050030_LOCK_SEND.insert, using only
 * the first address in each array. A source whose two-character prefix starts with "B" or equals
 * "C0" takes priority and inserts HML030 with the source's first three characters. Otherwise a
 * destination matching the same rule inserts HML060 with its first three characters. If neither
 * matches, nothing is written.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SendLockMillL2 extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] FROM_ADDR=(String[]) context.get("FROM_ADDR");
		String[] TO_ADDR=(String[]) context.get("TO_ADDR");
		// Both addresses must have at least two characters for these substrings, and the matching
		// one needs three for the insert below.
		String FromPos = FROM_ADDR[0].substring(0,2);
		String ToPos = TO_ADDR[0].substring(0,2);
		String TC_ID = null;
		if ((FromPos!=null && FromPos.substring(0, 1).equals("B")) ||(FromPos!=null && FromPos.equals("C0"))) {
			TC_ID = "HML030";
			PosParameter param1 = new PosParameter();
			param1.setValueParamter(0, TC_ID);
			param1.setValueParamter(1, FROM_ADDR[0].substring(0, 3));
			getDao("mesdao").insert("UIH050030_LOCK_SEND.insert", param1);
		} else if ((ToPos!=null && ToPos.substring(0, 1).equals("B")) ||(ToPos!=null && ToPos.equals("C0"))) {
			TC_ID = "HML060";
			PosParameter param1 = new PosParameter();
			param1.setValueParamter(0, TC_ID);
			param1.setValueParamter(1, TO_ADDR[0].substring(0, 3));
			getDao("mesdao").insert("UIH050030_LOCK_SEND.insert", param1);
		}
		return "success";
	}

}
