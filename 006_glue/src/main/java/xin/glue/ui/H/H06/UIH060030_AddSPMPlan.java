/*
 * Builds a semicolon-terminated list of SPM_PLAN_SEQ values for the rows whose CHK flag is Y. It
 * passes that list and its count to the stored call UIH060030.insert.SPMPlan. Any exception is
 * logged at debug level and reported as "failure".
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class UIH060030_AddSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] CoilNO = (String[]) context.get("OLD_SAMPL_NO");
		String[] spmPlanSeq = (String[]) context.get("SPM_PLAN_SEQ");
		String[] chk = (String[]) context.get("CHK");
		String HCoilNOS = "";
		int CoilNum = 0;
		String[] User = (String[]) context.get("USER");
		try {
			// The loop runs over the length of OLD_SAMPL_NO, so CHK and SPM_PLAN_SEQ need at least
			// that many entries; a shorter array throws and yields failure.
			int len = CoilNO.length;
			for(int i=0;i<len;i++) {
				if(chk[i].equals("Y")) {
					HCoilNOS = HCoilNOS + spmPlanSeq[i]+";";
					CoilNum++;
				}
			}
			
			cstm = dao.getCallableStatement("UIH060030.insert.SPMPlan");
			cstm.setString(1, HCoilNOS);
			cstm.setString(2, String.valueOf(CoilNum));
			cstm.setString(3, "AA");
			cstm.execute();
		} catch (Exception ex) {
			logger.logDebug(ex.getMessage());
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
