/*
 * Writes per-row entries tied to the spec code in element 0 of DEV_SPEC_CD. A row with status "i"
 * inserts the spec code and registrant, a row with "d" deletes by its MARK value, and any other
 * status is ignored. After the loop, the presence of rowStatusD removes every entry for the spec
 * code. Each write is logged through SaveModifyHistory with screen id UIB010273.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveSpecNoQlty extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
        PosGenericDao dao = getDao("mesdao");

		PosParameter param = null;
		String INFID = "UIB010273";
		String[] DEV_SPEC_CD      = (String[]) context.get("DEV_SPEC_CD");
		String[] rowStuts1        = (String[]) context.get("rowStuts1");		
		String[] REG_NM           = (String[]) context.get("REG_NM");
		String[] CHK              = (String[]) context.get("CHK");
		String[] MARK             = (String[]) context.get("MARK");
		
		int i = 0;
		int j = 0;
		if(rowStuts1 != null){
			for(i = 0; i < rowStuts1.length; i++){
				// KEYがあるかチェック
				j = 0;
				// The spec code is element 0 on every pass, so an empty code ends the loop before
				// any row is written.
				if("".equals(DEV_SPEC_CD[0])){
					break;
				}
				if("i".equals(rowStuts1[i])){
					param = new PosParameter();
					j = 0;
					// No per-row value is bound: three "i" rows give three inserts with the same
					// spec code and registrant.
					param.setValueParamter(j++, DEV_SPEC_CD[0]);
					param.setValueParamter(j++, REG_NM[0]);
					
					dao.insert("UIB010273_01.INSERT", param);
					SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010273_01.INSERT", param.getValueParameters(), "" , REG_NM[0]);						
				}else if("d".equals(rowStuts1[i])) {
					param = new PosParameter();
					j = 0;
					// The delete is keyed by MARK[i] alone; the spec code is not bound.
					param.setWhereClauseParameter(j++, MARK[i]);
					dao.delete("UIB010273_02.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010270_02.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);						
				}				
			}
		}
		
		// Only the presence of rowStatusD matters; it runs after the row loop and binds just the
		// spec code at position 0.
		if(context.get("rowStatusD") != null) {
			// 行ごとを削除
			String[] rowStatusD = (String[]) context.get("rowStatusD");
			if(rowStatusD != null){
				param = new PosParameter();
				param.setWhereClauseParameter(0, DEV_SPEC_CD[0]);
				dao.update("UIB010273_01.DELETE", param);
				SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010270_01.DELETE", param.getWhereClauseParamters(), "" , REG_NM[0]);				
			}			
		}
		
		
        return "success";
		
	}

}
