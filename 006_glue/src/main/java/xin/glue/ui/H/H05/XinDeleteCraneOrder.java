/*
 * Cancels a crane order by running UIH050020_02.update with the user id and order sequence. It
 * then runs UIH050020_03.update twice: once for the source address and once for the destination
 * address. Only the first element of each context array is used.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

// 删除行吊指令
public class XinDeleteCraneOrder extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] ordSeq = (String[]) context.get("ORD_SEQ");
		String[] fromAddr = (String[]) context.get("FROM_ADDR");
		String[] TO_ADDR = (String[]) context.get("TO_ADDR");
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		PosParameter param0 = new PosParameter();
		param0.setWhereClauseParameter(0, REG_ID[0]);
		param0.setWhereClauseParameter(1, ordSeq[0]);
		getDao("mesdao").update("UIH050020_02.update", param0);
		
		// An address starting with "B" or "C0" gets "00" appended, so "B12" becomes "B1200", while
		// an address such as "A305" is passed unchanged. The address needs at least two characters
		// for the second test whenever it does not start with "B".
		if (fromAddr[0].substring(0, 1).equals("B")
				|| fromAddr[0].substring(0, 2).equals("C0")) {
			PosParameter param1 = new PosParameter();
			param1.setWhereClauseParameter(0, fromAddr[0] + "00");
			getDao("mesdao").update("UIH050020_03.update", param1);
		} else {
			PosParameter param1 = new PosParameter();
			param1.setWhereClauseParameter(0, fromAddr[0]);
			getDao("mesdao").update("UIH050020_03.update", param1);
		}
		// This applies the same padding rule to the destination as to the source, so each address
		// is handled independently.
		if (TO_ADDR[0].substring(0, 1).equals("B") || TO_ADDR[0].substring(0, 2).equals("C0")) {
			PosParameter param2 = new PosParameter();
			param2.setWhereClauseParameter(0, TO_ADDR[0] + "00");
			getDao("mesdao").update("UIH050020_03.update", param2);
		} else {
			PosParameter param2 = new PosParameter();
			param2.setWhereClauseParameter(0, TO_ADDR[0]);
			getDao("mesdao").update("UIH050020_03.update", param2);
		}
		return "success";
	}

}
