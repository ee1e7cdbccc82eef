/*
 * Records one scrap weight per charge number and scrap code from the incoming message, using the
 * "mesdao" DAO. A first select on the charge alone decides whether anything is written. If it
 * returns a row, a second select on charge plus scrap code picks between updating the weight (row
 * found) and inserting a new row. Every path returns "success", so a skipped charge shows up only
 * in the log.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * 废钢炉次实绩信息上报
 *
 */
public class XinSaveScrapChargeResult extends PosActivity {

    /**
     * 上报废钢炉次实绩
     */
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        String chargeNo = (String) message.get("CHARGE_NO");
        String scrapCd = (String) message.get("SCRAP_CD");
        BigDecimal scrapWgt = (BigDecimal) message.get("SCRAP_WGT");
        // Trimmed length below 10 skips the message with no database call; e.g. "  12345  " trims
        // to length 5 and is only logged.
        int chargeNoLen = chargeNo.trim().length();
        if (chargeNoLen < 10) {
            logger.logInfo("XinSaveScrapChargeResult  CHARGE_NO ERROR !!!!-->" + chargeNo);
            return "success";
        }
        PosParameter pnmt = new PosParameter();
        PosParameter pnmt2 = new PosParameter();
        PosParameter pnmt3 = new PosParameter();
        pnmt.setWhereClauseParameter(0, chargeNo);
        // Only the presence of a row matters here; when this select finds none, nothing is updated
        // or inserted.
        PosRowSet rs = getDao("mesdao").find("NIG020220_01.select", pnmt);
        if (rs.hasNext()) {
            pnmt2.setWhereClauseParameter(0, chargeNo);
            pnmt2.setWhereClauseParameter(1, scrapCd);
            PosRowSet rs2 = getDao("mesdao").find("NIG020220_02.select", pnmt2);
            // The update binds weight at position 0 and the keys at 1 and 2, while the insert
            // binds charge, code and weight as value parameters 0 to 2; each statement expects its
            // own order.
            if (rs2.hasNext()) {
                pnmt3.setWhereClauseParameter(0, scrapWgt);
                pnmt3.setWhereClauseParameter(1, chargeNo);
                pnmt3.setWhereClauseParameter(2, scrapCd);
                getDao("mesdao").update("NIG020220_01.update", pnmt3);
            } else {
                pnmt3.setValueParamter(0, chargeNo);
                pnmt3.setValueParamter(1, scrapCd);
                pnmt3.setValueParamter(2, scrapWgt);
                getDao("mesdao").insert("NIG020220_01.insert", pnmt3);
            }
        }
        return "success";
    }
}
