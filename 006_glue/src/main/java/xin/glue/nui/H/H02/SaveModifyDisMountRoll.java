/*
 * Adds the campaign figures of a dismounted upper and lower roll to their accumulated rolled
 * length, weight and time. The previous totals come from row sets stored in the context under
 * "ChangeRoll" and "ChangeRollLo", so both keys must hold row sets before this runs. The message
 * supplies each roll's id, this campaign's figures and the dismount time. The figures are rounded
 * to whole numbers in the database, added to the old totals, and both rolls are written with the
 * same update statement. The result is always "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class SaveModifyDisMountRoll extends PosActivity {
    @Override
    public String runActivity(PosContext context) {

        // The upper-roll totals come from the first "ChangeRoll" row. An empty row set or a null
        // attribute leaves a value null, and the checks below turn it into zero.
        BigDecimal ROLLING_TOT_LEN_SEARCH = null;
        BigDecimal ROLLING_TOT_WGT_SEARCH = null;
        BigDecimal ROLLING_TOT_HOUR_SEARCH = null;
        // The upper roll's totals ("ChangeRoll") and the lower roll's ("ChangeRollLo") are the
        // bases of their own new totals. Missing totals are treated as zero.
        PosRowSet rows = (PosRowSet)context.get("ChangeRoll");
        if(rows.hasNext()){
            PosRow row = rows.next();
            ROLLING_TOT_LEN_SEARCH=(BigDecimal) row.getAttribute("ROLLING_TOT_LEN");
            ROLLING_TOT_WGT_SEARCH=(BigDecimal) row.getAttribute("ROLLING_TOT_WGT");
            ROLLING_TOT_HOUR_SEARCH=(BigDecimal) row.getAttribute("ROLLING_TOT_HOUR");
        }
        PosRowSet rowsLo = (PosRowSet)context.get("ChangeRollLo");
        PosRow rowLo = rowsLo.hasNext() ? rowsLo.next() : null;
        // The lower-roll totals fold the same zero default into one expression: no row, or a null
        // attribute, gives 0. Each attribute is read twice.
        BigDecimal ROLLING_TOT_LEN_SEARCH_LO = rowLo == null || rowLo.getAttribute("ROLLING_TOT_LEN") == null ? new BigDecimal(0) : (BigDecimal) rowLo.getAttribute("ROLLING_TOT_LEN");
        BigDecimal ROLLING_TOT_WGT_SEARCH_LO = rowLo == null || rowLo.getAttribute("ROLLING_TOT_WGT") == null ? new BigDecimal(0) : (BigDecimal) rowLo.getAttribute("ROLLING_TOT_WGT");
        BigDecimal ROLLING_TOT_HOUR_SEARCH_LO = rowLo == null || rowLo.getAttribute("ROLLING_TOT_HOUR") == null ? new BigDecimal(0) : (BigDecimal) rowLo.getAttribute("ROLLING_TOT_HOUR");

        if(ROLLING_TOT_LEN_SEARCH==null){
            ROLLING_TOT_LEN_SEARCH=new BigDecimal(0);

        }
        if(ROLLING_TOT_WGT_SEARCH==null){
            ROLLING_TOT_WGT_SEARCH=new BigDecimal(0);
        }
        if(ROLLING_TOT_HOUR_SEARCH==null){
            ROLLING_TOT_HOUR_SEARCH=new BigDecimal(0);
        }
        PosMessage message = context.getMessage();
        String DISM_ROLLID_UP = (String)message.get("DISM_ROLLID_UP");
        String DISM_ROLLID_LO = (String)message.get("DISM_ROLLID_LO");
        String ROLLEDLENGTH_UP = (String)message.get("ROLLEDLENGTH_UP");
        String ROLLEDLENGTH_LO = (String)message.get("ROLLEDLENGTH_LO");
        String ROLLEDWEIGHT_UP = (String)message.get("ROLLEDWEIGHT_UP");
        String ROLLEDWEIGHT_LO = (String)message.get("ROLLEDWEIGHT_LO");
        String ROLLPRTIME_UP = (String)message.get("ROLLPRTIME_UP");
        String ROLLPRTIME_LO = (String)message.get("ROLLPRTIME_LO");
        String DISMOUNTTIME = (String)message.get("DISMOUNTTIME");


        // NVL turns a missing message value into '0', ROUND makes it a whole number, and TO_CHAR
        // with TRIM turns it back into text. For example, "1234.6" becomes "1235" and null becomes
        // "0", so Integer.valueOf below receives plain digits.
        String sql = " SELECT TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLEDLENGTH_UP,TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLEDLENGTH_LO,TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLEDWEIGHT_UP ," +
                "TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLEDWEIGHT_LO, TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLPRTIME_UP, TRIM(TO_CHAR(ROUND(NVL(?,'0'),0))) nROLLPRTIME_LO FROM DUAL";
        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0, ROLLEDLENGTH_UP);
        param0.setWhereClauseParameter(1, ROLLEDLENGTH_LO);
        param0.setWhereClauseParameter(2, ROLLEDWEIGHT_UP);
        param0.setWhereClauseParameter(3, ROLLEDWEIGHT_LO);
        param0.setWhereClauseParameter(4, ROLLPRTIME_UP);
        param0.setWhereClauseParameter(5, ROLLPRTIME_LO);


        PosRowSet rollLthVO = getDao("mesdao").findByQueryStatement(sql,param0);
        if(rollLthVO.hasNext()){
            PosRow rollLthROW = rollLthVO.next();
            String nROLLEDLENGTH_UP = (String)rollLthROW.getAttribute("nROLLEDLENGTH_UP");
            String nROLLEDLENGTH_LO = (String)rollLthROW.getAttribute("nROLLEDLENGTH_LO");
            String nROLLEDWEIGHT_UP = (String)rollLthROW.getAttribute("nROLLEDWEIGHT_UP");
            String nROLLEDWEIGHT_LO = (String)rollLthROW.getAttribute("nROLLEDWEIGHT_LO");
            String nROLLPRTIME_UP = (String)rollLthROW.getAttribute("nROLLPRTIME_UP");
            String nROLLPRTIME_LO = (String)rollLthROW.getAttribute("nROLLPRTIME_LO");

            // Each new total is the old total truncated by intValue plus the rounded increment.
            // For example, an old length of 50000.7 gives 50000, and adding "1235" gives 51235.
            int ROLLING_TOT_LEN_UP = ROLLING_TOT_LEN_SEARCH.intValue()+Integer.valueOf(nROLLEDLENGTH_UP);
            int ROLLING_TOT_WGT_UP = ROLLING_TOT_WGT_SEARCH.intValue()+Integer.valueOf(nROLLEDWEIGHT_UP);
            int ROLLING_TOT_HOUR_UP = ROLLING_TOT_HOUR_SEARCH.intValue()+Integer.valueOf(nROLLPRTIME_UP);

            int ROLLING_TOT_LEN_LO = ROLLING_TOT_LEN_SEARCH_LO.intValue()+Integer.valueOf(nROLLEDLENGTH_LO);
            int ROLLING_TOT_WGT_LO = ROLLING_TOT_WGT_SEARCH_LO.intValue()+Integer.valueOf(nROLLEDWEIGHT_LO);
            int ROLLING_TOT_HOUR_LO = ROLLING_TOT_HOUR_SEARCH_LO.intValue()+Integer.valueOf(nROLLPRTIME_LO);

            PosParameter param1 = new PosParameter();
            // The unrounded message values are written as this campaign's figures, with the totals
            // as text. The bind order is length, weight, time, the three totals, the dismount
            // time, and the roll id as the key.
            param1.setWhereClauseParameter(0, ROLLEDLENGTH_UP);
            param1.setWhereClauseParameter(1, ROLLEDWEIGHT_UP);
            param1.setWhereClauseParameter(2, ROLLPRTIME_UP);
            param1.setWhereClauseParameter(3, String.valueOf(ROLLING_TOT_LEN_UP));
            param1.setWhereClauseParameter(4, String.valueOf(ROLLING_TOT_WGT_UP));
            param1.setWhereClauseParameter(5, String.valueOf(ROLLING_TOT_HOUR_UP));
            param1.setWhereClauseParameter(6, DISMOUNTTIME);
            param1.setWhereClauseParameter(7, DISM_ROLLID_UP);
            getDao("mesdao").update("NIH020060_DISMOUNT_ROLL.update", param1);


            // The lower roll uses the same statement and bind order, keyed by DISM_ROLLID_LO, so
            // both rolls are updated from one message.
            PosParameter param2 = new PosParameter();
            param2.setWhereClauseParameter(0, ROLLEDLENGTH_LO);
            param2.setWhereClauseParameter(1, ROLLEDWEIGHT_LO);
            param2.setWhereClauseParameter(2, ROLLPRTIME_LO);
            param2.setWhereClauseParameter(3, String.valueOf(ROLLING_TOT_LEN_LO));
            param2.setWhereClauseParameter(4, String.valueOf(ROLLING_TOT_WGT_LO));
            param2.setWhereClauseParameter(5, String.valueOf(ROLLING_TOT_HOUR_LO));
            param2.setWhereClauseParameter(6, DISMOUNTTIME);
            param2.setWhereClauseParameter(7, DISM_ROLLID_LO);
            getDao("mesdao").update("NIH020060_DISMOUNT_ROLL.update", param2);


        }


        // "success" is returned whether or not the rounding query returned a row and the two
        // updates ran.
        return "success";
    }
}
