/*
 * Writes chemistry values for one coil and sequence, one row per entry of rowStuts2; if rowStuts2
 * is null nothing is written. Without rowStuts1, each row is inserted or updated according to its
 * EX flag; with rowStuts1 present, every row is inserted. The method returns "success" in every
 * case that finishes.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/** 
* @ClassName: SaveCoilChemAchievement.java 
* @Description: 保存买材成分实绩
*/
public class SaveCoilChemAchievement extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		PosParameter param =null;
		PosGenericDao dao = getDao("mesdao");
		String[] REG_ID=(String[]) context.get("REG_ID");
		String[] rowStuts1=(String[]) context.get("rowStuts1");
		String[] COIL_NO=(String[]) context.get("COIL_NO");
		String[] CHEM_SEQ=(String[]) context.get("CHEM_SEQ");
		String[] COILNO=(String[]) context.get("COILNO");
		String[] SEQ=(String[]) context.get("SEQ");
		String[] rowStuts2=(String[]) context.get("rowStuts2");
		String[] CHEM_CD=(String[]) context.get("CHEM_CD");
		String[] CHEM_MIN=(String[]) context.get("CHEM_MIN");
		String[] CHEM_MAX=(String[]) context.get("CHEM_MAX");
		String[] CHEM_VAL=(String[]) context.get("CHEM_VAL");
		String[] EX=(String[]) context.get("EX");
		
		// Only the length of rowStuts2 is used. Row i reads CHEM_CD[i], CHEM_VAL[i] and EX[i], so
		// these need at least len entries. COILNO, SEQ and REG_ID are read only at index 0.
		if(rowStuts2!=null && rowStuts1==null){
			int len=rowStuts2.length;
			for(int i=0;i<len;i++){
				param = new PosParameter();
				// "Y" inserts a new row; any other value updates an existing one.
				if("Y".equals(EX[i])){
					param.setValueParamter(0, COILNO[0]);
					param.setValueParamter(1, SEQ[0]);
					param.setValueParamter(2, CHEM_CD[i]);
					param.setValueParamter(3, CHEM_VAL[i]);
					param.setValueParamter(4, REG_ID[0]);
					dao.insert("UIB020060_01.INSERT", param);
				}else{
					// The new value and registrant come first, then the keys coil, sequence and
					// element code.
					param.setWhereClauseParameter(0, CHEM_VAL[i]);
					param.setWhereClauseParameter(1, REG_ID[0]);
					param.setWhereClauseParameter(2, COILNO[0]);
					param.setWhereClauseParameter(3, SEQ[0]);
					param.setWhereClauseParameter(4, CHEM_CD[i]);
					dao.update("UIB020060_01.UPDATE", param);
				}
			}
		}
		if(rowStuts2!=null && rowStuts1!=null){
			int len=rowStuts2.length;
			for(int i=0;i<len;i++){
				param = new PosParameter();
				// Both branches give the value of COIL_NO[0], e.g. "A1" vs "A2" gives "A2".
				// COILNO[0] must not be null, or equals throws.
				param.setValueParamter(0, COILNO[0].equals(COIL_NO[0])?COILNO[0]:COIL_NO[0]);
				param.setValueParamter(1, SEQ[0].equals(CHEM_SEQ[0])?SEQ[0]:CHEM_SEQ[0]);
				param.setValueParamter(2, CHEM_CD[i]);
				param.setValueParamter(3, CHEM_VAL[i]);
				param.setValueParamter(4, REG_ID[0]);
				dao.insert("UIB020060_01.INSERT", param);
			}
		}
		return "success";
	}

}
