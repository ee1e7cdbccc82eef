package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * 连铸板坯取消切割
 */
public class SaveZHBslabDisrep extends PosActivity {

    /**
     * Cancels cutting for the checked slabs through one stored-procedure call. The result is
     * "failure" if SLAB_NO is empty, the call throws, or the procedure returns an error message.
     * A null SLAB_NO throws before that check.
     */
    public String runActivity(PosContext context) {
        PosGenericDao dao = getDao("mesdao");
        CallableStatement cstm = null;//CallableStatement 用来执行sql存储过程
        String[] SlabNo = (String[]) context.get("SLAB_NO");
        String[] User = (String[]) context.get("USER");
        String[] CHK = (String[]) context.get("CHK");
        if (SlabNo.length == 0)
            return "failure";
        StringBuffer str = new StringBuffer();
        // Slab numbers are joined with a leading bar, so "S1" and "S2" become "|S1|S2". If no rows
        // are checked, the empty string is passed.
        for (int i = 0; i < SlabNo.length; i++) {
            if (CHK[i].equals("Y")) {
                str.append("|").append(SlabNo[i]);
            }

        }

        try {
            cstm = dao.getCallableStatement("UIH040120.zhb_slab_disrep");
            cstm.setString(1, str.toString());
            // Only the first USER entry is sent for all slabs.
            cstm.setString(2, User[0]);
            // The procedure's third parameter is an output carrying an error message, if any.
            cstm.registerOutParameter(3, Types.VARCHAR);
            cstm.execute();
            String errMsg = cstm.getString(3);
            if (errMsg != null && errMsg.trim().length() > 0) {
                logger.logDebug(errMsg);
                return "failure";
            }
        } catch (Exception ex) {
            logger.logDebug(ex.getMessage());
            return "failure";
        } finally {
            // The statement is closed on every path. A failure to close is only logged and does
            // not change the result.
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
