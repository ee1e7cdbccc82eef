/*
 * Saves tolerance rows for one deviation spec identified by element 0 of DEV_SPEC_CD and
 * DEV_DGR_CD. For each row the status in rowStuts1 ("u", "i" or "d") selects update, insert or
 * delete, but only when CHK is "Y" and all five range fields are non-empty. Updates bind the new
 * values from the plain arrays followed by a key from the arrays ending in 1. After the loop, the
 * presence of rowStatusD removes the whole spec, and the presence of CALL runs a stored procedure.
 * Each dao write is logged through SaveModifyHistory.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.sql.CallableStatement;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveSpecDelItem extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
        PosGenericDao dao = getDao("mesdao");

		PosParameter param = null;
		// Screen id used as the first id of every history log entry written here.
		String INFID = "UIB010270";
		String[] DEV_SPEC_CD      = (String[]) context.get("DEV_SPEC_CD");
		String[] DEV_DGR_CD       = (String[]) context.get("DEV_DGR_CD");		
		String[] DEL_TOL_CD       = (String[]) context.get("DEL_TOL_CD");
		String[] THK_MIN          = (String[]) context.get("THK_MIN");
		String[] THK_MAX          = (String[]) context.get("THK_MAX");
		String[] WTH_MIN          = (String[]) context.get("WTH_MIN");
		String[] WTH_MAX          = (String[]) context.get("WTH_MAX");
		String[] TOL_MIN_SYM      = (String[]) context.get("TOL_MIN_SYM");
		String[] TOL_MIN          = (String[]) context.get("TOL_MIN");
		String[] TOL_MAX_SYM      = (String[]) context.get("TOL_MAX_SYM");
		String[] TOL_MAX          = (String[]) context.get("TOL_MAX");
		String[] TOL_UNIT         = (String[]) context.get("TOL_UNIT");
		String[] TOL_VAL          = (String[]) context.get("TOL_VAL");
		String[] DEV_RMK          = (String[]) context.get("DEV_RMK");
			String[] EMEC_TP       = (String[]) context.get("EMEC_TP");
		// The arrays ending in 1 are bound only in the update, after the spec codes, as the key
		// that selects the row to change.
		String[] DEL_TOL_CD1       = (String[]) context.get("DEL_TOL_CD1");
		String[] THK_MIN1          = (String[]) context.get("THK_MIN1");
		String[] THK_MAX1          = (String[]) context.get("THK_MAX1");
		String[] WTH_MIN1          = (String[]) context.get("WTH_MIN1");
		String[] WTH_MAX1          = (String[]) context.get("WTH_MAX1");
			String[] EMEC_TP1       = (String[]) context.get("EMEC_TP1");
		String[] rowStuts1        = (String[]) context.get("rowStuts1");

		
		String[] REG_NM           = (String[]) context.get("REG_NM");
		String[] CHK              = (String[]) context.get("CHK");
		
		int i = 0;
		int j = 0;
		if(rowStuts1 != null){
			for(i = 0; i < rowStuts1.length; i++){
				// KEYがあるかチェック
				j = 0;
				// Key values come from element 0 on every pass, so an empty spec or degree code
				// stops the loop before any row is handled.
				if("".equals(DEV_SPEC_CD[0]) || "".equals(DEV_DGR_CD[0])){
					break;
				}
				// A row with any of these five fields empty is skipped whatever its status; the
				// check reads the new values, not the ones ending in 1.
				if(!"".equals(DEL_TOL_CD[i]) && !"".equals(THK_MIN[i]) 
						&& !"".equals(THK_MAX[i]) && !"".equals(WTH_MIN[i])
						&& !"".equals(WTH_MAX[i])									
				){
					// Statuses are compared as exact lower-case letters, and a row needs CHK "Y"
					// as well: status "u" with CHK "N" writes nothing.
					if("u".equals(rowStuts1[i]) && "Y".equals(CHK[i])) {
						param = new PosParameter();
						j = 0;
						param.setWhereClauseParameter(j++, DEL_TOL_CD[i]);
						param.setWhereClauseParameter(j++, THK_MIN[i]);
						param.setWhereClauseParameter(j++, THK_MAX[i]);
						param.setWhereClauseParameter(j++, WTH_MIN[i]);
						param.setWhereClauseParameter(j++, WTH_MAX[i]);
							// EMEC_TP[i] is used only when the tolerance code is "T2"; any other
							// code binds the literal "EM", so DEL_TOL_CD "T1" gives "EM".
							param.setWhereClauseParameter(j++, ("T2".equals(DEL_TOL_CD[i]) ? EMEC_TP[i] : "EM"));
						param.setWhereClauseParameter(j++, TOL_MIN_SYM[i]);
						param.setWhereClauseParameter(j++, TOL_MIN[i]);
						param.setWhereClauseParameter(j++, TOL_MAX_SYM[i]);
						param.setWhereClauseParameter(j++, TOL_MAX[i]);
						param.setWhereClauseParameter(j++, TOL_UNIT[i]);
						param.setWhereClauseParameter(j++, TOL_VAL[i]);
						param.setWhereClauseParameter(j++, DEV_RMK[i]);
						// Positions 0 to 13 hold the fourteen new values; positions 14 to 21 after
						// this hold the eight key values.
						param.setWhereClauseParameter(j++, REG_NM[0]);
						//where
						param.setWhereClauseParameter(j++, DEV_SPEC_CD[0]);
						param.setWhereClauseParameter(j++, DEV_DGR_CD[0]);
						param.setWhereClauseParameter(j++, DEL_TOL_CD1[i]);
						param.setWhereClauseParameter(j++, THK_MIN1[i]);
						param.setWhereClauseParameter(j++, THK_MAX1[i]);
						param.setWhereClauseParameter(j++, WTH_MIN1[i]);
						param.setWhereClauseParameter(j++, WTH_MAX1[i]);
							// The same "T2" rule is applied to the key's tolerance code and
							// EMEC_TP1.
							param.setWhereClauseParameter(j++, ("T2".equals(DEL_TOL_CD1[i]) ? EMEC_TP1[i] : "EM"));
						
						dao.update("UIB010270_01.UPDATE", param);
						SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010270_01.UPDATE", param.getWhereClauseParamters(), "" , REG_NM[0]);						
					} else if("i".equals(rowStuts1[i]) && "Y".equals(CHK[i])){
						param = new PosParameter();
						j = 0;
						// Sixteen values at positions 0 to 15: both spec codes, the row's range
						// and tolerance fields, then the registrant.
						param.setValueParamter(j++, DEV_SPEC_CD[0]);
						param.setValueParamter(j++, DEV_DGR_CD[0]);
						param.setValueParamter(j++, DEL_TOL_CD[i]);
						param.setValueParamter(j++, THK_MIN[i]);
						param.setValueParamter(j++, THK_MAX[i]);
						param.setValueParamter(j++, WTH_MIN[i]);
						param.setValueParamter(j++, WTH_MAX[i]);
							param.setValueParamter(j++, ("T2".equals(DEL_TOL_CD[i]) ? EMEC_TP[i] : "EM"));
						param.setValueParamter(j++, TOL_MIN_SYM[i]);
						param.setValueParamter(j++, TOL_MIN[i]);
						param.setValueParamter(j++, TOL_MAX_SYM[i]);
						param.setValueParamter(j++, TOL_MAX[i]);
						param.setValueParamter(j++, TOL_UNIT[i]);
						param.setValueParamter(j++, TOL_VAL[i]);
						param.setValueParamter(j++, DEV_RMK[i]);
						param.setValueParamter(j++, REG_NM[0]);
						
						dao.insert("UIB010270_01.INSERT", param);
						SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010270_01.INSERT", param.getValueParameters(), "" , REG_NM[0]);						
					}else if("d".equals(rowStuts1[i]) && "Y".equals(CHK[i])) {
						param = new PosParameter();
						j = 0;
						param.setWhereClauseParameter(j++, DEV_SPEC_CD[0]);
						param.setWhereClauseParameter(j++, DEV_DGR_CD[0]);
						param.setWhereClauseParameter(j++, DEL_TOL_CD[i]);
						param.setWhereClauseParameter(j++, THK_MIN[i]);
						param.setWhereClauseParameter(j++, THK_MAX[i]);
						param.setWhereClauseParameter(j++, WTH_MIN[i]);
						param.setWhereClauseParameter(j++, WTH_MAX[i]);
							// Here EMEC_TP[i] is bound directly, whatever DEL_TOL_CD[i] holds.
							param.setWhereClauseParameter(j++, EMEC_TP[i]);											
						dao.delete("UIB010270_02.DELETE", param);						
						SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010270_02.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);						
					}
				}				
			}				
		}
		
		// Only the presence of rowStatusD matters, not its contents; it runs after the row loop
		// and binds just the two spec codes.
		if(context.get("rowStatusD") != null) {
			// 行ごとを削除
			String[] rowStatusD = (String[]) context.get("rowStatusD");
			if(rowStatusD != null){
				param = new PosParameter();
				param.setWhereClauseParameter(0, DEV_SPEC_CD[0]);
				param.setWhereClauseParameter(1, DEV_DGR_CD[0]);
				dao.update("UIB010270_01.DELETE", param);
				SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010270_01.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);				
			}			
		}
		
		// Runs after both write steps; delSpec and NeedGrd must then be present, since element 0
		// of each is bound.
		if(context.get("CALL") != null) {
			String[] CALL = (String[]) context.get("CALL");
			if(CALL != null) {
				String[] NeedGrd = (String[])context.get("NeedGrd");
				String[] delSpec = (String[])context.get("delSpec");
				CallableStatement cstm = null;
				cstm = dao.getCallableStatement("UIB010270_01.CALL");
				try {
					// Parameter 5 has no value of the screen and goes as null; the OUT value at 7 is
					// never read.
					cstm.setString(1, DEV_SPEC_CD[0]);
					cstm.setString(2, DEV_DGR_CD[0]);
					cstm.setString(3, delSpec[0]);
					cstm.setString(4, NeedGrd[0]);
					cstm.setNull(5, java.sql.Types.VARCHAR);
					cstm.setString(6, REG_NM[0]);
					cstm.registerOutParameter(7, java.sql.Types.VARCHAR);
					cstm.execute();

				}catch(Exception ex) {
					// the statement is closed only when the call fails
					try {
						if(cstm != null) cstm.close();
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
        return "success";
		
	}

}
