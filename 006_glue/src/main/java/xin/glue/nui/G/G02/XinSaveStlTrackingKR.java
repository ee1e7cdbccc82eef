/*
 * Writes a KR weighing record with the fixed process code "05", choosing the statement by machine
 * number: K1 uses the KR1 statement and K2 uses KR2. Both branches bind the same five values and
 * differ only in statement name. A null, empty or unknown machine number throws PosException
 * before any write, so the failure reaches the caller instead of being logged away.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveStlTrackingKR extends  PosActivity{
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        PosGenericDao dao  = getDao("mesdao");
        PosParameter pnmt = null;
        // The process code is fixed here and is never read from the message.
        String procCd       ="05";
        String mcNo         = (String)message.get("MC_NO");
        String krNo     = (String)message.get("KR_NO");
        String ldNo         = (String)message.get("LD_NO");
        BigDecimal ironWgt  = (BigDecimal)message.get("IRON_WEIGT");
        String wgtTime      = (String)message.get("WEIGHT_TIME");

        // Fails fast; no parameter object is built and no DAO call is made.
        if(mcNo==null || mcNo.equals("")){
            throw new PosException("msgerror mcNo is null!");
        }

        if (mcNo.equals("K1")) {
            pnmt= new PosParameter();
            // Positions 0 to 4 are process code, KR_NO, LD_NO, weight and WEIGHT_TIME; the K2
            // branch repeats this order exactly.
            pnmt.setWhereClauseParameter(0,procCd);
            pnmt.setWhereClauseParameter(1,krNo);
            pnmt.setWhereClauseParameter(2,ldNo);
            pnmt.setWhereClauseParameter(3,ironWgt);
            pnmt.setWhereClauseParameter(4,wgtTime);

            dao.update("NIG02COMM_KR1_TRACKING", pnmt);
        }else if (mcNo.equals("K2")) {
            pnmt= new PosParameter();
            pnmt.setWhereClauseParameter(0,procCd);
            pnmt.setWhereClauseParameter(1,krNo);
            pnmt.setWhereClauseParameter(2,ldNo);
            pnmt.setWhereClauseParameter(3,ironWgt);
            pnmt.setWhereClauseParameter(4,wgtTime);

            dao.update("NIG02COMM_KR2_TRACKING", pnmt);

        }else{
            // Any value other than exactly "K1" or "K2", including case variants, ends here with
            // an exception.
            throw new PosException("msgerror mcNo is not correct!");
        }
        return "success";
    }
}
