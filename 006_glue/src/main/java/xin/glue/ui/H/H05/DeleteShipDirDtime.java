/*
 * Runs two named updates in sequence, the first keyed by ORD_SEQ[0] and the second by
 * FROM_ADDR[0], and always returns "success".
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class DeleteShipDirDtime extends PosActivity
{
    public DeleteShipDirDtime()
    {
    }
    public String runActivity(PosContext context)
    {
        String[] ORD_SEQ = (String[])context.get("ORD_SEQ");
        String[] FROM_ADDR = (String[])context.get("FROM_ADDR");
        String[] TO_ADDR = (String[])context.get("TO_ADDR");
        String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");

        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0,ORD_SEQ[0]);
        // Only the first element of ORD_SEQ is bound, so one call handles one order sequence.
        this.getDao("mesdao").update("UIH050300_01.update",param0);

        PosParameter param1 = new PosParameter();
        param1.setWhereClauseParameter(0,FROM_ADDR[0]);
        // Runs after the first update regardless of its outcome; neither update result is checked.
        this.getDao("mesdao").update("UIH050300_03.update",param1);

        return "success";
    }



}
