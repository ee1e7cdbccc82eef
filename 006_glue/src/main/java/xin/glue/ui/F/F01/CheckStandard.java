/*
 * Checks whether the standard rows found for one charge number all carry their target values, and
 * reports the result as "Y" or "N" under the context key rs4. Only the first element of
 * CHARGE_MANA_NO_EN is used, and rs4 is left unset when that element is empty or the array is
 * null.
 */
package xin.glue.ui.F.F01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class CheckStandard extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

		String[] rowStatus = (String[]) context.get("rowStuts");
		String[] chargeManaNo = (String[]) context.get("CHARGE_MANA_NO_EN");

		if (chargeManaNo != null && !"".equals(chargeManaNo[0])) {
			PosParameter param = new PosParameter();

			// Parameter 0 is the third character alone, e.g. "12345" gives "3", so the value needs
			// at least three characters or substring throws.
			param.setWhereClauseParameter(0, chargeManaNo[0].substring(2, 3));
			param.setWhereClauseParameter(1, chargeManaNo[0]);

			PosRowSet rowset = getDao("mesdao").find("UIF012030_STL_STANDARD.find", param);

			// Set to "Y" before the loop, so a query that returns no rows passes.
			context.put("rs4", "Y");
			while (rowset.hasNext()) {
				PosRow row = rowset.next();
				String CHARGE_MANA_NO = (String) row.getAttribute("CHARGE_MANA_NO");
				String BOF_TEMP_TGT = (String) row.getAttribute("BOF_TEMP_TGT");
				String CAS_TEMP_TGT = (String) row.getAttribute("CAS_TEMP_TGT");
				String RH_TEMP_TGT = (String) row.getAttribute("RH_TEMP_TGT");
				String LF_TEMP_TGT = (String) row.getAttribute("LF_TEMP_TGT");
				String PREV_CHARGE_WGT = (String) row.getAttribute("PREV_CHARGE_WGT");

				if (BOF_TEMP_TGT == null || "".equals(BOF_TEMP_TGT) || CAS_TEMP_TGT == null
						|| "".equals(CAS_TEMP_TGT) || RH_TEMP_TGT == null || "".equals(RH_TEMP_TGT)
						|| LF_TEMP_TGT == null || "".equals(LF_TEMP_TGT) || PREV_CHARGE_WGT == null
						|| "".equals(PREV_CHARGE_WGT)) {

					// The first row with any of the five values null or empty decides the result,
					// so the loop stops there.
					context.put("rs4", "N");
					break;
				}
			}

		}
		return "success";
	}

}
