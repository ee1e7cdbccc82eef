/*
 * Cancels the plan rows flagged Y in CHK by passing their joined SPM_PLAN_SEQ values and their
 * count to the stored call UIH060030.cancle.SPMPlan. It returns "failure" on any exception without
 * logging it.
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UIH060030_CanSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] SpmPlanSEQ = (String[]) context.get("SPM_PLAN_SEQ");
		String[] chk = (String[]) context.get("CHK");
		String SpmPlanSEQS = "";
		int CoilNum = 0;
		String[] User = (String[]) context.get("USER");
		try {
			int len = SpmPlanSEQ.length;
			// For SEQ {"7","8","9"} and CHK {"Y","N","Y"} this builds "7;9;" with a count of 2.
			// With no Y rows, the call still runs with an empty string and "0".
			for(int i=0;i<len;i++) {
				if(chk[i].equals("Y")) {
					SpmPlanSEQS = SpmPlanSEQS + SpmPlanSEQ[i]+";";
					CoilNum++;
				}
			}
			
			cstm = dao.getCallableStatement("UIH060030.cancle.SPMPlan");
			cstm.setString(1, SpmPlanSEQS);
			cstm.setString(2, String.valueOf(CoilNum));
			cstm.setString(3, "AA");
			cstm.registerOutParameter(4, Types.VARCHAR);
			cstm.execute();
		} catch (Exception ex) {
			return "failure";
		} finally {
			if (cstm != null)  {
				try {
					cstm.close();
				} catch(SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		}
		return "success";
	}


}
