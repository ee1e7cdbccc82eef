/*
 * Reads the PRD_YYYYMM array from the request context and returns "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class SaveCOIL_OUT_REPORT extends PosActivity {

    public String runActivity(PosContext context) {
        // get input parameters
        String[] PRD_YYYYMM = (String[]) context.get("PRD_YYYYMM");

        return "success";
    }
}
