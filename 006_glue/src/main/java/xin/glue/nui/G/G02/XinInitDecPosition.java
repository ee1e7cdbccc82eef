/*
 * Copies SLAB_NO and STL_GRD from the incoming message into the context under the keys "InSlabNo"
 * and "InStlGrd" for later activities.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

/**
 * 获得板坯号和钢种.
 */
public class XinInitDecPosition extends PosActivity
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
        logger.logInfo("XinInitDecPosition  runActivity start ...");
        PosMessage message = context.getMessage();
        String SlabNo = (String) message.get("SLAB_NO");
        String StlGrd = (String) message.get("STL_GRD");
        // Later activities must read the renamed keys, not the message field names.
        context.put("InSlabNo", SlabNo);
        context.put("InStlGrd", StlGrd);
        logger.logInfo("XinInitDecPosition  runActivity StlGrd:" + StlGrd);

        return "success";
    }
}
