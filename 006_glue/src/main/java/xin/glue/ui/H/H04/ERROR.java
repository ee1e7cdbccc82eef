/*
 * Activity that performs no work and always returns the success outcome.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity {
    public String runActivity(PosContext context) {

        return "success";
    }
}
