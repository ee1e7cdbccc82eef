/*
 * Passes one CAS tracking message to one of three update statements, chosen by machine number C1,
 * C2 or C3. Nine message fields are bound as where-clause parameters 0 to 8, and the same
 * parameter object serves whichever statement is picked. A null, empty or unknown machine number
 * is only logged, and the method returns "success" with no write and no exception, so the caller
 * cannot tell the message was dropped.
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
 * CAS 炉次跟踪信息上报.
 */
public class XinSaveStlTrackingCAS extends  PosActivity{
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
        // These casts are unchecked; a non-BigDecimal value under these keys throws
        // ClassCastException.
        BigDecimal ironWgt  = (BigDecimal)message.get("IRON_WGT");
        BigDecimal ironTemp  = (BigDecimal)message.get("IRON_TEMP");
        BigDecimal arGasUseWGt  = (BigDecimal)message.get("AR_GAS_USE_WGT");
        String casStartDtime  = (String)message.get("CAS_START_DTIME");
        BigDecimal treatHour  = (BigDecimal)message.get("TREAT_HOUR");
        // Null is tested before equals, so a missing machine number cannot cause a
        // NullPointerException here.
        if(mcNo==null || mcNo.equals("")){
            logger.logError("---> mcNo is null..");
            return "success";
        }
        // The order 0 to 8 must match the placeholders of all three statements, since one
        // parameter object is shared.
        pnmt= new PosParameter();
        pnmt.setWhereClauseParameter(0,procCd);
        pnmt.setWhereClauseParameter(1,chargeNo);
        pnmt.setWhereClauseParameter(2,ldNo);
        pnmt.setWhereClauseParameter(3,stlGrd);
        pnmt.setWhereClauseParameter(4,ironWgt);
        pnmt.setWhereClauseParameter(5,ironTemp);
        pnmt.setWhereClauseParameter(6,arGasUseWGt);
        pnmt.setWhereClauseParameter(7,casStartDtime);
        pnmt.setWhereClauseParameter(8,treatHour);

        // Exact, case-sensitive match; any other value, e.g. "C4", is logged and skipped.
        if (mcNo.equals("C1")) {
            dao.update("NIG02COMM_CAS1_TRACKING", pnmt);
        }else if (mcNo.equals("C2")) {
            dao.update("NIG02COMM_CAS2_TRACKING", pnmt);
        }else if (mcNo.equals("C3")) {
            dao.update("NIG02COMM_CAS3_TRACKING", pnmt);
        }else {
            logger.logError("---> msgerror mcNo is not correct!..");
        }

        return "success";
    }
}
