/*
 * Runs the stored-procedure statement named by the sqlkey property once per entry of procStat,
 * with paramCount slots in each call. Slot j is an input when an InParamj property names a context
 * array, and that array's entry at the row index is bound. Otherwise the slot is registered as a
 * VARBINARY output. A failure at any row is logged and rethrown as a PosException, and finally
 * closes a statement the failure left open.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class XgSimpleProc extends PosActivity {
	public String runActivity(PosContext context) {
        PosGenericDao posDao = getDao("mesdao");
        CallableStatement cstm = null;

        String sql = getProperty("sqlkey");
        int count = Integer.parseInt(getProperty("paramCount"));
        
        String[] procStat = (String[]) context.get("procStat");
        if (procStat == null)
            return "success";
        
        int len = procStat.length ;
        try {
        	for (int i = 0 ; i < len ; i ++) {
        		// A new statement is taken for each row and is closed once it has run.
        		cstm = posDao.getCallableStatement(sql);
        		String inParam = "";

        		// 配置了InParam的为输入参数，其余注册为输出参数
        		for (int j = 1; j <= count; j++) {
        			inParam = getProperty("InParam"+j);
        			if (inParam != null) {
        				cstm.setString(j, ((String[])context.get(inParam))[i]);
        			} else
        				cstm.registerOutParameter(j, Types.VARBINARY);
        		}
        		cstm.execute();
        		cstm.close();
        		// Clearing cstm after each close lets the finally block tell whether a statement
        		// is still open.
        		cstm = null;
        	}
        }
        catch (Exception e) {
            logger.logError(e.getMessage(), e);
            throw new PosException(e.getMessage(), e);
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
