/*
 * Sends a ladle to a charge or takes it back, depending on the first value of "sendtype". For
 * "send" it needs non-empty first charge and ladle numbers. It refuses when the charge's station
 * row already holds a ladle, then writes the ladle onto the charge row and onto a ladle progress
 * row. For "saveRtn" it runs two other updates keyed only by the ladle number. Only element 0 of
 * each request array is used, and every path returns "success", with the outcome reported in
 * MESSAGES.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class LdSend extends PosActivity {
    public LdSend(){
        super();
    }

    public String runActivity(PosContext ctx) {
        String [] chargeNo = (String[]) ctx.get("chargeNo");
        String [] ldNo = (String[]) ctx.get("ldNo");
        String [] ldGrd = (String[]) ctx.get("ldGrd");
        String [] sendType = (String[]) ctx.get("sendtype");
        if (sendType[0].equals("send")) {
            if (chargeNo[0] == null || "".equals(chargeNo[0]) || ldNo[0] == null || "".equals(ldNo[0])) {
                ctx.put("MESSAGES", " 转炉号,钢包号不能为空! ");
                return "success";
            }
        }


        int updtCnt = 0, updtCnt2 = 0;
        PosRowSet rowset;
        PosRow row;
        PosParameter param = null;

        // 发送
        if (sendType[0].equals("send")) {
            param = new PosParameter();

            param.setWhereClauseParameter(0, chargeNo[0]);

            rowset = getDao("mesdao").find("UIG03COMM_CHARGE_STATION_01.select", param);

            if (rowset.hasNext()) {
                row = rowset.next();
                String ldno = (String) row.getAttribute("LD_NO");
                // Only an empty LD_NO lets the send go on, so a null value blocks it just as an
                // assigned ladle does. When the station query finds no row at all, the send
                // proceeds.
                if (!"".equals(ldno)) {
                    ctx.put("MESSAGES", " 不能重复发送钢包! ");
                    return "success";
                }
            }
            param = new PosParameter();
            param.setWhereClauseParameter(0, ldNo[0]);
            param.setWhereClauseParameter(1, chargeNo[0]);

            updtCnt = getDao("mesdao").update("UIG03COMM_CHARGE_COMM_SENDLD.update", param);

            // The charge number fills both of the first two slots, followed by ladle grade and
            // then ladle number.
            param = new PosParameter();
            param.setWhereClauseParameter(0, chargeNo[0]);
            param.setWhereClauseParameter(1, chargeNo[0]);
            param.setWhereClauseParameter(2, ldGrd[0]);
            param.setWhereClauseParameter(3, ldNo[0]);

            updtCnt2 = getDao("mesdao").update("UIG03COMM_LADLE_PROG_SENDLD.update", param);


            // 回退
        } else if (sendType[0].equals("saveRtn")) {
            param = new PosParameter();
            param.setWhereClauseParameter(0, ldNo[0]);

            updtCnt = getDao("mesdao").update("UIG03COMM_CHARGE_COMM_SENDLD_02.update", param);

            param = new PosParameter();
            param.setWhereClauseParameter(0, ldNo[0]);

            updtCnt2 = getDao("mesdao").update("UIG03COMM_LADLE_PROG_SENDLD_02.update", param);

        }

        // This is also reached when sendtype matches neither value, so the success message can
        // appear without any update having run.
        ctx.put("MESSAGES", " 操作成功! ");
        return "success";
    }

}
