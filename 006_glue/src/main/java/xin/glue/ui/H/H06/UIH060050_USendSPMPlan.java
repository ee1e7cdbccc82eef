/*
 * Reverses a send for the rows flagged Y in CHK by passing their semicolon-terminated COIL_EDT_SEQ
 * values and their count to the stored call UIH060050.unsend.SPMPlan. Any exception gives
 * "failure".
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UIH060050_USendSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] CoilSEQ = (String[]) context.get("COIL_EDT_SEQ");
		String[] chk = (String[]) context.get("CHK");
		String CoilSEQS = "";
		int CoilNums = 0;
		String[] User = (String[]) context.get("USER");
		try {
			int len = CoilSEQ.length;
			for(int i=0;i<len;i++) {
				// Selection uses an exact, case-sensitive match on "Y", so a row marked "y" or any
				// other value is left out.
				if(chk[i].equals("Y")) {
					CoilSEQS = CoilSEQS + CoilSEQ[i]+";";
					CoilNums++;
				}
			}
			
			cstm = dao.getCallableStatement("UIH060050.unsend.SPMPlan");
			cstm.setString(1,CoilSEQS);
			cstm.setString(2, String.valueOf(CoilNums));
			cstm.setString(3,"AA");
			cstm.registerOutParameter(4, Types.VARCHAR);
			cstm.execute();
		} catch (Exception ex) {
			return "failure";
		} finally {
			// cstm stays null if getCallableStatement threw, so the close is guarded. A failing
			// close is only logged and does not change the result.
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
