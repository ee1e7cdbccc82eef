/*
 * Applies steel grade changes submitted for a set of rows, one row per index of rowStatus, reading
 * CHARGE_NO, STL_GRD and BEF_STL_GRD at the same index. When INFO is S, each row runs
 * UIB020050_01.UPDATE and then the CALL_SLABNO procedure with a fixed second argument "2".
 * Otherwise each row runs three updates and then CALL_CHARGENO. One callable statement is prepared
 * before the loop, reused for every row, and closed in the finally block.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class SaveChangeStlGrd extends PosActivity {
		
	public String runActivity(PosContext context) {
		
		PosGenericDao dao = this.getDao("mesdao");
		PosRowSet prsInfo = null;
		PosParameter para = null;
		CallableStatement cstm = null;
		
		//界面取到的值
		String[] rowStatus = (String[])context.get("rowStatus");
		String[] CHARGE_NO = (String[])context.get("CHARGE_NO");
		String[] INFO = (String[])context.get("INFO");
		String[] STL_GRD = (String[])context.get("STL_GRD");
		String[] BEF_STL_GRD = (String[])context.get("BEF_STL_GRD");

		try {
			
			// A missing rowStatus skips all work and still returns success. The other arrays must
			// be at least as long as rowStatus, or the loop throws ArrayIndexOutOfBoundsException.
			if (rowStatus != null) {	
	
				int len = rowStatus.length;
				String infoProc = "";
				String infoSql = "";
			
				
				// Only the first INFO element chooses the branch, and that choice applies to all
				// rows.
				if ("S".equals(INFO[0])) 
				{
					cstm = dao.getCallableStatement("UIB020050_02.CALL_SLABNO");
					
					for (int i = 0; i < len; i++) 
					{
						para = new PosParameter();
						//UPDATE
						para.setWhereClauseParameter(0, STL_GRD[i]);
						para.setWhereClauseParameter(1, BEF_STL_GRD[i]);
						para.setWhereClauseParameter(2, CHARGE_NO[i]);
						dao.update("UIB020050_01.UPDATE", para);
						
						cstm.setString(1, CHARGE_NO[i]);
						cstm.setString(2, "2");
						cstm.registerOutParameter(3, java.sql.Types.VARCHAR);
						cstm.registerOutParameter(4, java.sql.Types.VARCHAR);
						cstm.execute();	
											
					}						
				}
				else {
					cstm = dao.getCallableStatement("UIB020050_01.CALL_CHARGENO");
					
					for (int i = 0; i < len; i++) 
					{							
						//slab update
						para = new PosParameter();
						para.setWhereClauseParameter(0, STL_GRD[i]);
						para.setWhereClauseParameter(1, BEF_STL_GRD[i]);
						para.setWhereClauseParameter(2, CHARGE_NO[i]);
						dao.update("UIB020050_01.UPDATE", para);
						
						para = new PosParameter();
						para.setWhereClauseParameter(0, STL_GRD[i]);
						para.setWhereClauseParameter(1, BEF_STL_GRD[i]);
						para.setWhereClauseParameter(2, CHARGE_NO[i]);
						//charge update
						dao.update("UIB020050_02.UPDATE", para);
						
						// UIB020050_03.UPDATE is bound with the charge number alone, after the two
						// grade updates for that row.
						para = new PosParameter();
						para.setWhereClauseParameter(0, CHARGE_NO[i]);
						dao.update("UIB020050_03.UPDATE", para);
						
						cstm.setString(1, CHARGE_NO[i]);
						cstm.registerOutParameter(2, java.sql.Types.VARCHAR);
						cstm.registerOutParameter(3, java.sql.Types.VARCHAR);
						cstm.execute();
						
					}				
					
				}
			}
		} catch (Exception e) {
			// Any failure is logged and rethrown, so the step does not return success. Rows handled
			// before the failure are not rolled back here.
			this.logger.logError(e.getMessage(), e);		
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			if (cstm != null) {
				try {
					// A close failure is only logged as a warning, so it does not replace an
					// exception already thrown above.
					cstm.close();
				} catch (SQLException e) {
					this.logger.logWarn(e.getMessage(), e);
				}
			}
		}
		
		return "success";
	}
}
