/*
 * Pairs a top roll with a bottom roll. Both roll numbers are first looked up in tbh04_roll, and
 * only when both exist are two updates issued. Each update writes one roll's type, driver and work
 * values, plus its partner's roll number and a position flag. If either roll is missing, a debug
 * message is logged and the context key rs is set to topRollNo.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveRollWait extends PosActivity {
	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");
		String[] topRollNo = (String[]) context.get("topRollNo");
		String[] topRollType = (String[]) context.get("topRollType");
		String[] topRollWork = (String[]) context.get("topRollWork");
		String[] topRollDirver = (String[]) context.get("topRollDirver");
		String[] RollNo = (String[]) context.get("RollNo");
		String[] RollType = (String[]) context.get("RollType");
		String[] RollWork = (String[]) context.get("RollWork");
		String[] RollDriver = (String[]) context.get("RollDriver");
		String[] MILL_MCH_CLF= (String[]) context.get("MILL_MCH_CLF");
		
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, topRollNo[0]);				
		String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
		PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql,param );
		
		PosParameter param3 = new PosParameter();
		param3.setWhereClauseParameter(0, RollNo[0]);
		String sql1 = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
		PosRowSet rowset2 = getDao("mesdao").findByQueryStatement(sql1,param3 );
		
		// Both lookups have already run; each row set is only tested for a first row.
		if(rowset1.hasNext()&&rowset2.hasNext()){
		
		// 上辊
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, topRollType[0]);
		param1.setWhereClauseParameter(1, topRollDirver[0]);
		param1.setWhereClauseParameter(2, topRollWork[0]);
		// The top roll's row gets the bottom roll number in slot 3 as its partner and T as its
		// position, keyed by topRollNo in slot 5.
		param1.setWhereClauseParameter(3, RollNo[0]);
		param1.setWhereClauseParameter(4, "T");
		param1.setWhereClauseParameter(5, topRollNo[0]);

			
	     getDao("mesdao").update("UIH040020_01.update", param1);
	     
	     // 下辊
		PosParameter param4 = new PosParameter();
		param4.setWhereClauseParameter(0, RollType[0]);
		param4.setWhereClauseParameter(1, RollDriver[0]);
		param4.setWhereClauseParameter(2, RollWork[0]);
		// The bottom update mirrors the top one: the top roll number is its partner, the position
		// is B, and the row is keyed by RollNo.
		param4.setWhereClauseParameter(3, topRollNo[0]);
		param4.setWhereClauseParameter(4, "B");
		param4.setWhereClauseParameter(5, RollNo[0]);

			
	     getDao("mesdao").update("UIH040020_02.update", param4);
		}else{
			logger.logDebug("PosSaveRollWait 输入的轧辊号在轧辊表 TBH04_ROLL 中不存在！ ");
			String vtemp="topRollNo";
    		// rs is set only on this failure path; the method still returns success.
    		context.put("rs",vtemp);
		}

		return "success";
	}
}
