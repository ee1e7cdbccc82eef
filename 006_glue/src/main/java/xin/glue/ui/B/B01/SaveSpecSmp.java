/*
 * Saves per-grade sampling settings (charge count and yes/no flag) for each grid row, updating
 * when `CUNZAI` is "Y" and inserting when it is "N", with `REG_NM[0]` as registrant.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveSpecSmp extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosParameter param = null;
		PosGenericDao dao = getDao("mesdao");

		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");
		String[] SMP_CHARGE_YN = (String[]) context.get("SMP_CHARGE_YN");
		String[] CHARGE_CNT = (String[]) context.get("CHARGE_CNT");
		String[] CUNZAI = (String[]) context.get("CUNZAI");
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] REG_NM = (String[]) context.get("REG_NM");

		// The row count comes from `rowStatus`, whose values are never read; `CUNZAI` and the
		// column arrays need at least that many entries.
		int len = rowStatus.length;
		for (int i = 0; i < len; i++) {
			param = new PosParameter();
			// CUNZAI: Y = record exists (update), N = new record (insert)
			if ("Y".equals(CUNZAI[i])) {
				param.setWhereClauseParameter(0, CHARGE_CNT[i]);
				param.setWhereClauseParameter(1, SMP_CHARGE_YN[i]);
				param.setWhereClauseParameter(2, REG_NM[0]);

				param.setWhereClauseParameter(3, SPEC_STL_GRD[i]);
				dao.update("UIB010181_01.UPDATE", param);
			} else if ("N".equals(CUNZAI[i])) {
				// Rows whose `CUNZAI` is neither "Y" nor "N" are skipped. The insert binds the
				// grade first, whereas the update binds it last as the locating value.
				param.setValueParamter(0, SPEC_STL_GRD[i]);
				param.setValueParamter(1, CHARGE_CNT[i]);
				param.setValueParamter(2, SMP_CHARGE_YN[i]);
				param.setValueParamter(3, REG_NM[0]);

				dao.insert("UIB010181_01.INSERT", param);
			}
		}
		return "success";
	}
}
