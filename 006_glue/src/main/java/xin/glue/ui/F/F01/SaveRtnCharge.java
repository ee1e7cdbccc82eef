/*
 * Writes back each grid row marked as updated, running one update statement per row with that
 * row's charge values.
 */
package xin.glue.ui.F.F01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveRtnCharge extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

		String[] rowStatus = (String[]) context.get("rowStuts");
		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
		String[] CHARGE_MANA_NO = (String[]) context.get("CHARGE_MANA_NO");

		// rowStatus, CHARGE_NO and CHARGE_MANA_NO are parallel arrays indexed by row, and any
		// status other than "u" is skipped.
		for (int i = 0; i < rowStatus.length; i++) {
			if ("u".equals(rowStatus[i])) {
				// 数据更新操作
				PosParameter param = new PosParameter();

				param.setWhereClauseParameter(0, CHARGE_MANA_NO[i]);
				param.setWhereClauseParameter(1, CHARGE_NO[i]);
				getDao("mesdao").update("UIF012060.update",param);

			}

		}

		return "success";
	}

}
