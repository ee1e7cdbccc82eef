/*
 * Saves chemistry limits for a single spec key made of product code, spec abbreviation, steel
 * grade and thickness range, which is read from element 0 of the key arrays, and handles one
 * chemistry row per index i. When both limits of a row are empty, that chemistry item is deleted;
 * otherwise a select decides between an insert and an update. Each write is followed by a
 * SaveModifyHistory.writeLog call with the same parameters. The per-row loop runs first, then,
 * when rowStuts0 is present, a delete covering the whole key.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveSpecChemParameter extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
        PosGenericDao dao = getDao("mesdao");

		// Screen id passed as the first id to every writeLog call below.
		String INFID = "UIB010040";
		String[] rowStuts0 = (String[]) context.get("rowStuts0");
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] PRDNM_CD      = (String[]) context.get("PRDNM_CD");
		String[] SPEC_ABBSYM   = (String[]) context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD  = (String[]) context.get("SPEC_STL_GRD");
		String[] THK_MIN       = (String[]) context.get("THK_MIN");
		String[] THK_MAX       = (String[]) context.get("THK_MAX");
		String[] CHEM_CD       = (String[]) context.get("CHEM_CD");
		String[] CHEM_MIN      = (String[]) context.get("CHEM_MIN");
		String[] CHEM_MAX      = (String[]) context.get("CHEM_MAX");
		String[] CHEM_DEC_CD   = (String[]) context.get("CHEM_DEC_CD");
		String[] COMP_YN       = (String[]) context.get("COMP_YN");
		String[] REG_NM        = (String[]) context.get("REG_NM");
		
		PosParameter param = null;
		PosRowSet rowset = null;
		int i = 0;
		int j = 0;
		
		// Only the length of rowStuts is used, as the row count; its values are never read, so
		// CHEM_CD, CHEM_MIN, CHEM_MAX, CHEM_DEC_CD and COMP_YN need at least that many elements.
		if(rowStuts != null){
			for(i = 0; i < rowStuts.length; i++){
				// KEYがあるかチェック
				if("".equals(PRDNM_CD[0]) || "".equals(SPEC_ABBSYM[0]) || "".equals(SPEC_STL_GRD[0]) || "".equals(THK_MIN[0]) || "".equals(THK_MAX[0])){
					// The key fields are the same element 0 on every pass, so one empty key field
					// ends the loop before any row is written; the whole-key delete further down
					// still runs.
					break;
				}
				
				j = 0;
				// Only exact "" counts as empty: CHEM_MIN "" with CHEM_MAX "0.25" takes the else
				// branch and is saved with an empty minimum.
				if("".equals(CHEM_MIN[i]) && "".equals(CHEM_MAX[i])){
					// Valueが両方とも入力されていないとき削除
					param = new PosParameter();
					j = 0;
					param.setWhereClauseParameter(j++, PRDNM_CD[0]);
					param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
					param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
					param.setWhereClauseParameter(j++, THK_MIN[0]);
					param.setWhereClauseParameter(j++, THK_MAX[0]);
					param.setWhereClauseParameter(j++, CHEM_CD[i]);
					dao.delete("UIB010040_02.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010040_02.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);
				}else{

					param = new PosParameter();
					j = 0;
					param.setWhereClauseParameter(j++, PRDNM_CD[0]);
					param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
					param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
					param.setWhereClauseParameter(j++, THK_MIN[0]);
					param.setWhereClauseParameter(j++, THK_MAX[0]);
					param.setWhereClauseParameter(j++, CHEM_CD[i]);
					// The six key values (five spec fields plus CHEM_CD[i]) look up the existing
					// chemistry row; a count of 0 leads to an insert, anything else to an update.
					rowset = dao.find("UIB010040_05.SELECT", param);
					j = 0;
					if(rowset.count() == 0){
						param = new PosParameter();
						// Eleven values are bound at positions 0 to 10, in the order five spec
						// keys, chemistry code, min, max, COMP_YN, CHEM_DEC_CD, registrant.
						param.setValueParamter(j++, PRDNM_CD[0]);
						param.setValueParamter(j++, SPEC_ABBSYM[0]);
						param.setValueParamter(j++, SPEC_STL_GRD[0]);
						param.setValueParamter(j++, THK_MIN[0]);
						param.setValueParamter(j++, THK_MAX[0]);
						param.setValueParamter(j++, CHEM_CD[i]);
						param.setValueParamter(j++, CHEM_MIN[i]);
						param.setValueParamter(j++, CHEM_MAX[i]);
						param.setValueParamter(j++, COMP_YN[i]);
						param.setValueParamter(j++, CHEM_DEC_CD[i]);

						param.setValueParamter(j++, REG_NM[0]);
						dao.insert("UIB010040_01.INSERT", param);
						// For the insert, the value parameters are logged; the delete and update
						// branches log their where-clause parameters.
						SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010040_01.INSERT", param.getValueParameters(), "" , REG_NM[0]);
					}else{
						param = new PosParameter();
						j = 0;
						// Both the new values (min, max, decision code, registrant at 0 to 3) and
						// the six key values (4 to 9) are bound as where-clause parameters, so
						// moving any of these calls shifts every later position.
						param.setWhereClauseParameter(j++, CHEM_MIN[i]);
						param.setWhereClauseParameter(j++, CHEM_MAX[i]);
						param.setWhereClauseParameter(j++, CHEM_DEC_CD[i]);
						param.setWhereClauseParameter(j++, REG_NM[0]);
						param.setWhereClauseParameter(j++, PRDNM_CD[0]);
						param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
						param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
						param.setWhereClauseParameter(j++, THK_MIN[0]);
						param.setWhereClauseParameter(j++, THK_MAX[0]);
						param.setWhereClauseParameter(j++, CHEM_CD[i]);
						dao.update("UIB010040_02.UPDATE", param);
						SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010040_02.UPDATE", param.getWhereClauseParamters(), "" , REG_NM[0]);
					}
				}
			}				
		}
		// 行ごとを削除
		if(rowStuts0 != null){
			// Fixed positions 0 to 4 hold only the five spec key fields, with no chemistry code,
			// so the delete is not limited to one chemistry item.
			param = new PosParameter();
			param.setWhereClauseParameter(0, PRDNM_CD[0]);
			param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
			param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
			param.setWhereClauseParameter(3, THK_MIN[0]);
			param.setWhereClauseParameter(4, THK_MAX[0]);
			
			dao.delete("UIB010040_01.DELETE", param);
			SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010040_01.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);
		}
        // The result is "success" whenever the method finishes; an exception from the dao is not
        // caught here.
        return "success";
		
	}

}
