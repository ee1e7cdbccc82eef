/*
 * Activity that does no work and always returns success.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ErrorHandlerMILL extends PosActivity {
    public ErrorHandlerMILL() {
    }

    public String runActivity(PosContext context) {
        return "success";
    }
}
