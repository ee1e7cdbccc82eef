/*
 * Saves one raw-material weight for a charge: it updates the row for the charge number and
 * material code pair when one exists, and inserts it otherwise. The write happens only when the
 * charge itself is found first; otherwise nothing is stored. Charge numbers shorter than ten
 * characters after trimming are logged and skipped.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveLFRawMaterialResult extends PosActivity {

    public String runActivity(PosContext context) {
	
        PosMessage message = context.getMessage();
		
	    String chargeNo = (String) message.get("CHARGE_NO");
        String matCd = (String) message.get("MAT_CD");
        BigDecimal matWgt = (BigDecimal) message.get("MAT_WGT");
  	   
        // CHARGE_NO must be non-null because it is trimmed here. A value shorter than ten
        // characters returns "success" with no database write.
        int chLth = chargeNo.trim().length();
  	    if ( chLth < 10) {
  	        logger.logInfo("XinSaveLFRawMaterialResult  CHARGE_NO ERROR !!!!-->" + chargeNo);
  	        return "success";
  	    }

  	    PosParameter param0 = new PosParameter(); //NIG020530_01.select
        PosParameter param1 = new PosParameter(); //NIG020530_02.select
        PosParameter param2 = new PosParameter(); //NIG020530_01.update, insert
        
        //Charge 데이터 존재 체크
        param0.setWhereClauseParameter(0, chargeNo);
        PosRowSet rowset0 = getDao("mesdao").find("NIG020530_01.select", param0);

        // A charge with no row from NIG020530_01.select gets no material row either, and the
        // method still returns "success".
        if (rowset0.hasNext()) {
        
            //Charge, 원료코드별 데이터 존재 체크
            param1.setWhereClauseParameter(0, chargeNo);
            param1.setWhereClauseParameter(1, matCd);
            PosRowSet rowset1 = getDao("mesdao").find("NIG020530_02.select", param1);
            
            // An existing charge-material pair is updated with MAT_WGT. Otherwise a new row
            // holding the charge, material code and weight is inserted.
            if (rowset1.hasNext()) {
                param2.setWhereClauseParameter(0, matWgt);
                param2.setWhereClauseParameter(1, chargeNo);
                param2.setWhereClauseParameter(2, matCd);
                getDao("mesdao").update("NIG020530_01.update", param2);
            
            } else {
                param2.setValueParamter(0, chargeNo);
                param2.setValueParamter(1, matCd);
                param2.setValueParamter(2, matWgt);  		    		
        		
                getDao("mesdao").insert("NIG020530_01.insert", param2);
            }
        }
        
      	return "success"; 
    }
}
