/*
 * Writes LF ladle tracking data for one of three LF units, chosen by MC_NO. "L1", "L2" and "L3"
 * each run their own update statement with the same nine message values bound in the same order. A
 * null, empty or unknown MC_NO throws PosException; otherwise the method returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * LF跟踪操作信息
 */
public class XinSaveLfTracking extends PosActivity {

    /**
     * runActivity.
     *
     * @param context PosContext
     * @return "success"
     */
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();

        PosParameter param = new PosParameter();
        // One DAO instance serves whichever branch is taken.
        PosGenericDao dao = getDao("mesdao");

        String mcNo = (String) message.get("MC_NO");
        String procCd = (String) message.get("PROC_CD");
        String chargeNo = (String) message.get("CHARGE_NO");
        String stationNo = (String) message.get("STATION_NO");
        String ldNo = (String) message.get("LD_NO");
        String stlGrd = (String) message.get("STL_GRD");
        BigDecimal ironWgt = (BigDecimal) message.get("IRON_WGT");
        BigDecimal ironTemp = (BigDecimal) message.get("IRON_TEMP");
        String lfStartDtime = (String) message.get("LF_START_DTIME");
        BigDecimal treatHour = (BigDecimal) message.get("TREAT_HOUR");

        // The null-and-empty test comes before equals, so a missing MC_NO reaches the exception
        // below rather than a NullPointerException. Matching is exact and case-sensitive, so "l1"
        // is rejected.
        if(mcNo!=null && !mcNo.equals("")){

            if (mcNo.equals("L1")) {
                // A fresh parameter object replaces the one created above. All nine values are
                // bound as where-clause parameters at indices 0 to 8, in the order the tracking
                // statement expects.
                param = new PosParameter();
                // LF1钢包替换跟踪表信息更新
                param.setWhereClauseParameter(0, procCd);
                param.setWhereClauseParameter(1, chargeNo);
                param.setWhereClauseParameter(2, stationNo);
                param.setWhereClauseParameter(3, ldNo);
                param.setWhereClauseParameter(4, stlGrd);
                param.setWhereClauseParameter(5, ironWgt);
                param.setWhereClauseParameter(6, ironTemp);
                param.setWhereClauseParameter(7, lfStartDtime);
                param.setWhereClauseParameter(8, treatHour);

                dao.update("NIG02COMM_LF1_TRACKING", param);
            } else if (mcNo.equals("L2")) {
                // Same binding as for L1, sent to the LF2 statement.
                param = new PosParameter();
                // LF2钢包替换跟踪表信息更新
                param.setWhereClauseParameter(0, procCd);
                param.setWhereClauseParameter(1, chargeNo);
                param.setWhereClauseParameter(2, stationNo);
                param.setWhereClauseParameter(3, ldNo);
                param.setWhereClauseParameter(4, stlGrd);
                param.setWhereClauseParameter(5, ironWgt);
                param.setWhereClauseParameter(6, ironTemp);
                param.setWhereClauseParameter(7, lfStartDtime);
                param.setWhereClauseParameter(8, treatHour);

                dao.update("NIG02COMM_LF2_TRACKING", param);
            } else if (mcNo.equals("L3")) {
                // Same binding as for L1, sent to the LF3 statement.
                param = new PosParameter();
                // LF3钢包替换跟踪表信息更新
                param.setWhereClauseParameter(0, procCd);
                param.setWhereClauseParameter(1, chargeNo);
                param.setWhereClauseParameter(2, stationNo);
                param.setWhereClauseParameter(3, ldNo);
                param.setWhereClauseParameter(4, stlGrd);
                param.setWhereClauseParameter(5, ironWgt);
                param.setWhereClauseParameter(6, ironTemp);
                param.setWhereClauseParameter(7, lfStartDtime);
                param.setWhereClauseParameter(8, treatHour);

                dao.update("NIG02COMM_LF3_TRACKING", param);
            } else {
                // Any MC_NO other than the three exact codes aborts with an exception, so nothing
                // is written.
                throw new PosException("msgerror mcNo is not correct!");
            }

            return "success";
        }else {
            throw new PosException("msgerror mcNo is null!");
        }

    }
}
