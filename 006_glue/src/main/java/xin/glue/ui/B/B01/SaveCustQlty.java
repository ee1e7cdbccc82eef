/*
 * Saves quality items and sampling settings for one customer specification, whose number joins the
 * first customer, product, sequence and production-line values. A row in rowStatu1 is deleted when
 * its min, max and unit are all blank, and updated when it already exists. Otherwise it is
 * inserted, but only if a second lookup finds the item code, and codes that fail that lookup are
 * collected into a message. Next, a "d" in rowStatus0 deletes the spec's items, and rowStatu2
 * upserts one "SAMP" row. Each write is logged to the modify history as UIB010130, and the message
 * is placed in the context as returnInfoMsg.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import org.apache.commons.lang.StringUtils;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveCustQlty extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] rowStatu1 = (String[]) context.get("rowStatu1");
		String[] REG_NM = (String[]) context.get("REG_NM");
		String INFID = "UIB010130";
		String[] CUST_CD = (String[]) context.get("CUST_CD");
		String[] PRDNM_CD = (String[]) context.get("PRDNM_CD");
		String[] SEQ = (String[]) context.get("SEQ");
		String[] PROD_LINE = (String[]) context.get("PROD_LINE");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		// A blank customer, product or sequence skips every write and returns success without
		// setting returnInfoMsg.
		if (!"".equals(CUST_CD[0]) && !"".equals(PRDNM_CD[0]) && !"".equals(SEQ[0])) {

			// For example, "C01", "P2", "03" and "L" give "C01P203L"; there is no separator
			// between the parts.
			String CUST_SPEC_NO = CUST_CD[0] + PRDNM_CD[0] + SEQ[0] + PROD_LINE[0];
			// Collects the display names of items that could not be inserted, and stays empty when
			// nothing was rejected.
			StringBuffer returnInfo = new StringBuffer("");
			PosGenericDao dao = getDao("mesdao");
			if (rowStatu1 != null) {
				String[] QLTY_CD = (String[]) context.get("QLTY_CD");
				String[] QLTY_MIN = (String[]) context.get("QLTY_MIN");
				String[] QLTY_MAX = (String[]) context.get("QLTY_MAX");
				String[] QLTY_UNIT = (String[]) context.get("QLTY_UNIT");
				String[] QLTY_TYPE = (String[]) context.get("QLTY_TYPE");
				String[] QLTY_DETAIL = (String[]) context.get("QLTY_DETAIL");

				String[] QLTY_DEC_CD = (String[]) context.get("QLTY_DEC_CD");
				String[] QLTY_CD_CFNM = (String[]) context.get("QLTY_CD_CFNM");
				int Length = rowStatu1.length;
				PosParameter param = null;
				PosRowSet rowset = null;
				PosRowSet jhyRowset = null;
				// rowStatu1 only sets the row count; its values are never read, so each row is
				// handled by its field values alone.
				for (int i = 0; i < Length; i++) {
					// A delete needs min, max and unit all blank; a row with blank limits but a
					// unit set still goes to insert or update.
					if ("".equals(QLTY_MIN[i]) && "".equals(QLTY_MAX[i]) && "".equals(QLTY_UNIT[i])) {
						param = new PosParameter();
						param.setWhereClauseParameter(0, CUST_SPEC_NO);
						param.setWhereClauseParameter(1, QLTY_CD[i]);
						dao.delete("UIB010130_02.DELETE", param);
						SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010130_02.DELETE",
								param.getWhereClauseParamters(), "", REG_NM[0]);
					} else {
						param = new PosParameter();
						param.setWhereClauseParameter(0, QLTY_CD[i]);
						param.setWhereClauseParameter(1, CUST_SPEC_NO);
						// This lookup takes the item code first and the spec number second, which
						// is the reverse of the delete's order.
						rowset = dao.find("UIB010130_03.SELECT", param);
						if (rowset.count() == 0) {
							/**
							 * 添加品质指标
							 */
							param = new PosParameter();
							param.setWhereClauseParameter(0, QLTY_CD[i]);
							// The item code must be found by this second query before it can be
							// added; otherwise the row is skipped and its name is reported.
							jhyRowset = dao.find("UIB010140_jhyqlty.SELECT", param);
							if (jhyRowset.count() > 0) {
								param = new PosParameter();
								param.setValueParamter(0, CUST_SPEC_NO);
								param.setValueParamter(1, QLTY_CD[i]);
								param.setValueParamter(2, QLTY_MIN[i]);
								param.setValueParamter(3, QLTY_MAX[i]);
								param.setValueParamter(4, QLTY_DEC_CD[i]);
								param.setValueParamter(5, QLTY_UNIT[i]);
								param.setValueParamter(6, QLTY_TYPE[i]);
								param.setValueParamter(7, QLTY_DETAIL[i]);
								param.setValueParamter(8, SPEC_STL_GRD[0]);
								param.setValueParamter(9, REG_NM[0]);
								dao.insert("UIB010130_01.INSERT", param);
								SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010130_01.INSERT",
										param.getValueParameters(), "", REG_NM[0]);
							} else {
								// Each name is followed by a full-width semicolon, so two rejected
								// items A and B give "A；B；".
								returnInfo.append(QLTY_CD_CFNM[i] + "；");
							}
						} else {
							param = new PosParameter();
							param.setWhereClauseParameter(0, QLTY_MIN[i]);
							param.setWhereClauseParameter(1, QLTY_MAX[i]);
							param.setWhereClauseParameter(2, QLTY_UNIT[i]);
							param.setWhereClauseParameter(3, QLTY_TYPE[i]);
							param.setWhereClauseParameter(4, QLTY_DEC_CD[i]);
							param.setWhereClauseParameter(5, QLTY_DETAIL[i]);
							param.setWhereClauseParameter(6, REG_NM[0]);
							param.setWhereClauseParameter(7, CUST_SPEC_NO);
							param.setWhereClauseParameter(8, QLTY_CD[i]);
							dao.update("UIB010130_01.UPDATE", param);
							SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010130_01.UPDATE",
									param.getWhereClauseParamters(), "", REG_NM[0]);
						}

					}
				}
			}
			String[] rowStatus0 = (String[]) context.get("rowStatus0");
			// Only element 0 is checked, and this delete runs after the item loop of the same
			// call.
			if (rowStatus0 != null && "d".equals(rowStatus0[0])) {
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, CUST_SPEC_NO);
				dao.delete("UIB010130_01.DELETE", param);
				SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010130_01.DELETE", param.getWhereClauseParamters(), "",
						REG_NM[0]);

			}
			String[] SMP_LOT_CD = (String[]) context.get("SMP_LOT_CD");
			String[] SMP_LEN_LOC = (String[]) context.get("SMP_LEN_LOC");
			String[] SMP_WTH_LOC = (String[]) context.get("SMP_WTH_LOC");
			String[] rowStatu2 = (String[]) context.get("rowStatu2");
			if (rowStatu2 != null) {
				PosParameter param = new PosParameter();
				param = new PosParameter();
				// Sampling settings use the same lookup as quality items, with the fixed code
				// "SAMP" in place of an item code.
				param.setWhereClauseParameter(0, "SAMP");
				param.setWhereClauseParameter(1, CUST_SPEC_NO);
				PosRowSet rowset = dao.find("UIB010130_03.SELECT", param);
				if (rowset.count() == 0) {
					param = new PosParameter();
					param.setValueParamter(0, CUST_SPEC_NO);
					param.setValueParamter(1, "SAMP");
					param.setValueParamter(2, SMP_LOT_CD[0]);
					param.setValueParamter(3, SMP_LEN_LOC[0]);
					param.setValueParamter(4, SMP_WTH_LOC[0]);
					param.setValueParamter(5, REG_NM[0]);
					// Only element 0 of each sampling array is used, so one sampling row is
					// written whatever the length of rowStatu2.
					dao.insert("UIB010130_02.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010130_02.INSERT", param.getValueParameters(),
							"", REG_NM[0]);
				} else {
					param = new PosParameter();
					param.setWhereClauseParameter(0, SMP_LOT_CD[0]);
					param.setWhereClauseParameter(1, SMP_LEN_LOC[0]);
					param.setWhereClauseParameter(2, SMP_WTH_LOC[0]);
					param.setWhereClauseParameter(3, REG_NM[0]);
					param.setWhereClauseParameter(4, CUST_SPEC_NO);
					dao.update("UIB010130_02.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010130_02.UPDATE", param.getWhereClauseParamters(),
							"", REG_NM[0]);
				}
			}
			// The explanatory text is appended only when at least one name was collected, so an
			// empty message means there were no rejections.
			if (!StringUtils.isEmpty(returnInfo.toString())) {
				returnInfo.append(
						"在检化验项目编码表中不存在该项目，不能录入！\n请联系技术中心在检化验项目编码表中添加该项目！");
			}
			// The StringBuffer itself is stored in the context, not a String.
			context.put("returnInfoMsg", returnInfo);
			return "success";
		}

		return "success";
	}

}
