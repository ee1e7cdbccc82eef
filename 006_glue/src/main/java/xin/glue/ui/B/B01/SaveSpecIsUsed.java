/*
 * Sets the usage flag of spec rows by running one stored procedure per row, reusing a single
 * callable statement for every row. Row i binds element i of PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD
 * and USED_YN, and the statement is closed in the finally block whether the loop finishes or
 * fails.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;

public class SaveSpecIsUsed extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

		String[] USED_YN = (String[]) context.get("USED_YN");
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] PRDNM_CD = (String[]) context.get("PRDNM_CD");

        PosGenericDao dao = getDao("mesdao");
		CallableStatement cstm = null;
		
		if (rowStatus != null) {
			try {
				cstm = dao.getCallableStatement("UIB016001_01.CALL");
				// Cnt is fixed from rowStatus, so every other array needs at least Cnt elements.
				for (int i = 0, Cnt = rowStatus.length; i < Cnt; i++) {
					cstm.setString(1, PRDNM_CD[i]);
					cstm.setString(2, SPEC_ABBSYM[i]);
					cstm.setString(3, SPEC_STL_GRD[i]);
					cstm.setString(4, USED_YN[i]);
					// The output parameter is registered again on each pass, before that row's
					// execute.
					cstm.registerOutParameter(5, java.sql.Types.VARBINARY);
					
					cstm.execute();

				}
			} catch (Exception e) {
				// The first failing row ends the loop, so the later rows are not processed. The
				// exception is passed on to the caller instead of returning "success".
				throw new RuntimeException(e);
			} finally {
				if (cstm != null) {
					try {
						cstm.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		
        return "success";
	}

}
