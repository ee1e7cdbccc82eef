/*
 * Saves grid edits to length limits tied to a steel group and either a width group or a thickness
 * group, and the first WF value chooses between two statement families. For each row, its code in
 * rowStuts picks an update ("u"), a delete ("d") or an insert ("i") through the mesdao DAO, and a
 * row with any other code is skipped. Per-row arrays are read at index i, while PLT and the user
 * name are read only at index 0 and shared by every row. Rows are written in array order, and the
 * method returns "success" after the loop.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveRollWthThk extends PosActivity{

	public String runActivity(PosContext context) {
		
		// The key is spelled "rowStuts". Its length sets how many rows are processed, so every
		// per-row array indexed below needs at least that many entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		String[] rowStatus 		= (String[]) context.get("rowStuts");
		String[] PLT			= (String[]) context.get("PLT");
		String[] WF				= (String[]) context.get("WF");
		String[] STL_GRP_CD		= (String[]) context.get("STL_GRP_CD");
		String[] THK_GRP_CD		= (String[]) context.get("THK_GRP_CD");
		String[] WTH_GRP_CD		= (String[]) context.get("WTH_GRP_CD");
		String[] THK_MINI		= (String[]) context.get("THK_MINI");
		String[] THK_MAXI		= (String[]) context.get("THK_MAXI");
		String[] WTH_MINI		= (String[]) context.get("WTH_MINI");
		String[] WTH_MAXI		= (String[]) context.get("WTH_MAXI");
		String[] LEN_MINI		= (String[]) context.get("LEN_MINI");
		String[] LEN_MAXI		= (String[]) context.get("LEN_MAXI");
		String[] REG_DTIME		= (String[]) context.get("REG_DTIME");
		// REG_ID and MOD_ID both read the "USER_NAME" entry, so the same user value is bound
		// wherever either one is used.
		String[] REG_ID			= (String[]) context.get("USER_NAME");
		String[] MOD_DTIME		= (String[]) context.get("MOD_DTIME");
		String[] MOD_ID			= (String[]) context.get("USER_NAME");
		
		// Only an exact "W" selects the width statements; any other first value, a null element
		// included, falls through to the thickness branch.
		if("W".equals(WF[0])) {		// width groups
			
			for (int i = 0; i < rowStatus.length; i++){
				
				if("u".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					// The update binds the new length minimum, length maximum and user at
					// positions 0 to 2, then plant, steel group and width group at 3 to 5, and the
					// named statement must expect this order.
					param1.setWhereClauseParameter(0, LEN_MINI[i]);
					param1.setWhereClauseParameter(1, LEN_MAXI[i]);
					param1.setWhereClauseParameter(2, MOD_ID[0]);
					param1.setWhereClauseParameter(3, PLT[0]);
					param1.setWhereClauseParameter(4, STL_GRP_CD[i]);
					param1.setWhereClauseParameter(5, WTH_GRP_CD[i]);
					getDao("mesdao").update("UIF021030_1_1.update", param1);
				}else if ("d".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					
					// The delete binds width group before steel group, the reverse of the order
					// the update uses for the same two keys.
					param1.setWhereClauseParameter(0, PLT[0]);
					param1.setWhereClauseParameter(1, WTH_GRP_CD[i]);
					param1.setWhereClauseParameter(2, STL_GRP_CD[i]);
					
					getDao("mesdao").delete("UIF021030_1_1.delete", param1);
				}else if ("i".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					
					// For example, a row at i = 2 with status "i" binds PLT[0], STL_GRP_CD[2],
					// WTH_GRP_CD[2], LEN_MINI[2], LEN_MAXI[2], then the user name twice.
					param1.setValueParamter(0, PLT[0]);
					param1.setValueParamter(1, STL_GRP_CD[i]);
					param1.setValueParamter(2, WTH_GRP_CD[i]);
					param1.setValueParamter(3, LEN_MINI[i]);
					param1.setValueParamter(4, LEN_MAXI[i]);
					param1.setValueParamter(5, REG_ID[0]);
					param1.setValueParamter(6, MOD_ID[0]);
					
					getDao("mesdao").insert("UIF021030_1_1.insert", param1);
				}
			}
			return "success";
		} else {	// thickness groups
			// This branch mirrors the width branch, with THK_GRP_CD taking the place of WTH_GRP_CD
			// and the UIF021030_2_1 statements taking the place of UIF021030_1_1.
			for (int i = 0; i < rowStatus.length; i++){
				
				if("u".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					
					param1.setWhereClauseParameter(0, LEN_MINI[i]);
					param1.setWhereClauseParameter(1, LEN_MAXI[i]);
					param1.setWhereClauseParameter(2, MOD_ID[0]);
					param1.setWhereClauseParameter(3, PLT[0]);
					param1.setWhereClauseParameter(4, STL_GRP_CD[i]);
					param1.setWhereClauseParameter(5, THK_GRP_CD[i]);
					
					getDao("mesdao").update("UIF021030_2_1.update", param1);
					
				}else if ("d".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					
					param1.setWhereClauseParameter(0, PLT[0]);
					param1.setWhereClauseParameter(1, THK_GRP_CD[i]);
					param1.setWhereClauseParameter(2, STL_GRP_CD[i]);
					
					getDao("mesdao").delete("UIF021030_2_1.delete", param1);
				}else if ("i".equals(rowStatus[i])){
					
					PosParameter param1 = new PosParameter();
					
					param1.setValueParamter(0, PLT[0]);
					param1.setValueParamter(1, STL_GRP_CD[i]);
					param1.setValueParamter(2, THK_GRP_CD[i]);
					param1.setValueParamter(3, LEN_MINI[i]);
					param1.setValueParamter(4, LEN_MAXI[i]);
					param1.setValueParamter(5, REG_ID[0]);
					param1.setValueParamter(6, MOD_ID[0]);
					
					getDao("mesdao").insert("UIF021030_2_1.insert", param1);
				}
			}
			return "success";
		}
	}
}
