/*
 * Sends the plan rows flagged Y in CHK. Their COIL_EDT_SEQ values and count, plus the first USER
 * value, go to the stored call UIH060050.send.SPMPlan. The text it returns in parameter 4 is put
 * in the context under ERROR_MSG.
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UIH060050_SendSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] CoilSEQ = (String[]) context.get("COIL_EDT_SEQ");
		String[] chk = (String[]) context.get("CHK");
		String CoilSEQS = "";
		int CoilNums = 0;
		String[] User = (String[]) context.get("USER");
		try {
			int len=CoilSEQ.length;
			for(int i=0;i<len;i++) {
				if(chk[i].equals("Y")){
					CoilSEQS = CoilSEQS + CoilSEQ[i]+";";
					CoilNums++;
				}
			}
			
			cstm = dao.getCallableStatement("UIH060050.send.SPMPlan");
			cstm.setString(1,CoilSEQS);
			cstm.setString(2,String.valueOf(CoilNums));
			cstm.setString(3,User[0]);
			cstm.registerOutParameter(4, Types.VARCHAR);
			cstm.execute();
			// The out value has to be read after execute and before the finally block closes the
			// statement. On failure, ERROR_MSG is left unset.
			String errorMsg = cstm.getString(4);
			context.put("ERROR_MSG", errorMsg);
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
