/*
 * Saves edits to width or thickness group definitions for one plant: a first WF value of "W" picks
 * the width statements, and anything else picks the thickness ones. For each row, its code in
 * rowStuts picks an update, a delete or an insert through mesdao, and other codes are ignored.
 * Width rows carry a minimum, a maximum, a unit slab weight and a slab count, while thickness rows
 * carry only a minimum and a maximum. PLT and the user values come from index 0 and are shared by
 * all rows.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveRollWthThkGrp extends PosActivity {

	public String runActivity(PosContext context) {
		
		String[] rowStatus 		= (String[]) context.get("rowStuts");
		String[] PLT			= (String[]) context.get("PLT");
		String[] WF				= (String[]) context.get("WF");
		String[] THK_GRP_CD		= (String[]) context.get("THK_GRP_CD");
		String[] WTH_GRP_CD		= (String[]) context.get("WTH_GRP_CD");
		String[] MINI			= (String[]) context.get("MINI");
		String[] MAXI			= (String[]) context.get("MAXI");
		String[] UNIT_SLAB_WGT	= (String[]) context.get("UNIT_SLAB_WGT");
		String[] SLAB_CNT		= (String[]) context.get("SLAB_CNT");
		String[] REG_DTIME		= (String[]) context.get("REG_DTIME");
		String[] REG_ID			= (String[]) context.get("USER_NAME");
		String[] MOD_DTIME		= (String[]) context.get("MOD_DTIME");
		// MOD_ID reads its own "MOD_ID" entry, unlike REG_ID, which reads "USER_NAME". Only the
		// width update binds MOD_ID.
		String[] MOD_ID			= (String[]) context.get("MOD_ID");
		
		if("W".equals(WF[0])) {		// width groups
			
			for (int i = 0; i < rowStatus.length; i++){
				
				if("u".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					// Positions 0 to 4 take the new minimum, maximum, unit slab weight, slab count
					// and MOD_ID[0]; positions 5 and 6 take plant and width group as the key.
					param.setWhereClauseParameter(0, MINI[i]);
					param.setWhereClauseParameter(1, MAXI[i]);
					param.setWhereClauseParameter(2, UNIT_SLAB_WGT[i]);
					param.setWhereClauseParameter(3, SLAB_CNT[i]);
					param.setWhereClauseParameter(4, MOD_ID[0]);
					param.setWhereClauseParameter(5, PLT[0]);
					param.setWhereClauseParameter(6, WTH_GRP_CD[i]);
						getDao("mesdao").update("UIF021010_1.update", param);
				}else if ("d".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					
					// The delete is keyed by plant and width group alone, with no other column
					// bound.
					param.setWhereClauseParameter(0, PLT[0]);
					param.setWhereClauseParameter(1, WTH_GRP_CD[i]);
					
					getDao("mesdao").delete("UIF021010_1.delete", param);
				}else if ("i".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					
					// The insert binds eight values, with REG_ID[0] at both position 6 and
					// position 7.
					param.setValueParamter(0, PLT[0]);
					param.setValueParamter(1, WTH_GRP_CD[i]);
					param.setValueParamter(2, MINI[i]);
					param.setValueParamter(3, MAXI[i]);
					param.setValueParamter(4, UNIT_SLAB_WGT[i]);
					param.setValueParamter(5, SLAB_CNT[i]);
					param.setValueParamter(6, REG_ID[0]);
					param.setValueParamter(7, REG_ID[0]);
					
					getDao("mesdao").insert("UIF021010_1.insert", param);
				}
			}
			return "success";
		} else {	// thickness groups
			// The thickness branch has no weight or count fields, so each statement below binds
			// fewer values than its width counterpart.
			for (int i = 0; i < rowStatus.length; i++){
				
				if("u".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					
					param.setWhereClauseParameter(0, MINI[i]);
					param.setWhereClauseParameter(1, MAXI[i]);
					// Position 2 takes REG_ID[0], the USER_NAME value, where the width update
					// binds MOD_ID[0].
					param.setWhereClauseParameter(2, REG_ID[0]);
					param.setWhereClauseParameter(3, PLT[0]);
					param.setWhereClauseParameter(4, THK_GRP_CD[i]);
					
					getDao("mesdao").update("UIF021010_2.update", param);
					
				}else if ("d".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					
					param.setWhereClauseParameter(0, PLT[0]);
					param.setWhereClauseParameter(1, THK_GRP_CD[i]);
					
					getDao("mesdao").delete("UIF021010_2.delete", param);
				}else if ("i".equals(rowStatus[i])){
					
					PosParameter param = new PosParameter();
					
					// Six values are bound: plant, thickness group, minimum, maximum, and
					// REG_ID[0] twice.
					param.setValueParamter(0, PLT[0]);
					param.setValueParamter(1, THK_GRP_CD[i]);
					param.setValueParamter(2, MINI[i]);
					param.setValueParamter(3, MAXI[i]);
					param.setValueParamter(4, REG_ID[0]);
					param.setValueParamter(5, REG_ID[0]);
					
					getDao("mesdao").insert("UIF021010_2.insert", param);
				}
			}
			return "success";
		}
	}
}
