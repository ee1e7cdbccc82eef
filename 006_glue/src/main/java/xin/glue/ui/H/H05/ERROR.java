/*
 * Activity that does nothing and always returns "SUCCESS".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity
{
    public String runActivity(PosContext context)
    {
       return "SUCCESS";
    }
}
