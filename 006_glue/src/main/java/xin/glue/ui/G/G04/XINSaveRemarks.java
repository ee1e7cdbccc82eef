/*
 * Saves remarks for the slabs the user ticked. It walks the rowStatus rows and, for each row whose
 * CHK is "Y", sets that row's REMARKS on its SLAB_NO. The CHK, SLAB_NO and REMARKS arrays must be
 * at least as long as rowStatus.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XINSaveRemarks extends PosActivity {

	public String runActivity(PosContext ctx) {

		String[] rowStatus = (String[]) ctx.get("rowStatus");

		String[] CHK = (String[]) ctx.get("CHK");

		String[] SLAB_NO = (String[]) ctx.get("SLAB_NO");

		String[] REMARKS = (String[]) ctx.get("REMARKS");

		for (int i = 0; i < rowStatus.length; i++) {

			if (CHK[i].equals("Y")) {
				// 更新板坯备注
				PosParameter param5 = new PosParameter();
				param5.setWhereClauseParameter(0, REMARKS[i]);
				param5.setWhereClauseParameter(1, SLAB_NO[i]);
				getDao("mesdao").update("UIG040061_SLAB_REMARK.update", param5);
			}

		}
		ctx.put("MESSAGES", " 操作成功! ");
		return "success";
	}

}
