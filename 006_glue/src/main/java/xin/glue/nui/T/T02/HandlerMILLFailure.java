/*
 * Activity that does no work and returns "success" for any context.
 */
package xin.glue.nui.T.T02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class HandlerMILLFailure extends PosActivity
{
    public String runActivity(PosContext posContext)
    {
        return "success";
    }
}
