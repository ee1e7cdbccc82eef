/*
 * Runs the UIB030202_03 stored procedure once for each grid row whose CHK is Y. Each call passes
 * that row's slab number, grade and SLAB_RT, with the detail and register name taken from the
 * first row only. One callable statement is reused for every row, and the length of rowStatus sets
 * how many rows are visited.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Types;

public class SaveDcsSlabInfo extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] DCS_DETAIL = (String[]) context.get("DCS_DETAIL");
		String[] STL_GRD = (String[]) context.get("STL_GRD");
		String[] REG_NM = (String[]) context.get("REG_NM");
		String[] CHK = (String[]) context.get("CHK");
		String[] SLAB_RT = (String[]) context.get("SLAB_RT");
		
		// With no rowStatus nothing was submitted, and the procedure statement is never obtained.
		if (rowStatus == null)
            return "success";
        
		int len = rowStatus.length ;
		CallableStatement cstm = null;
		cstm = posDao.getCallableStatement("UIB030202_03.CALLSTATEMENT");
       
		try {
			for (int i=0 ; i < len ; i++){
				if ("Y".equals(CHK[i])) {
					cstm.setString (1, SLAB_NO[i]) ;
					cstm.setString (2, STL_GRD[i]) ;
					cstm.setString (3, SLAB_RT[i]) ;
					cstm.setString (4, DCS_DETAIL[0]) ;
					cstm.setString (5, REG_NM[0]) ;
					cstm.registerOutParameter(6 , Types.VARCHAR);
					cstm.registerOutParameter(7 , Types.VARCHAR);
					cstm.execute();
				}
			}
		cstm.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
		return "success";
	}
}
