/*
 * Looks up the schedule record for SLAB_NO from the message. If a record is found, its own SEQ_NO
 * and TRANS_DTIME are passed back to NIH020120_01.update. Only the first row is used. When no row
 * matches, nothing changes and "success" is still returned.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XinSaveSchReq extends PosActivity {

    public XinSaveSchReq() {


    }


    public String runActivity(PosContext context)
    {
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String currDate = formatter.format(new Date());  //系统当前时间
        PosMessage message = context.getMessage();

        String SLAB_NO =  null;

        SLAB_NO = (String)message.get("SLAB_NO");

        //更新物料跟踪信息表 轧制计划上告时间和计划号

        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0, SLAB_NO);

        // A null SLAB_NO, when the message lacks the key, is bound as-is into the lookup.
        PosRowSet rollSchVo = getDao("mesdao").find("NIH020120_01.select",param0);

        if(rollSchVo.hasNext())
        {

            PosRow rollSchROW = (PosRow)rollSchVo.next();
            Number SEQ_NO = (Number)rollSchROW.getAttribute("SEQ_NO");

            PosParameter param1 = new PosParameter();
            String TRANS_DTIME = (String)rollSchROW.getAttribute("TRANS_DTIME");

            // The update uses the values just read from the row, sequence number first and then
            // time, so the select must return both columns.
            param1.setWhereClauseParameter(0, SEQ_NO);
            param1.setWhereClauseParameter(1, TRANS_DTIME);

            getDao("mesdao").update("NIH020120_01.update",param1);

        }

        return "success";
    }

}
