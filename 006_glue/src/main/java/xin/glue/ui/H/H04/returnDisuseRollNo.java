/*
 * Checks that the first ROLL_NO value exists in tbh04_roll and, if it does, issues the
 * UIH040050_02 update keyed by it. Otherwise it logs at info level and sets the context key rs to
 * return, and it returns success either way.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class returnDisuseRollNo extends PosActivity {
	public String runActivity(PosContext context) {

        String[] roll_no =  (String[]) context.get("ROLL_NO");
	
        PosParameter param  = new PosParameter();
     	param.setWhereClauseParameter(0, roll_no[0]);				
		String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
		PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql,param );
		// Only whether a row exists matters; the row's contents are never read.
		if(rowset1.hasNext()){
	         PosParameter param1 = new PosParameter();
	         param1.setWhereClauseParameter(0,roll_no[0]);
	         getDao("mesdao").update("UIH040050_02.update", param1); 
		}else{
			logger.logInfo("UIH040050的returnDisuseRollNo类中，如果roll_no不存在的话是没有办法做更新操作的");
			String vtemp="return";
    		context.put("rs",vtemp);
		}

		return "success";
	}
}
