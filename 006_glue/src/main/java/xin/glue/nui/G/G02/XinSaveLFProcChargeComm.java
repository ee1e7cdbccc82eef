/*
 * Creates or advances a charge's process record from a message. Charge numbers shorter than ten
 * characters are rejected first. Plan attributes are then loaded by PLAN_CHARGE_NO, and the charge
 * is looked up by CHARGE_NO. An existing charge is updated with new progress codes, LF number and
 * weights only when its CHARGE_STAT is "2". A missing charge is inserted with the plan attributes.
 * Every path returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveLFProcChargeComm extends PosActivity {

    public String runActivity(PosContext context) {
	
        PosMessage message = context.getMessage();
		
	    String chargeNo = (String) message.get("CHARGE_NO");
        String planChargeNo = (String) message.get("PLAN_CHARGE_NO");
        String lfNo = (String) message.get("LF_NO");
  	    BigDecimal arrvWgt = (BigDecimal) message.get("ARRV_WGT");
  	    BigDecimal lfTreatWgt = (BigDecimal) message.get("LF_TREAT_WGT");

  	    // CHARGE_NO must be non-null because it is trimmed here. A value under ten characters
  	    // after trimming is logged, and the activity ends with "success" without touching the
  	    // database.
  	    int chLth = chargeNo.trim().length();
  	    
  	    if ( chLth < 10) {
  	        logger.logInfo("XinSaveLFProcChargeComm  CHARGE_NO ERROR !!!!-->" + chargeNo);
  	        return "success";
  	    }

        // Plan attributes default to empty strings and nulls; these defaults are what the insert
        // below writes when no plan row is found.
        String lineProcCd = "";
        String prodnmCd = "";
        String stlGrd = "";
        String hcrClf = "";
        String castManaNo = "";
        BigDecimal castChargeSeq = null;
        BigDecimal castEdtChargeCnt = null;
        
  	    PosParameter param0 = new PosParameter(); //NIG020510_03.select
        PosParameter param1 = new PosParameter(); //NIG020510_02.insert, update
        PosParameter param2 = new PosParameter(); //NIG020510_02.select
        
        //계획 Charge 데이터 조회
        param2.setWhereClauseParameter(0, planChargeNo);
        // Only the first plan row is read. The lookup runs on every call, though its values are
        // used only on the insert path.
        PosRowSet rowset2 = getDao("mesdao").find("NIG020510_02.select", param2);
        if (rowset2.hasNext()) {
            PosRow row2 = rowset2.next();
            lineProcCd = (String) row2.getAttribute("LINE_PROC_CD");
            prodnmCd = (String) row2.getAttribute("PRODNM_CD");
            stlGrd = (String) row2.getAttribute("STL_GRD");
            hcrClf = (String) row2.getAttribute("HCR_CLF");
            castManaNo = (String) row2.getAttribute("CAST_MANA_NO");
            castChargeSeq = (BigDecimal) row2.getAttribute("CAST_CHARGE_SEQ");
            castEdtChargeCnt = (BigDecimal) row2.getAttribute("CAST_EDT_CHARGE_CNT");
        }

        //현재Process정보 조회
        param0.setWhereClauseParameter(0, chargeNo);
        PosRowSet rowset0 = getDao("mesdao").find("NIG020510_03.select", param0);

        if (rowset0.hasNext()) {
            PosRow rowsetROW = rowset0.next();
            String currProgCd = (String) rowsetROW.getAttribute("CUR_PROG_CD");
            String befProgCd = (String) rowsetROW.getAttribute("BEF_PROG_CD");
            String CHARGE_STAT = (String) rowsetROW.getAttribute("CHARGE_STAT");
            
            // Any other status, including null, leaves an existing charge unchanged.
            if (CHARGE_STAT != null && CHARGE_STAT.equals("2")) {
            
                // The progress codes change as follows. JRF becomes JLF, with JRF as previous. JLF
                // stays JLF and keeps its previous code. JJB keeps both codes as read. Any other
                // code, for example XYZ, becomes previous while current becomes JLF. A null
                // current code becomes JLF with JBB as previous.
                if (currProgCd != null) {
                    if (currProgCd.equals("JRF")) {
                        currProgCd = "JLF";
                        befProgCd = "JRF";
                    }else if (currProgCd.equals("JLF")){
                        currProgCd = "JLF";
                    }else if (!currProgCd.equals("JJB")){
                        befProgCd = currProgCd;
                        currProgCd = "JLF";
                    }                
                }else{
                        currProgCd = "JLF";
                        befProgCd = "JBB";
                }
                
                param1.setWhereClauseParameter(0, lfNo);
                param1.setWhereClauseParameter(1, currProgCd);
                param1.setWhereClauseParameter(2, befProgCd);				
                // LF_TREAT_WGT is bound twice, at positions 4 and 5, so two placeholders of the
                // update receive the same weight. The charge number at position 6 comes last.
                param1.setWhereClauseParameter(3, arrvWgt);
                param1.setWhereClauseParameter(4, lfTreatWgt);
                param1.setWhereClauseParameter(5, lfTreatWgt);
                param1.setWhereClauseParameter(6, chargeNo);
                
                getDao("mesdao").update("NIG020510_02.update", param1);
            }
            
        } else {
        
            // On the insert path, 13 positional values follow the order expected by
            // NIG020510_02.insert, again with LF_TREAT_WGT at both 11 and 12.
            param1.setValueParamter(0, chargeNo);
            param1.setValueParamter(1, planChargeNo);
            param1.setValueParamter(2, lineProcCd);
            param1.setValueParamter(3, prodnmCd);
            param1.setValueParamter(4, stlGrd);
            param1.setValueParamter(5, hcrClf);
            param1.setValueParamter(6, castManaNo);
            param1.setValueParamter(7, castChargeSeq);
            param1.setValueParamter(8, castEdtChargeCnt);
            param1.setValueParamter(9, lfNo);
            param1.setValueParamter(10, arrvWgt);
            param1.setValueParamter(11, lfTreatWgt);
            param1.setValueParamter(12, lfTreatWgt);  
        
            getDao("mesdao").insert("NIG020510_02.insert", param1); 
        }
        
		return "success"; 
    }
}
