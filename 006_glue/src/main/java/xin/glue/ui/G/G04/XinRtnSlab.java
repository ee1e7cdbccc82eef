/*
 * Activity with no behavior: runActivity ignores the context and returns null.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class XinRtnSlab extends PosActivity
{
    public String runActivity(PosContext context)
    {
        return null;
    }
}
