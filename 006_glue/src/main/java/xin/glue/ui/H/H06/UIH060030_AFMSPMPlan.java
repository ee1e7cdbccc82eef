/*
 * Confirms a plan by running the stored call UIH060030.affirm.SPMPlan on the mesdao connection
 * with the first SPMNO value. It returns "success", or "failure" on any exception, and closes the
 * statement in every case.
 */
package xin.glue.ui.H.H06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class UIH060030_AFMSPMPlan extends PosActivity{
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] SPMNO = (String[]) context.get("SPMNO");
		String[] User = (String[]) context.get("USER");		
		try {
			cstm = dao.getCallableStatement("UIH060030.affirm.SPMPlan");
			// Only element 0 is read, so a null or empty SPMNO array throws and yields failure.
			cstm.setString(1, SPMNO[0]);
			cstm.setString(2, "AA");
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
