/*
 * Splits one coil record into derived child records and then updates the parent. For each row
 * status, "u" inserts a record whose coil and sample numbers end in "1", and "i" inserts one
 * ending in "2"; both use the same insert statement, and any other status is only logged. After
 * the loop, one update keyed by the unchanged coil and old sample numbers writes the shared
 * attributes back. Every attribute comes from element 0 of its context array, except the load
 * location, which follows the row index.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveCoilNo extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String rowStuts2[] = (String[]) context.get("rowStuts2");
		String rowStuts4[] = (String[]) context.get("rowStuts4");
		String coilNo[] = (String[]) context.get("COIL_NO");
		String OLD_SAMPL_NO[] = (String[]) context.get("OLD_SAMPL_NO");
		// Suffixes that replace the last character of the coil and sample numbers; "1" goes with
		// status "u" and "2" with status "i".
		String CUT_NO1 = "1";
		String CUT_NO2 = "2";
		String coilthk[] = (String[]) context.get("COIL_THK");
		String coilwth[] = (String[]) context.get("COIL_WTH");
		String coilOutDia[] = (String[]) context.get("COIL_OUTDIA");
		String actWgt[] = (String[]) context.get("ACT_WGT");
		String samplPickYn[] = (String[]) context.get("SAMPL_PICK_YN");
		String crkCd1[] = (String[]) context.get("CRK_CD1");
		String crkCd2[] = (String[]) context.get("CRK_CD2");
		String crkCd3[] = (String[]) context.get("CRK_CD3");
		String crkCd4[] = (String[]) context.get("CRK_CD4");
		String ordFl[] = (String[]) context.get("ORD_FL");
		String SPM_SHIFT[] = (String[]) context.get("SPM_SHIFT");
		String SPM_GROUP[] = (String[]) context.get("SPM_GROUP");
		String SPM_EMP_ID[] = (String[]) context.get("SPM_EMP_ID");
		String CUR_LOAD_LOC[] = (String[]) context.get("CUR_LOAD_LOC");
		// rowStuts2 drives the loop, so CUR_LOAD_LOC must hold at least as many entries; two rows
		// with the same status bind the same derived coil number twice.
		for (int i = 0; i < rowStuts2.length; i++) {
			if (rowStuts2[i].equals("u")) {
				PosParameter param01 = new PosParameter();
				// Drops the last character and appends the suffix, so "C123450" becomes "C123451";
				// an empty coil number makes substring throw StringIndexOutOfBoundsException.
				param01.setValueParamter(0, coilNo[0].substring(0, coilNo[0].length() - 1) + CUT_NO1);
				param01.setValueParamter(1, coilthk[0]);
				param01.setValueParamter(2, coilwth[0]);
				param01.setValueParamter(3, coilOutDia[0]);
				param01.setValueParamter(4, actWgt[0]);
				param01.setValueParamter(5, samplPickYn[0]);
				param01.setValueParamter(6, crkCd1[0]);
				param01.setValueParamter(7, crkCd2[0]);
				param01.setValueParamter(8, crkCd3[0]);
				param01.setValueParamter(9, crkCd4[0]);
				param01.setValueParamter(10, ordFl[0]);
				param01.setValueParamter(11, SPM_SHIFT[0]);
				param01.setValueParamter(12, SPM_GROUP[0]);
				param01.setValueParamter(13, SPM_EMP_ID[0]);
				param01.setValueParamter(14, CUR_LOAD_LOC[i]);
				param01.setValueParamter(15, OLD_SAMPL_NO[0].substring(0, OLD_SAMPL_NO[0].length() - 1) + CUT_NO1);
				getDao("mesdao").insert("UIH020080_01.insert", param01);
			} else if (rowStuts2[i].equals("i")) {
				PosParameter param02 = new PosParameter();
				param02.setValueParamter(0, coilNo[0].substring(0, coilNo[0].length() - 1) + CUT_NO2);
				param02.setValueParamter(1, coilthk[0]);
				param02.setValueParamter(2, coilwth[0]);
				param02.setValueParamter(3, coilOutDia[0]);
				param02.setValueParamter(4, actWgt[0]);
				param02.setValueParamter(5, samplPickYn[0]);
				param02.setValueParamter(6, crkCd1[0]);
				param02.setValueParamter(7, crkCd2[0]);
				param02.setValueParamter(8, crkCd3[0]);
				param02.setValueParamter(9, crkCd4[0]);
				param02.setValueParamter(10, ordFl[0]);
				param02.setValueParamter(11, SPM_SHIFT[0]);
				param02.setValueParamter(12, SPM_GROUP[0]);
				param02.setValueParamter(13, SPM_EMP_ID[0]);
				param02.setValueParamter(14, CUR_LOAD_LOC[i]);
				param02.setValueParamter(15, OLD_SAMPL_NO[0].substring(0, OLD_SAMPL_NO[0].length() - 1) + CUT_NO2);
				getDao("mesdao").insert("UIH020080_01.insert", param02);
			} else{
				// The row adds no record, and the loop moves on to the next status.
				logger.logInfo(" 平整分卷出现异常情况，UIH020080！ ");
			}
		}
		// Runs once after all inserts, even when no row matched "u" or "i"; the fifteen positions
		// must follow the order of the statement's placeholders, with the full coil and old sample
		// numbers last.
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, coilthk[0]); 
		param1.setWhereClauseParameter(1, coilwth[0]); 
		param1.setWhereClauseParameter(2, coilOutDia[0]); 
		param1.setWhereClauseParameter(3, actWgt[0]);
		param1.setWhereClauseParameter(4, samplPickYn[0]); 
		param1.setWhereClauseParameter(5, crkCd1[0]);
		param1.setWhereClauseParameter(6, crkCd2[0]);
		param1.setWhereClauseParameter(7, crkCd3[0]);
		param1.setWhereClauseParameter(8, crkCd4[0]); 
		param1.setWhereClauseParameter(9, ordFl[0]); 
		param1.setWhereClauseParameter(10, SPM_SHIFT[0]);
		param1.setWhereClauseParameter(11, SPM_GROUP[0]);
		param1.setWhereClauseParameter(12, SPM_EMP_ID[0]);
		param1.setWhereClauseParameter(13, coilNo[0]);
		param1.setWhereClauseParameter(14, OLD_SAMPL_NO[0]);
		getDao("mesdao").update("UIH020080_01.update", param1);
		return "success";
	}

}
