/*
 * Normalizes a continuous caster tracking message and writes it with one of three update
 * statements chosen by machine number J1, J2 or J3. Before binding, it forces process code "05"
 * when the charge number is null or empty, and replaces each strand state code 1, 2 or 3 with a
 * Chinese text label. Seventeen values are then bound as where-clause parameters 0 to 16 in a
 * fixed order. A null, empty or unknown machine number is logged and the method returns "success"
 * without writing.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.math.BigDecimal;

/**
 * 连铸机炉次跟踪信息上报.
 */
public class XinSaveStlTrackingCCM extends  PosActivity{
    static PosLog logger = PosLogFactory.getLogger(XinSaveStlTrackingCCM.class);
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        PosGenericDao dao  = getDao("mesdao");
        PosParameter pnmt = null;
        String procCd       = (String)message.get("PROC_CD");
        String mcNo         = (String)message.get("MC_NO");
        String chargeNo     = (String)message.get("CHARGE_NO");
        String ldNo         = (String)message.get("LD_NO");
        String stlGrd       = (String)message.get("STL_GRD");
        BigDecimal stlWgt   = (BigDecimal)message.get("STLMELT_WGT");
        BigDecimal ldWgt    = (BigDecimal)message.get("LD_WGT");
        BigDecimal ldTemp    = (BigDecimal)message.get("LD_TEMP");
        BigDecimal tdWgt    = (BigDecimal)message.get("TD_WGT");
        BigDecimal tdTemp    = (BigDecimal)message.get("TD_TEMP");
        String ccStTime  = (String)message.get("CC_START_DTIME");
        BigDecimal ccHour    = (BigDecimal)message.get("CC_HOUR");
        BigDecimal ccSpeed1    = (BigDecimal)message.get("CC_SPEED1");
        String ccSize1     = (String)message.get("CC_SIZE1");
        String ccState1    = (String)message.get("CC_STATE1");
        BigDecimal ccSpeed2    = (BigDecimal)message.get("CC_SPEED2");
        String ccSize2     = (String)message.get("CC_SIZE2");
        String ccState2    = (String)message.get("CC_STATE2");
        // Checked before any normalization, so a message without a machine number is dropped with
        // nothing computed or written.
        if(mcNo==null || mcNo.equals("")){
            logger.logError("---> mcNo is null..");
            return "success";
        }
        // An absent charge overrides whatever PROC_CD the message carried; e.g. PROC_CD "04" with
        // CHARGE_NO "" is bound as "05", while the charge itself is still bound as received.
        if(chargeNo==null || "".equals(chargeNo)) {
            procCd = "05";
        }
        // Null states become empty strings, so the mapping below can compare safely and the state
        // is bound as "" instead of null.
        if(ccState1==null){
            ccState1 = "";
        }
        if(ccState2==null){
            ccState2 = "";
        }

        // Only "1", "2" and "3" are translated; any other code, e.g. "4", or an empty string is
        // bound unchanged. Strand 2 below uses the same mapping independently.
        if ("1".equals(ccState1)) {
            ccState1 = "检修";
        } else if ("2".equals(ccState1)) {
            ccState1 = "浇铸";
        } else if ("3".equals(ccState1)) {
            ccState1 = "送引锭杆";
        }
        if ("1".equals(ccState2)) {
            ccState2 = "检修";
        } else if ("2".equals(ccState2)) {
            ccState2 = "浇铸";
        } else if ("3".equals(ccState2)) {
            ccState2 = "送引锭杆";
        }


        // The index order, from process code at 0 to strand 2 state at 16, must match the
        // placeholders of all three caster statements.
        pnmt= new PosParameter();
        pnmt.setWhereClauseParameter(0,procCd);
        pnmt.setWhereClauseParameter(1,chargeNo);
        pnmt.setWhereClauseParameter(2,ldNo);
        pnmt.setWhereClauseParameter(3,stlGrd);
        pnmt.setWhereClauseParameter(4,stlWgt);
        pnmt.setWhereClauseParameter(5,ldWgt);
        pnmt.setWhereClauseParameter(6,ldTemp);
        pnmt.setWhereClauseParameter(7,tdWgt);
        pnmt.setWhereClauseParameter(8,tdTemp);
        pnmt.setWhereClauseParameter(9,ccStTime);
        pnmt.setWhereClauseParameter(10,ccHour);
        pnmt.setWhereClauseParameter(11,ccSpeed1);
        pnmt.setWhereClauseParameter(12,ccSize1);
        pnmt.setWhereClauseParameter(13,ccState1);
        pnmt.setWhereClauseParameter(14,ccSpeed2);
        pnmt.setWhereClauseParameter(15,ccSize2);
        pnmt.setWhereClauseParameter(16,ccState2);

        // Exact, case-sensitive match; "j1" or "J4" goes to the error branch.
        if (mcNo.equals("J1")) {
            dao.update("NIG02COMM_CCM1_TRACKING", pnmt);
        }else if (mcNo.equals("J2")) {
            dao.update("NIG02COMM_CCM2_TRACKING", pnmt);
        }else if (mcNo.equals("J3")) {
            dao.update("NIG02COMM_CCM3_TRACKING", pnmt);
        }else {
            logger.logError("---> msgerror mcNo is not correct!..");
        }

        return "success";
    }
}
