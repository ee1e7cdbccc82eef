/*
 * Rebuilds roll schedule data by running UIF023010.deleteSchRoll and then
 * UIF023010.insertSCH_ROLL, neither with parameters. When the first isYH value is "Y", it also
 * executes the callAdjustRollSlabSeqByWthDesc callable statement afterwards and closes it.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class UpdateSchRoll extends PosActivity {
    public String runActivity(PosContext ctx) {
        String[] V_isYH = (String[]) ctx.get("isYH");

        // rebuild the roll schedule
        getDao("mesdao").delete("UIF023010.deleteSchRoll");
        getDao("mesdao").insert("UIF023010.insertSCH_ROLL");

        CallableStatement cStmt = null;

        // A missing isYH entry is treated as "N", so only the delete and insert run.
        if(V_isYH==null){
        	V_isYH = new String[]{"N"};
        } 
        if("Y".equals(V_isYH[0])){
        	cStmt = getDao("mesdao").getCallableStatement("callAdjustRollSlabSeqByWthDesc");
        }

        try {
            if (cStmt != null) {
                cStmt.execute();
            }
        } catch (SQLException e) {
            // A failed execute is rethrown as PosException carrying only the message. The finally
            // block still closes the statement, and a failure while closing is only logged as a
            // warning.
            throw new PosException(e.getMessage());
        } finally {
            if (cStmt != null) {
                try {
                    cStmt.close();
                } catch (SQLException e) {
                    logger.logWarn(e.getMessage(), e);
                }
            }
        }

        return "success";
    }
}
