/*
 * Sets the roll lock flag to "2" for the line position taken from the incoming message, using one
 * update through the mesdao DAO, and then returns "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinRhfRollerLock extends PosActivity {

    private final PosLog log = PosLogFactory.getLogger(getClass());

    public XinRhfRollerLock() {

    }


    public String runActivity(PosContext context)
    {
        log.logInfo("======== XinRhfRollerLock   START ");
        PosMessage message = context.getMessage();

        String LINE_POSITION = null;
        String LOCK_FLAG = null;  //卷锁定标志
        String MSG_DTIME = null;
        LINE_POSITION     = (String)message.get("LINE_POSITION");

        MSG_DTIME = (String)message.get("MSG_DTIME");



        LOCK_FLAG = "2";  //锁定轧辊数据

        //更新轧辊数据锁定状态
        PosParameter param = new PosParameter();
        // Slot 0 holds the flag and slot 1 the line position, so NIH020090_01.update must take its
        // placeholders in that order. If LINE_POSITION is missing from the message, null is bound.
        param.setWhereClauseParameter(0, LOCK_FLAG);
        param.setWhereClauseParameter(1, LINE_POSITION);
        getDao("mesdao").update("NIH020090_01.update",param);

        return "success";
    }
}
