/*
 * Deletes the rows flagged Y in CHK by passing their COIL_EDT_SEQ values, each followed by a
 * semicolon, and their count to the stored call UIH060030.delete.SPMPlan. It returns "failure" on
 * any exception.
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UIH060030_DelSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] CoilSEQ = (String[]) context.get("COIL_EDT_SEQ");
		String[] chk = (String[]) context.get("CHK");
		String CoilSEQS = "";
		int CoilNum = 0;
		String[] User = (String[]) context.get("USER");
		try {
			int len = CoilSEQ.length;
			for(int i=0;i<len;i++) {
				// A null CHK entry, or a CHK array shorter than COIL_EDT_SEQ, throws here and is
				// reported as failure rather than skipped.
				if(chk[i].equals("Y")) {
					CoilSEQS = CoilSEQS + CoilSEQ[i]+";";
					CoilNum++;
				}
			}
			
			cstm = dao.getCallableStatement("UIH060030.delete.SPMPlan");
			cstm.setString(1, CoilSEQS);
			cstm.setString(2, String.valueOf(CoilNum));
			cstm.setString(3, "AA");
			cstm.registerOutParameter(4, Types.VARCHAR);
			cstm.execute();
		} catch (Exception ex) {
			// The exception is neither logged nor rethrown, so callers see only the failure
			// result.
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
