/*
 * Saves the chemical limits of one customer specification, whose number joins the first customer,
 * product, sequence and production-line values. A row marked "u" is deleted when both of its
 * limits are blank. Otherwise it is inserted or updated, depending on whether a lookup finds it,
 * and each change is written to the modify history under interface id UIB010030. After the rows
 * are handled, a "d" status in rowStuts0 deletes the whole spec for its NF_TP value.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveCustParameter extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		String INFID = "UIB010030";
		String[] rowStuts0 = (String[]) context.get("rowStuts0");
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] PROD_LINE = (String[]) context.get("PROD_LINE");
		String[] CUST_CD = (String[]) context.get("CUST_CD");
		String[] PRDNM_CD = (String[]) context.get("PRDNM_CD");
		String[] SEQ = (String[]) context.get("SEQ");
		// This is plain concatenation with no separator: "C01", "P2", "03" and "L" give
		// "C01P203L". It runs before any null check, so all four arrays must be present.
		String CUSTSPECNO = CUST_CD[0] + PRDNM_CD[0] + SEQ[0] + PROD_LINE[0];

		String[] NF_TP = (String[]) context.get("NF_TP");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] REG_NM = (String[]) context.get("REG_NM");
		String[] CHEM_CD = (String[]) context.get("CHEM_CD");
		String[] CHEM_MIN = (String[]) context.get("CHEM_MIN");
		String[] CHEM_MAX = (String[]) context.get("CHEM_MAX");
		String[] CHEM_DEC_CD = (String[]) context.get("CHEM_DEC_CD");
		String[] COMP_YN = (String[]) context.get("COMP_YN");
		PosParameter param = null;
		PosRowSet rowset = null;
		if (rowStuts != null) {
			int len = rowStuts.length;
			for (int i = 0; i < len; i++) {
				// The header check uses only element 0, so it gives the same answer on every pass.
				// A blank customer, product or sequence ends the loop at the first row, and
				// nothing from the row grid is saved.
				if (!"".equals(CUST_CD[0]) && !"".equals(PRDNM_CD[0]) && !"".equals(SEQ[0])) {
					// Rows with any status other than "u" are skipped.
					if ("u".equals(rowStuts[i])) {
						// Clearing both limits is how a row is removed; the delete is keyed on
						// spec number, NF_TP and ingredient code.
						if ("".equals(CHEM_MIN[i]) && "".equals(CHEM_MAX[i])) {
							param = new PosParameter();
							param.setWhereClauseParameter(0, CUSTSPECNO);
							param.setWhereClauseParameter(1, NF_TP[0]);
							param.setWhereClauseParameter(2, CHEM_CD[i]);
							dao.delete("UIB010030_02.DELETE", param);
							SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010030_02.DELETE",
									param.getWhereClauseParamters(), "", REG_NM[0]);
						} else {
							param = new PosParameter();
							param.setWhereClauseParameter(0, CUSTSPECNO);
							param.setWhereClauseParameter(1, NF_TP[0]);
							param.setWhereClauseParameter(2, CHEM_CD[i]);
							rowset = dao.find("UIB010030_06.SELECT", param);
							// If no row exists for this spec, NF_TP and ingredient, the values are
							// inserted; otherwise the limits, decision code and registrant are
							// updated.
							if (rowset.count() == 0) {
								param = new PosParameter();
								param.setValueParamter(0, CUSTSPECNO);
								param.setValueParamter(1, CHEM_CD[i]);
								param.setValueParamter(2, CHEM_MIN[i]);
								param.setValueParamter(3, CHEM_MAX[i]);
								param.setValueParamter(4, COMP_YN[i]);
								param.setValueParamter(5, NF_TP[0]);
								param.setValueParamter(6, SPEC_STL_GRD[0]);
								param.setValueParamter(7, CHEM_DEC_CD[i]);
								param.setValueParamter(8, REG_NM[0]);
								dao.insert("UIB010030_01.INSERT", param);
								// The history call receives the same parameter list as the
								// statement: value parameters for inserts, and where-clause
								// parameters for updates and deletes.
								SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010030_01.INSERT",
										param.getValueParameters(), "", REG_NM[0]);

							} else {
								param = new PosParameter();
								param.setWhereClauseParameter(0, CHEM_MIN[i]);
								param.setWhereClauseParameter(1, CHEM_MAX[i]);
								param.setWhereClauseParameter(2, REG_NM[0]);
								param.setWhereClauseParameter(3, CHEM_DEC_CD[i]);
								param.setWhereClauseParameter(4, CUSTSPECNO);
								param.setWhereClauseParameter(5, CHEM_CD[i]);
								param.setWhereClauseParameter(6, NF_TP[0]);
								dao.update("UIB010030_02.UPDATE", param);
								SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010030_02.UPDATE",
										param.getWhereClauseParamters(), "", REG_NM[0]);
							}
						}
					}

				} else
					break;
			}
		}
		// This header delete runs after the row loop, including when the loop stopped early on a
		// blank header.
		if (rowStuts0 != null) {
			if ("d".equals(rowStuts0[0])) {
				param = new PosParameter();
				param.setWhereClauseParameter(0, CUSTSPECNO);
				param.setWhereClauseParameter(1, NF_TP[0]);
				dao.delete("UIB010030_01.DELETE", param);
				SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010030_01.DELETE", param.getWhereClauseParamters(), "",
						REG_NM[0]);
			}
		}
		return "success";
	}

}
