/*
 * Copies SLAB_NO from the incoming message into the context under "InSlabNo" for later activities,
 * and always returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

public class XinInitSlabCutting extends PosActivity
{

    /**
     * Activity的业务逻辑实现函数.
     * 
     * @param context
     *            运行时的上下文对象
     * @return 返回该活动的下一个事件ID
     */
    public String runActivity(PosContext context)
    {
        logger.logInfo("XinInitSlabCutting  runActivity start ...");
        PosMessage message = context.getMessage();
        String SlabNo = (String) message.get("SLAB_NO");
        // This uses the same context key as XinInitDecPosition.
        context.put("InSlabNo", SlabNo);

        logger.logInfo("XinInitSlabCutting  runActivity end ...");
        return "success";
    }
}
