/*
 * Applies inserts, updates and deletes to customer specification header rows, one per element of
 * rowStuts, and logs each change to the modify history under interface id UIB010250. Every field
 * array is read by row index, except REG_NM, which always comes from element 0. Inserts and
 * updates send the same twenty fields in the same order. Updates add CUST_SPEC_NO1 as a final
 * value, and deletes are keyed on CUST_SPEC_NO alone. beExist is a separate helper that reports
 * whether a single-key query returns rows, and it shares the dao field with runActivity.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveCustProceeding extends PosActivity {
	/**
	 * The handle is fetched once when the object is built, so runActivity and beExist share it
	 * instead of looking it up on each call.
	 */
	PosGenericDao dao = this.getDao("mesdao");

	@Override
	public String runActivity(PosContext context) {
		String INFID = "UIB010250";
		String[] CUST_SPEC_NO = (String[]) context.get("CUST_SPEC_NO");
		String[] CUST_SPEC_NO1 = (String[]) context.get("CUST_SPEC_NO1");
		String[] CUST_SPEC_NO_INGR = (String[]) context.get("CUST_SPEC_NO_INGR");// 企标号
		String[] CUST_SPEC_NO_QLTY = (String[]) context.get("CUST_SPEC_NO_QLTY");// 企标号
		String[] CUST_SPEC_NO_DEL = (String[]) context.get("CUST_SPEC_NO_DEL");// 企标号
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] THK_MIN = (String[]) context.get("THK_MIN");
		String[] THK_MAX = (String[]) context.get("THK_MAX");
		String[] WTH_MIN = (String[]) context.get("WTH_MIN");
		String[] WTH_MAX = (String[]) context.get("WTH_MAX");
		String[] ORD_USE_TP = (String[]) context.get("ORD_USE_TP");

		String[] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");// 厂内钢种表
		String[] SMS_STD_NO = (String[]) context.get("SMS_STD_NO");// 炼钢表
		String[] MILL_STD_NO = (String[]) context.get("MILL_STD_NO");// 轧钢表
		String[] COLD_STD_NO = (String[]) context.get("COLD_STD_NO");// 冷轧表

		String[] SIZE_SPEC_CD = (String[]) context.get("SIZE_SPEC_CD");// 特殊规格
		String[] DEV_SPEC_CD = (String[]) context.get("DEV_SPEC_CD");// 订单协议
		String[] DEV_DGR_CD = (String[]) context.get("DEV_DGR_CD");// 特殊要求
		String[] REG_NM = (String[]) context.get("REG_NM");
		PosParameter param = null;
		String[] rowStuts = (String[]) context.get("rowStuts");
		// A null or empty status array skips all writes and still returns success.
		if (rowStuts != null && rowStuts.length > 0) {
			int len = rowStuts.length;
			int j = 0;
			for (int i = 0; i < len; i++) {
				// j restarts at zero for each row, so every statement's parameters are numbered
				// from 0.
				j = 0;
				param = new PosParameter();
				FAC_STL_GRD[i] = FAC_STL_GRD[i];
				SMS_STD_NO[i] = SMS_STD_NO[i];
				MILL_STD_NO[i] = MILL_STD_NO[i];
				// Status codes are the lower-case "i", "u" and "d"; any other value leaves the row
				// untouched.
				if ("i".equals(rowStuts[i])) {
					param.setValueParamter(j++, CUST_SPEC_NO[i]);
					param.setValueParamter(j++, CUST_SPEC_NO_INGR[i]);
					param.setValueParamter(j++, CUST_SPEC_NO_QLTY[i]);
					param.setValueParamter(j++, CUST_SPEC_NO_DEL[i]);
					// The first six characters of the spec number are stored as a separate field,
					// so "ABC123XYZ" gives "ABC123". A value shorter than six characters makes
					// substring throw StringIndexOutOfBoundsException.
					param.setValueParamter(j++, CUST_SPEC_NO[i].substring(0, 6));
					param.setValueParamter(j++, SPEC_ABBSYM[i]);
					param.setValueParamter(j++, SPEC_STL_GRD[i]);
					param.setValueParamter(j++, THK_MIN[i]);
					param.setValueParamter(j++, THK_MAX[i]);
					param.setValueParamter(j++, WTH_MIN[i]);
					param.setValueParamter(j++, WTH_MAX[i]);
					param.setValueParamter(j++, ORD_USE_TP[i]);
					param.setValueParamter(j++, FAC_STL_GRD[i]);
					param.setValueParamter(j++, SMS_STD_NO[i]);
					param.setValueParamter(j++, MILL_STD_NO[i]);
					param.setValueParamter(j++, COLD_STD_NO[i]);
					param.setValueParamter(j++, DEV_SPEC_CD[i]);
					param.setValueParamter(j++, DEV_DGR_CD[i]);
					param.setValueParamter(j++, SIZE_SPEC_CD[i]);
					// The registrant name is the twentieth value, at index 19, which leaves j at
					// 20.
					param.setValueParamter(j++, REG_NM[0]);
					dao.insert("UIB010250_01.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010250_01.INSERT", param.getValueParameters(), "",
							REG_NM[0]);

				} else if ("u".equals(rowStuts[i])) {
					param.setWhereClauseParameter(j++, CUST_SPEC_NO[i]);
					param.setWhereClauseParameter(j++, CUST_SPEC_NO_INGR[i]);
					param.setWhereClauseParameter(j++, CUST_SPEC_NO_QLTY[i]);
					param.setWhereClauseParameter(j++, CUST_SPEC_NO_DEL[i]);
					param.setWhereClauseParameter(j++, CUST_SPEC_NO[i].substring(0, 6));
					param.setWhereClauseParameter(j++, SPEC_ABBSYM[i]);
					param.setWhereClauseParameter(j++, SPEC_STL_GRD[i]);
					param.setWhereClauseParameter(j++, THK_MIN[i]);
					param.setWhereClauseParameter(j++, THK_MAX[i]);
					param.setWhereClauseParameter(j++, WTH_MIN[i]);
					param.setWhereClauseParameter(j++, WTH_MAX[i]);
					param.setWhereClauseParameter(j++, ORD_USE_TP[i]);
					param.setWhereClauseParameter(j++, FAC_STL_GRD[i]);
					param.setWhereClauseParameter(j++, SMS_STD_NO[i]);
					param.setWhereClauseParameter(j++, MILL_STD_NO[i]);
					param.setWhereClauseParameter(j++, COLD_STD_NO[i]);
					param.setWhereClauseParameter(j++, DEV_SPEC_CD[i]);
					param.setWhereClauseParameter(j++, DEV_DGR_CD[i]);
					param.setWhereClauseParameter(j++, SIZE_SPEC_CD[i]);
					param.setWhereClauseParameter(j++, REG_NM[0]);
					// CUST_SPEC_NO1 goes last, at index 20, after all twenty new values; it is the
					// only field the update sends that the insert does not.
					param.setWhereClauseParameter(j++, CUST_SPEC_NO1[i]);
					dao.update("UIB010250_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010250_01.UPDATE", param.getWhereClauseParamters(),
							"", REG_NM[0]);
				} else if ("d".equals(rowStuts[i])) {
					// The delete uses a fixed index 0 and only the spec number.
					param.setWhereClauseParameter(0, CUST_SPEC_NO[i]);
					dao.delete("UIB010250_01.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010250_01.DELETE", param.getWhereClauseParamters(),
							"", REG_NM[0]);

				}

			}
			// Both returns give the same result, so a caller cannot tell whether any row was
			// processed.
			return "success";
		}

		return "success";
	}

	/**
	 * Runs sql with str as its only where-clause value, and returns true when at least one row
	 * comes back.
	 */
	public boolean beExist(String str, String sql) {
		PosParameter pa = new PosParameter();
		PosRowSet rowset = null;
		pa.setWhereClauseParameter(0, str);
		rowset = dao.find(sql, pa);
		if (rowset.count() == 0 || rowset == null) {
			return false;
		}
		return true;
	}

}
