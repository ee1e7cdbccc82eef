/*
 * Same as GetL2Wgt but for the stored call UIG050021_02.call: one VARCHAR out parameter is
 * registered, the call is executed, and "success" is returned on every path.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class GetL2Wgt_new extends PosActivity {

    /**
     * 活性流程的入口
     * @param context 容器
     * @return String 始终为"success"
     */
    public String runActivity(PosContext context) {

        PosGenericDao dao = getDao("mesdao");
        CallableStatement cstm = null;
        try {
            cstm = dao.getCallableStatement("UIG050021_02.call");
            cstm.registerOutParameter(1, Types.VARCHAR);
            cstm.execute();
        } catch (Exception ex) {
            logger.logDebug(ex.getMessage());
            return "success";
        }finally {
            if (cstm != null) {
                try {
                    cstm.close();
                } catch (SQLException e) {
                    logger.logWarn(e.getMessage(), e);
                }
            }
        }
        return "success";
    }
}
