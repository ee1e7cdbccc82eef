/*
 * Looks up a coil number using the COIL_NO carried in the message. When the lookup returns a row,
 * that coil number is put into the context, along with the slab, roll unit and miss-number fields,
 * under camelCase keys for later activities. When no row comes back, nothing is put and only a
 * debug line is logged. The activity returns success either way, so later steps must cope with
 * coilNo being absent.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

public class InitRhfCharging extends PosActivity {
    public InitRhfCharging() {
    }
    
      

    public String runActivity(PosContext posContext) {
        PosMessage msgSend = posContext.getMessage();
        
        String oldCoilNo = (String)msgSend.get("COIL_NO");
        
        String slabNo = (String)msgSend.get("SLAB_NO");
        String rollUnit  = (String)msgSend.get("ROLL_UNIT");
        String missnoClf  = (String)msgSend.get("MISSNO_CLF");
        String missnoCauseCd  = (String)msgSend.get("MISSNO_CAUSE_CD");
        String missnoOcrDtime  = (String)msgSend.get("MISSNO_OCR_DTIME");
        String missnoEmpId  = (String)msgSend.get("MISSNO_EMP_ID");
        
       
        
        String coilNo=null;
        PosParameter paramAA = new PosParameter();
        // The message's COIL_NO is the lookup key and is logged under the name OLD_SAMPL_NO.
        paramAA.setWhereClauseParameter(0, oldCoilNo);
        logger.logDebug("InitRhfCharging   OLD_SAMPL_NO !!!  "+ oldCoilNo);
        PosRowSet CoilNoVo = getDao("mesdao").find("NIH020050_06.select",paramAA );
        // Only the first row returned is used; any further rows are ignored.
        if(CoilNoVo.hasNext()){
            PosRow CoilNoRow = CoilNoVo.next();
            coilNo=(String)CoilNoRow.getAttribute("COIL_NO");
            logger.logDebug("InitRhfCharging   COIL_NO !!!  "+coilNo);
            posContext.put("coilNo", coilNo);
            
            // These message fields are passed on only when the coil lookup succeeded.
            posContext.put("slabNo", slabNo);
            posContext.put("rollUnit", rollUnit);
            posContext.put("missnoClf", missnoClf);
            posContext.put("missnoCauseCd", missnoCauseCd);
            posContext.put("missnoOcrDtime", missnoOcrDtime);
            posContext.put("missnoEmpId", missnoEmpId);
        }else{
        	 // coilNo is still null on this path, so the log line shows null rather than the input
        	 // number.
        	 logger.logDebug("InitRhfCharging   OLD_SAMPL_NO\u8f6c\u6362\u5931\u8d25 !!!  "+coilNo);
        }
           
        return "success";
    }
}
