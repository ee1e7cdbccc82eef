/*
 * Saves the thickness and width ranges of one size spec code, which arrive as parallel arrays from
 * two grids, and logs each change through SaveModifyHistory.writeLog under INFID. When rowStatus1
 * is present, everything for the spec is deleted first. Then rowStatus2 drives the thickness rows
 * and rowStatus3 the width rows: each row is inserted, updated or deleted according to its flag,
 * but only when its check flag is "Y". SIZE_SPEC_CD, SIZE_RMK and REG_NM are read only at index 0,
 * while per-row fields are read at index i. Each DAO call is followed at once by a log call that
 * carries the same parameter list.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveHCSizeMap extends PosActivity {
	
	/**
	 * The DAO is fetched once, when the instance is built, and every runActivity call on that
	 * instance shares it.
	 */
	private PosGenericDao dao = getDao("mesdao");
	/**
	 * Interface id passed to every history entry this class writes.
	 */
	String INFID = "UIB010322";
	public String runActivity(PosContext context) {		
		/**
		 * SIZE NM
		 */
		String[] SIZE_SPEC_CD = (String[]) context.get("SIZE_SPEC_CD");
		String[] SIZE_RMK = (String[]) context.get("SIZE_RMK");
		
		/**
		 * T
		 */
		String[] T_CHK = (String[]) context.get("T_CHK");
		String[] C_THK_MIN = (String[]) context.get("C_THK_MIN");
		String[] C_THK_MAX = (String[]) context.get("C_THK_MAX");
		String[] T_TOL_MIN = (String[]) context.get("T_TOL_MIN");
		String[] T_TOL_MAX = (String[]) context.get("T_TOL_MAX");
		String[] H_THK_AIM = (String[]) context.get("H_THK_AIM");
		String[] C_THK_MIN1 = (String[]) context.get("C_THK_MIN1");
		String[] C_THK_MAX1 = (String[]) context.get("C_THK_MAX1");
		
		/**
		 * W
		 */
		String[] W_CHK = (String[]) context.get("W_CHK");
		String[] C_WTH_MIN = (String[]) context.get("C_WTH_MIN");
		String[] C_WTH_MAX = (String[]) context.get("C_WTH_MAX");
		String[] W_TOL_MIN = (String[]) context.get("W_TOL_MIN");
		String[] W_TOL_MAX = (String[]) context.get("W_TOL_MAX");
		String[] H_WTH_AIM = (String[]) context.get("H_WTH_AIM");
		String[] C_WTH_MIN1 = (String[]) context.get("C_WTH_MIN1");
		String[] C_WTH_MAX1 = (String[]) context.get("C_WTH_MAX1");
		
		String[] rowStatus1 = (String[]) context.get("rowStatus1");
		String[] rowStatus2 = (String[]) context.get("rowStatus2");
		String[] rowStatus3 = (String[]) context.get("rowStatus3");
		String[] REG_NM = (String[]) context.get("REG_NM");
		
		PosParameter param = null;
		// The presence of rowStatus1, not its contents, triggers the full delete for
		// SIZE_SPEC_CD[0]. Because it runs before the row loops, rows inserted below survive it.
		if (rowStatus1 != null) {
			// where
			param = new PosParameter();
			param.setWhereClauseParameter(0, SIZE_SPEC_CD[0]);
			dao.delete("UIB010322_02.DELETE", param);
			SaveModifyHistory.writeLog(dao, INFID, "D",
					"UIB010322_02.DELETE", param.getWhereClauseParamters(), "",REG_NM[0]);
		}
		if (rowStatus2 != null) {
			param = new PosParameter();
			int len = rowStatus2.length;
			int j = 0;
			for (int i = 0; i < len; i++) {
				j = 0;
				param = new PosParameter();
				// A row whose T_CHK is not "Y", or whose flag is not "i", "u" or "d", is skipped,
				// and the parameter just built is discarded.
				if ("i".equals(rowStatus2[i]) && "Y".equals(T_CHK[i])) {
					param.setValueParamter(j++, SIZE_SPEC_CD[0]);
					param.setValueParamter(j++, C_THK_MIN[i]);
					param.setValueParamter(j++, C_THK_MAX[i]);
					param.setValueParamter(j++, H_THK_AIM[i]);
					param.setValueParamter(j++, T_TOL_MIN[i]);
					param.setValueParamter(j++, T_TOL_MAX[i]);
					param.setValueParamter(j++, SIZE_RMK[0]);
					param.setValueParamter(j++, REG_NM[0]);
					dao.insert("UIB010322_THK_01.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"I", "UIB010322_THK_01.INSERT", param
									.getValueParameters(), "",REG_NM[0]);
				} else if ("u".equals(rowStatus2[i]) && "Y".equals(T_CHK[i])) {
					// All ten values go into where-clause slots: the new range, aim, tolerances,
					// remark and user first, then SIZE_SPEC_CD[0], C_THK_MIN1 and C_THK_MAX1. This
					// order must match the statement's placeholders, and the same list is what
					// gets logged.
					param.setWhereClauseParameter(j++, C_THK_MIN[i]);
					param.setWhereClauseParameter(j++, C_THK_MAX[i]);
					param.setWhereClauseParameter(j++, H_THK_AIM[i]);
					param.setWhereClauseParameter(j++, T_TOL_MIN[i]);
					param.setWhereClauseParameter(j++, T_TOL_MAX[i]);
					param.setWhereClauseParameter(j++, SIZE_RMK[0]);
					param.setWhereClauseParameter(j++, REG_NM[0]);
					param.setWhereClauseParameter(j++, SIZE_SPEC_CD[0]);
					param.setWhereClauseParameter(j++, C_THK_MIN1[i]);
					param.setWhereClauseParameter(j++, C_THK_MAX1[i]);
					dao.update("UIB010322_THK_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"U", "UIB010322_THK_01.UPDATE", param
									.getWhereClauseParamters(), "",REG_NM[0]);
				} else if ("d".equals(rowStatus2[i]) && "Y".equals(T_CHK[i])) {
					// Thickness and width deletes share "UIB010322_01.DELETE". The literal "THK"
					// here, versus "WTH" in the width loop, tells the two apart, and the two "0"
					// values fill the last two positions.
					param.setWhereClauseParameter(j++, SIZE_SPEC_CD[0]);
					param.setWhereClauseParameter(j++, "THK");
					param.setWhereClauseParameter(j++, C_THK_MIN[i]);
					param.setWhereClauseParameter(j++, C_THK_MAX[i]);
					param.setWhereClauseParameter(j++, "0");
					param.setWhereClauseParameter(j++, "0");
					dao.delete("UIB010322_01.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"D","UIB010322_01.DELETE"
									, param.getWhereClauseParamters(), "",REG_NM[0]);
				}
			}
		}

		if (rowStatus3 != null) {
			param = new PosParameter();
			int len = rowStatus3.length;
			int j = 0;
			for (int i = 0; i < len; i++) {
				j = 0;
				param = new PosParameter();
				// Unlike the thickness insert, the width insert passes the literal "WTH" and two
				// "0" values before the width range, for eleven values in all.
				if ("i".equals(rowStatus3[i]) && "Y".equals(W_CHK[i])) {
					param.setValueParamter(j++, SIZE_SPEC_CD[0]);
					param.setValueParamter(j++, "WTH");
					param.setValueParamter(j++, "0");
					param.setValueParamter(j++, "0");
					param.setValueParamter(j++, C_WTH_MIN[i]);
					param.setValueParamter(j++, C_WTH_MAX[i]);
					param.setValueParamter(j++, H_WTH_AIM[i]);
					param.setValueParamter(j++, W_TOL_MIN[i]);
					param.setValueParamter(j++, W_TOL_MAX[i]);
					param.setValueParamter(j++, SIZE_RMK[0]);
					param.setValueParamter(j++, REG_NM[0]);
					dao.insert("UIB010322_WTH_01.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"I", "UIB010322_WTH_01.INSERT", param
									.getValueParameters(), "",REG_NM[0]);
				} else if ("u".equals(rowStatus3[i]) && "Y".equals(W_CHK[i])) {
					// Same ten-position order as the thickness update, with C_WTH_MIN1 and
					// C_WTH_MAX1 last.
					param.setWhereClauseParameter(j++, C_WTH_MIN[i]);
					param.setWhereClauseParameter(j++, C_WTH_MAX[i]);
					param.setWhereClauseParameter(j++, H_WTH_AIM[i]);
					param.setWhereClauseParameter(j++, W_TOL_MIN[i]);
					param.setWhereClauseParameter(j++, W_TOL_MAX[i]);
					param.setWhereClauseParameter(j++, SIZE_RMK[0]);
					param.setWhereClauseParameter(j++, REG_NM[0]);
					param.setWhereClauseParameter(j++, SIZE_SPEC_CD[0]);
					param.setWhereClauseParameter(j++, C_WTH_MIN1[i]);
					param.setWhereClauseParameter(j++, C_WTH_MAX1[i]);
					dao.update("UIB010322_WTH_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"U", "UIB010322_WTH_01.UPDATE", param
									.getWhereClauseParamters(), "",REG_NM[0]);
				} else if ("d".equals(rowStatus3[i]) && "Y".equals(W_CHK[i])) {
					param.setWhereClauseParameter(j++, SIZE_SPEC_CD[0]);
					param.setWhereClauseParameter(j++, "WTH");
					param.setWhereClauseParameter(j++, C_WTH_MIN[i]);
					param.setWhereClauseParameter(j++, C_WTH_MAX[i]);
					param.setWhereClauseParameter(j++, "0");
					param.setWhereClauseParameter(j++, "0");
					dao.delete("UIB010322_01.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID,
							"D", "UIB010322_01.DELETE"
									, param.getWhereClauseParamters(), "",REG_NM[0]);
				}
			}

			// The method returns "success" whether or not the width grid was present.
			return "success";
		}

		return "success";
	}
}
