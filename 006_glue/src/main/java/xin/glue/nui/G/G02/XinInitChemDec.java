/*
 * Copies CHARGE_NO and STL_GRD from the incoming message into the context under the same keys, so
 * later activities in the flow can read them.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

/**
 * 获得炉号和钢种.
 */
public class XinInitChemDec extends PosActivity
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
        logger.logInfo("XinInitChemDec  runActivity start ...");
        PosMessage message = context.getMessage();
        String ChargeNo = (String) message.get("CHARGE_NO");
        String StlGrd = (String) message.get("STL_GRD");
        // The values are stored as read, without checks, so a missing message field reaches the
        // context as null.
        context.put("CHARGE_NO", ChargeNo);
        context.put("STL_GRD", StlGrd);
        logger.logInfo("XinInitChemDec  runActivity ChargeNo:" + ChargeNo);
        logger.logInfo("XinInitChemDec  runActivity StlGrd:" + StlGrd);

        return "success";
    }
}
