/*
 * Activity that ignores the context and always returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ErrorHandlerSMS extends PosActivity {

    public String runActivity(PosContext context) {

    	return "success";
    }
}
