/*
 * Saves rows of CHEM_CD, CHEM_MIN, CHEM_MAX, DISPLAY_LEN and ROND_STL_GRD. Each row's flag in
 * rowStatus picks an insert, update or delete through a named DAO statement, and a
 * SaveModifyHistory entry under INFID follows each one. Per-row arrays are indexed by the row,
 * while REG_NM is read only at index 0. Updates also bind CHEMCD, CHEMMIN, CHEMMAX and RONDSTLGRD
 * after the new values.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import org.apache.commons.lang.StringUtils;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveIngrRound extends PosActivity {

	public String runActivity(PosContext context) {
		String INFID = "UIB010071";
		PosParameter param = null;
		PosGenericDao dao = getDao("mesdao");
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] REG_NM = (String[]) context.get("REG_NM");
		
		String[] CHEM_CD = (String[]) context.get("CHEM_CD");
		String[] CHEM_MIN = (String[]) context.get("CHEM_MIN");
		String[] CHEM_MAX = (String[]) context.get("CHEM_MAX");
		String[] DISPLAY_LEN = (String[]) context.get("DISPLAY_LEN");
		String[] ROND_STL_GRD = (String[]) context.get("ROND_STL_GRD");
		
		String[] CHEMCD = (String[]) context.get("CHEMCD");
		String[] CHEMMIN = (String[]) context.get("CHEMMIN");
		String[] CHEMMAX = (String[]) context.get("CHEMMAX");
		String[] RONDSTLGRD = (String[]) context.get("RONDSTLGRD");

		if (rowStatus != null) {
			int len = rowStatus.length;
			int j = 0;
			for (int i = 0; i < len; i++) {

				param = new PosParameter();
				j = 0;
				// The first row with empty code, min, max and grade ends the method at once: rows
				// before it are already saved, and rows after it are not. For example, with three
				// rows and row 1 blank, only row 0 is written. StringUtils.isEmpty treats a null
				// grade like "", but a null in any of the other three fields makes this check
				// fail.
				if ("".equals(CHEM_CD[i]) && "".equals(CHEM_MIN[i]) && "".equals(CHEM_MAX[i]) && StringUtils.isEmpty(ROND_STL_GRD[i]) ) {
					return "success";
				}
				
				// The insert binds six values by fixed position, and the log records those value
				// parameters.
				if ("i".equals(rowStatus[i])) {

					param.setValueParamter(0, ROND_STL_GRD[i]);
					param.setValueParamter(1, CHEM_CD[i]);
					param.setValueParamter(2, CHEM_MIN[i]);
					param.setValueParamter(3, CHEM_MAX[i]);
					param.setValueParamter(4, DISPLAY_LEN[i]);
					param.setValueParamter(5, REG_NM[0]);
					dao.insert("UIB010171_01.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"I", "UIB010171_01.INSERT" , param
									.getValueParameters(), "",REG_NM[0]);

				}

				else if ("u".equals(rowStatus[i])) {

					// Ten where-clause values in placeholder order: the six new values, then the
					// four pre-edit values.
					param.setWhereClauseParameter(j++, CHEM_CD[i]);
					param.setWhereClauseParameter(j++, ROND_STL_GRD[i]);
					param.setWhereClauseParameter(j++, CHEM_MIN[i]);
					param.setWhereClauseParameter(j++, CHEM_MAX[i]);
					param.setWhereClauseParameter(j++, DISPLAY_LEN[i]);
					param.setWhereClauseParameter(j++, REG_NM[0]);
					// where条件（修改前的值）
					param.setWhereClauseParameter(j++, CHEMCD[i]);
					param.setWhereClauseParameter(j++, CHEMMIN[i]);
					param.setWhereClauseParameter(j++, CHEMMAX[i]);
					param.setWhereClauseParameter(j++, RONDSTLGRD[i]);

					dao.update("UIB010171_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"U", "UIB010171_01.UPDATE" , param
									.getValueParameters(), "",REG_NM[0]);

				} else if ("d".equals(rowStatus[i])) {

					// The delete matches on the row's current CHEM_CD, CHEM_MIN, CHEM_MAX and
					// ROND_STL_GRD, not on the pre-edit arrays used by the update.
					param.setWhereClauseParameter(j++, CHEM_CD[i]);
					param.setWhereClauseParameter(j++, CHEM_MIN[i]);
					param.setWhereClauseParameter(j++, CHEM_MAX[i]);
					param.setWhereClauseParameter(j++, ROND_STL_GRD[i]);
					
					dao.delete("UIB010171_01.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"D", "UIB010171_01.DELETE"
									, param.getValueParameters(), "",REG_NM[0]);

				}

			}

			return "success";
		}
		return "success";
	}

}
