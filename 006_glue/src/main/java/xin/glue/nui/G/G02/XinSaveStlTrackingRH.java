/*
 * Writes an RH weighing record with the fixed process code "06", choosing the statement by machine
 * number: R1 uses the RH1 statement and R2 uses RH4. Seven values are bound as where-clause
 * parameters 0 to 6, identically in both branches. A null, empty or unknown machine number throws
 * PosException without writing, and "success" is returned only after a statement has been run.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveStlTrackingRH extends  PosActivity{
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();
        PosGenericDao dao  = getDao("mesdao");
        PosParameter pnmt = null;
        // The process code is fixed here and is never read from the message.
        String procCd       ="06";
        String mcNo         = (String)message.get("MC_NO");
        String chargeNo     = (String)message.get("CHARGE_NO");
        String stationNo     = (String)message.get("STATION_NO");
        String ldNo         = (String)message.get("LD_NO");
        String stlGrd       = (String)message.get("STL_GRD");
        BigDecimal stlWgt  = (BigDecimal)message.get("STEEL_WEIGHT");
        // The WEIGHT_TIME value is held in tempTime and bound last.
        String tempTime      = (String)message.get("WEIGHT_TIME");



        // The null test precedes equals, so a missing machine number throws PosException rather
        // than NullPointerException.
        if(mcNo==null || mcNo.equals("")){
            throw new PosException("msgerror mcNo is null!");
        }else {
            if (mcNo.equals("R1")) {
                pnmt= new PosParameter();
                // Positions 0 to 6 are process code, CHARGE_NO, STATION_NO, LD_NO, STL_GRD, weight
                // and the weighing time; the R2 branch repeats this order.
                pnmt.setWhereClauseParameter(0,procCd);
                pnmt.setWhereClauseParameter(1,chargeNo);
                pnmt.setWhereClauseParameter(2,stationNo);
                pnmt.setWhereClauseParameter(3,ldNo);
                pnmt.setWhereClauseParameter(4,stlGrd);
                pnmt.setWhereClauseParameter(5,stlWgt);
                pnmt.setWhereClauseParameter(6,tempTime);

                dao.update("NIG02COMM_RH1_TRACKING", pnmt);
            }else if (mcNo.equals("R2")) {
                pnmt= new PosParameter();
                pnmt.setWhereClauseParameter(0,procCd);
                pnmt.setWhereClauseParameter(1,chargeNo);
                pnmt.setWhereClauseParameter(2,stationNo);
                pnmt.setWhereClauseParameter(3,ldNo);
                pnmt.setWhereClauseParameter(4,stlGrd);
                pnmt.setWhereClauseParameter(5,stlWgt);
                pnmt.setWhereClauseParameter(6,tempTime);

                dao.update("NIG02COMM_RH4_TRACKING", pnmt);
            }else{
                // Values other than exactly "R1" or "R2" throw here, so the return below is
                // reached only after an update.
                throw new PosException("msgerror mcNo is not correct!");
            }

            return "success";
        }
    }
}
