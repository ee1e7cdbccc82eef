/*
 * Calls the UIB030202_05 stored procedure once for each submitted row. Each call pairs that row's
 * slab number with the register name, DCS flag and detail from the first row. One statement is
 * reused for every row and is closed in finally. A failure at any row stops the loop, is logged
 * and is rethrown as a RuntimeException.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SaveSlabPersonDcs extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		CallableStatement cstm = posDao.getCallableStatement("UIB030202_05.CALLSTATEMENT");
        
		String[] DCS_FLAG = (String[]) context.get("DCS_FLAG");
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] DCS_DETAIL = (String[]) context.get("DCS_DETAIL");
		String[] REG_NM = (String[]) context.get("REG_NM");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		
		if (rowStatus == null) return "success";

		// The row count comes from rowStatus, so SLAB_NO needs at least as many entries. Unlike
		// SaveDcsSlabInfo, no CHK filter is applied and every row is sent.
		int len = rowStatus.length ;
		try {
			 for (int i=0 ; i < len ; i++) {
				 cstm.setString (1, SLAB_NO[i]) ;
				 cstm.setString (2, REG_NM[0]) ;
				 cstm.setString (3, DCS_FLAG[0]) ;
				 cstm.setString (4, DCS_DETAIL[0]) ;
				 cstm.registerOutParameter(5 , Types.VARCHAR);
				 cstm.execute();
			 }
        }
        catch (Exception e) {
            logger.logWarn(e.getMessage(), e);
            throw new RuntimeException(e.getMessage(), e);
        }
        finally {
            try {
                if (cstm != null) {
                    cstm.close();
                    cstm = null;
                }
            }
            catch (SQLException e) {
                logger.logWarn(e.getMessage(), e);
            }
        }
		return "success";
	}
}
