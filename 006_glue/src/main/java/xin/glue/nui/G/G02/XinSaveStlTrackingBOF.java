/*
 * Passes one converter tracking message to one of three update statements, chosen by machine
 * number B1, B2 or B3. Eleven message fields are bound as where-clause parameters 0 to 10 in a
 * fixed order, and the same parameter object goes to whichever statement is chosen, so all three
 * must expect that order. A null, empty or unrecognised machine number is logged as an error and
 * nothing is written. The method still returns "success" and throws nothing, unlike the KR and RH
 * activities.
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

public class XinSaveStlTrackingBOF extends  PosActivity{
    static PosLog logger = PosLogFactory.getLogger(XinSaveStlTrackingCCM.class);
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        PosGenericDao dao  = getDao("mesdao");
        PosParameter pnmt = null;
        // Each field is cast without a type check, so a value of another type under one of these
        // keys raises ClassCastException before any validation.
        String procCd       = (String)message.get("PROC_CD");
        String mcNo         = (String)message.get("MC_NO");
        String chargeNo     = (String)message.get("CHARGE_NO");
        String ldNo         = (String)message.get("LD_NO");
        String stlGrd       = (String)message.get("STL_GRD");
        String stlProc      = (String)message.get("STL_PROC");
        BigDecimal ironWgt  = (BigDecimal)message.get("IRON_WGT");
        BigDecimal moltenironTemp  = (BigDecimal)message.get("IRON_TEMP");
        String o2BlowDtime  = (String)message.get("O2BLOW_STA_DTIME");
        String tappingStaDtime = (String)message.get("TAPPING_STA_DTIME");
        BigDecimal moltenSteelTemp  = (BigDecimal)message.get("STEEL_TEMP");
        BigDecimal tappingHour  = (BigDecimal)message.get("TAPPING_HOUR");
        // The null test comes first, so equals is never called on a null machine number.
        if(mcNo==null || mcNo.equals("")){
            logger.logError("---> mcNo is null..");
            return "success";


        }
        // Position numbers fix which value each placeholder receives; swapping two indices here
        // silently stores values in the wrong columns.
        pnmt= new PosParameter();
        pnmt.setWhereClauseParameter(0,procCd);
        pnmt.setWhereClauseParameter(1,chargeNo);
        pnmt.setWhereClauseParameter(2,ldNo);
        pnmt.setWhereClauseParameter(3,stlGrd);
        pnmt.setWhereClauseParameter(4,stlProc);
        pnmt.setWhereClauseParameter(5,ironWgt);
        pnmt.setWhereClauseParameter(6,moltenironTemp);
        pnmt.setWhereClauseParameter(7,o2BlowDtime);
        pnmt.setWhereClauseParameter(8,tappingStaDtime);
        pnmt.setWhereClauseParameter(9,moltenSteelTemp);
        pnmt.setWhereClauseParameter(10,tappingHour);

        // Matching is exact and case-sensitive, so "b1" or " B1" falls through to the error branch
        // without a write.
        if (mcNo.equals("B1")) {
            dao.update("NIG02COMM_BOF1_TRACKING", pnmt);
        }else if (mcNo.equals("B2")) {
            dao.update("NIG02COMM_BOF2_TRACKING", pnmt);
        }else if (mcNo.equals("B3")) {
            dao.update("NIG02COMM_BOF3_TRACKING", pnmt);
        }else {
            logger.logError("---> msgerror mcNo is not correct!..");
        }

        return "success";
    }
}
