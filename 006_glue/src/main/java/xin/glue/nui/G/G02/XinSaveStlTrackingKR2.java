/*
 * Writes a KR temperature record with the fixed process code "06", choosing the statement by
 * machine number: K1 uses the KR3 statement and K2 uses KR4. Both branches bind the same five
 * values in the same order and differ only in statement name. A null, empty or unknown machine
 * number throws PosException with nothing written, so the caller sees the rejection.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveStlTrackingKR2 extends  PosActivity{
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        PosGenericDao dao  = getDao("mesdao");
        PosParameter pnmt = null;
        // The process code is fixed here and is never read from the message.
        String procCd       ="06";
        String mcNo         = (String)message.get("MC_NO");
        String krNo         = (String)message.get("KR_NO");
        String ldNo         = (String)message.get("LD_NO");
        BigDecimal ironTemp  = (BigDecimal)message.get("IRON_TEMP");
        String tempTime      = (String)message.get("TEMP_TIME");
        // Fails before any parameter is built or any DAO call is made.
        if(mcNo==null || mcNo.equals("")){
            throw new PosException("msgerror mcNo is null!");
        }

        if (mcNo.equals("K1")) {
            pnmt= new PosParameter();
            // Positions 0 to 4 are process code, KR_NO, LD_NO, IRON_TEMP and TEMP_TIME; the K2
            // branch uses the identical order.
            pnmt.setWhereClauseParameter(0,procCd);
            pnmt.setWhereClauseParameter(1,krNo);
            pnmt.setWhereClauseParameter(2,ldNo);
            pnmt.setWhereClauseParameter(3,ironTemp);
            pnmt.setWhereClauseParameter(4,tempTime);
            dao.update("NIG02COMM_KR3_TRACKING", pnmt);
        }else if (mcNo.equals("K2")) {
            pnmt= new PosParameter();
            pnmt.setWhereClauseParameter(0,procCd);
            pnmt.setWhereClauseParameter(1,krNo);
            pnmt.setWhereClauseParameter(2,ldNo);
            pnmt.setWhereClauseParameter(3,ironTemp);
            pnmt.setWhereClauseParameter(4,tempTime);
            dao.update("NIG02COMM_KR4_TRACKING", pnmt);
        }else{
            // Exact, case-sensitive match only; "k1" or "K3" throws here.
            throw new PosException("msgerror mcNo is not correct!");
        }
        return "success";
    }
}
