/*
 * Takes a charge management number from the incoming message and looks up its charge sequence.
 * Under that sequence it inserts rows into level-2 tables and updates charge progress. For each
 * charge row listed under the number, it calls sub-service NIE012070 and a stored procedure, then
 * updates the charge index and calls sub-service NIE012080 once. Any step that touches zero rows
 * writes an error record through LogGpError and throws PosException, which stops every later step.
 * Both helper methods build a fresh context, run the named service through the PosBizProvider
 * controller, and turn a SERVICE_ERR_MSG in that context into an exception.
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SMSLvlSend extends PosActivity implements GlobalConstants
{

    /**
     * 레벨2 데이터 송신
     *
     */
    
    public String runActivity(PosContext svcCtx)
    {
    	//---------------------------
        // DECLARE
        //---------------------------

    	long chargeEdtSeq = 0;
    	// ***** RECEVE CHARGE SEQUENCE         
    	long chgSeq = 0;
    	// ***** WGT                            
    	long prevChargeWgt = 0;
    	// ***** SEND TABLE KEY *************** 
    	String chargeManaNo = "";
        // These four values are filled in only just before an error record is written, so each
        // failure branch sets all of them first.
        String tableId = "";
        String tableMode = "";
        String errDesc = "";
        String rtnName = "";
        
        //---------------------------
        // PROCEDURE
        //---------------------------

        PosMessage svcMsg = svcCtx.getMessage();
        
        // 
        // ***** RECEVE CHARGE MANAGE NO        
        String chargeManaNoEn = (String)svcMsg.get("CHARGE_MANA_NO_EN");
        
        // REG_ID is not checked here; it goes as-is into the progress update and the NIE012070
        // message.
        String regId = (String)svcMsg.get("REG_ID");
        
        
        // This guard does not check length; every later key uses substring(2, 3), so a value such
        // as "AB" passes here and then throws StringIndexOutOfBoundsException.
        if(chargeManaNoEn == null || chargeManaNoEn.equals("")) {
        	throw new PosException("CHARGE_MANA_NO_ST, CHARGE_MANA_NO_ST IS NULL");
		}
        
       
        // 
        // ***** SEND_CHARGE_SEQ                 
        PosParameter paramObj1 = new PosParameter();
    	// The first key is the third character alone; for "ABC123" it is "C", and the full number
    	// is the second key.
    	paramObj1.setWhereClauseParameter(0, chargeManaNoEn.substring(2, 3));
    	paramObj1.setWhereClauseParameter(1, chargeManaNoEn);
    	
        PosRowSet paramRowObj1 = getDao("mesdao").find("NIF012110_ChgSeqInf.select", paramObj1);

		paramRowObj1.reset();
		// Only the first row returned is used; when there is none, the else branch at the end
		// throws instead.
		if (paramRowObj1.hasNext()) {
        	PosRow paramObjRow = paramRowObj1.next();
        	
        	// ***** SEND_CHARGE_SEQ                 
        	chgSeq = Long.parseLong( (paramObjRow.getAttribute("CHG_SEQ")==null? "0":paramObjRow.getAttribute("CHG_SEQ")).toString());
        	
            // ***** TBG06_L2_CHARGE_INS INSERT          
            PosParameter paramObj2 = new PosParameter();
            paramObj2.setValueParamter(0, chargeManaNoEn.substring(2, 3));
        	paramObj2.setValueParamter(1, String.valueOf(chgSeq));
        	
            // The level-2 inserts below all take the same two values: the third character and
            // chgSeq.
            int upCnt2 = getDao("mesdao").insert("NIF012110_L2Charge.insert", paramObj2);

            if(upCnt2 == 0) {
            	tableId = "TBG06_L2_CHARGE_INS";
                tableMode = "I";
                errDesc = "TBG06_L2_CHARGE_INS INSERT COUNT IS ZERO";
	            // chargeEdtSeq is assigned only inside the later charge loop, so at this point and
	            // in the next few error messages it is still 0 and the text ends in " 0".
	            rtnName = "SMSLvlSend TBG06_L2_CHARGE_INS INSERT1 " + String.valueOf(chargeEdtSeq);
	        	
	            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
	            
	            throw new PosException(rtnName);
		    }
            // 
            // ***** TBG06_L2_CCM INSERT                 
            PosParameter paramObj3 = new PosParameter();
            paramObj3.setValueParamter(0, chargeManaNoEn.substring(2, 3));
        	paramObj3.setValueParamter(1, String.valueOf(chgSeq));
        	
            int upCnt3 = getDao("mesdao").insert("NIF012110_L2Ccm.insert", paramObj3);

            if(upCnt3 == 0) {
            	tableId = "TBG06_L2_CCM_INS";
                tableMode = "I";
                errDesc = "TBG06_L2_CCM_INS INSERT COUNT IS ZERO";
	            rtnName = "SMSLvlSend TBG06_L2_CCM_INS INSERT2 " + String.valueOf(chargeEdtSeq);
	        	
	            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
	            
	            throw new PosException(rtnName);
		    }
            // 
            // ***** TBG06_L2_SLAB_CUT INSERT            
            PosParameter paramObj45 = new PosParameter();
            paramObj45.setValueParamter(0, chargeManaNoEn.substring(2, 3));
        	paramObj45.setValueParamter(1, String.valueOf(chgSeq));
        	
            int upCnt4 = getDao("mesdao").insert("NIF012110_L2SlabCut.insert", paramObj45);
            
            if(upCnt4 == 0) {
            	tableId = "TBG06_L2_SLAB_CUT_INS";
            	tableMode = "I";
                errDesc = "TBG06_L2_SLAB_CUT_INS INSERT COUNT IS ZERO";
	            rtnName = "SMSLvlSend TBG06_L2_SLAB_CUT_INS INSERT3 " + String.valueOf(chargeEdtSeq);
	        	
	            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
	            
	            throw new PosException(rtnName);
		    }
            else {
            	// Reset so the count checked after the second slab-cut insert reflects that insert
            	// alone.
            	upCnt4 = 0;
            }
            
            // ***** TBG06_L2_SLAB_CUT INSERT            
            PosParameter paramObj5 = new PosParameter();
            paramObj5.setValueParamter(0, chargeManaNoEn.substring(2, 3));
        	paramObj5.setValueParamter(1, String.valueOf(chgSeq));
        	
            // A zero count here is logged with the same table name and text as the previous
            // slab-cut insert.
            upCnt4 = getDao("mesdao").insert("NIF012110_L2SlabCut02.insert", paramObj5);
            
            if(upCnt4 == 0) {
            	tableId = "TBG06_L2_SLAB_CUT_INS";
            	tableMode = "I";
                errDesc = "TBG06_L2_SLAB_CUT_INS INSERT COUNT IS ZERO";
	            rtnName = "SMSLvlSend TBG06_L2_SLAB_CUT_INS INSERT3 " + String.valueOf(chargeEdtSeq);
	        	
	            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
	            
	            throw new PosException(rtnName);
		    }
            
            // ***** TBF01_SPEC_CHARGE UPDATE 
            PosParameter paramObj6 = new PosParameter();
            // The progress update puts REG_ID first, then the character and the sequence, unlike
            // the inserts above.
            paramObj6.setWhereClauseParameter(0, regId);
            paramObj6.setWhereClauseParameter(1, chargeManaNoEn.substring(2, 3));
            paramObj6.setWhereClauseParameter(2, String.valueOf(chgSeq));
        	
            int upCnt5 = getDao("mesdao").update("NIF012110_ChargeProgUpd.update", paramObj6);

            if(upCnt5 == 0) {
            	tableId = "TBF01_SPEC_CHARGE";
                tableMode = "I";
                errDesc = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
	            rtnName = "SMSLvlSend TBF01_SPEC_CHARGE UPDATE1 " + String.valueOf(chargeEdtSeq);
	        	
	            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
	            
	            throw new PosException(rtnName);
		    }
		
		PosParameter paramObj0 = new PosParameter();
		paramObj0.setWhereClauseParameter(0, chargeManaNoEn.substring(2, 3));
        paramObj0.setWhereClauseParameter(1, chargeManaNoEn);
    	
        // This can return several charge rows; when it returns none the loop is skipped without
        // error and the index update still runs.
        PosRowSet paramRowObj0 = getDao("mesdao").find("NIF012110_ChargeInf.select", paramObj0);
        
        paramRowObj0.reset();
        while(paramRowObj0.hasNext()) {
        	PosRow paramObjRow0 = paramRowObj0.next();
        	
	        // Each row overwrites chargeEdtSeq, so after the loop it holds the last row's value,
	        // and the index-update error message shows that value.
	        chargeEdtSeq = Long.parseLong( (paramObjRow0.getAttribute("CHARGE_EDT_SEQ")==null? "0":paramObjRow0.getAttribute("CHARGE_EDT_SEQ")).toString());
	        
	        chargeManaNo = (String)paramObjRow0.getAttribute("CHARGE_MANA_NO");
	        
	        prevChargeWgt = Long.parseLong( (paramObjRow0.getAttribute("PREV_CHARGE_WGT")==null? "0":paramObjRow0.getAttribute("PREV_CHARGE_WGT")).toString());
	        
	        // The sub-service runs before the stored procedure for the same charge; if it throws,
	        // the procedure is not called for that row.
	        NIE012070_CALL(chargeManaNo, prevChargeWgt, regId);
	        
	        CallableStatement cstmt = null;
	        try {
	        	// A failure in this stored procedure is logged and rethrown, which stops the
	        	// remaining charges and steps.
	        	cstmt = getDao("mesdao").getCallableStatement("NIF012110_ChgSeqInf_INSERT.call");
	        	
	        	cstmt.setString(1, chargeManaNo);
	        	
	        	// The procedure takes the charge number as parameter 1, and parameter 2 is
	        	// registered as a VARCHAR output.
	        	cstmt.registerOutParameter( 2, Types.VARCHAR);
	        	
	        	// Procedure을 호출한다. 
	        	cstmt.execute();
	        	
	        } catch(Exception ex) {
	        	logger.logError(ex.getMessage(), ex);
	        	throw new PosException("SMSLvlSend NIF012110_ChgSeqInf_INSERT CALL " + chargeManaNo + " " + ex.getMessage());
	        } finally {
	        	// A failure while closing is only logged as a warning, so it does not replace an
	        	// exception already being thrown from the try block.
	        	if(cstmt != null) {try{cstmt.close();}catch(SQLException ex){logger.logWarn(ex.getMessage(), ex);}}
	        }
       }
            
        // **** TBF01_CHARGE_IDX UPDATE 
        PosParameter paramObj7 = new PosParameter();
        paramObj7.setWhereClauseParameter(0, chargeManaNoEn.substring(2, 3));
        paramObj7.setWhereClauseParameter(1, String.valueOf(chgSeq));
    	
        // This update is keyed by the sequence from the first lookup, not by any value read in the
        // loop.
        int upCnt6 = getDao("mesdao").update("NIF012110_ChargeIdxUpd.update", paramObj7);

        if(upCnt6 == 0) {
        	tableId = "TBF01_CHARGE_IDX";
            tableMode = "I";
            errDesc = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
        	rtnName = "SMSLvlSend TBF01_CHARGE_IDX UPDATE2 " + String.valueOf(chargeEdtSeq);
        	
            LogGpError.logMessageToDB("SMSLvlSend", tableId, tableMode, errDesc, rtnName);
            
            throw new PosException(rtnName);
	    }
            
            // Runs only after the index update has changed at least one row, and only once however
            // many charges were processed.
            NIE012080_CALL(); 
            
	    }
		else {
			// Reached when the sequence lookup returns no row, so nothing has been written yet.
			throw new PosException("CHARGE_MANA_NO_ST, NOT FOUND LEVEL2 SEND DATA ");
		}
        
        //---------------------------
        // RETURN
        //---------------------------
        return "success";
    }

    /**
     * Sends one charge through service NIE012070 with progress code JBA to JBB, material type CH,
     * the charge number as MAT_NO and its weight; the order fields are sent empty.
     */
    public PosContext NIE012070_CALL(String chargeManaNo, long wgt, String regId)
    {
    	PosContext svcCtx = new PosContext();
    	PosMessage  svcMsg = new PosMESMessageImpl();
    	
    	final String TcId = "NIE012070";
    	
    	svcMsg.setTCID(TcId);
    	svcMsg.setObject("MSG_ID",TcId);
    	svcMsg.setObject("BEF_ORD_NO",""); 
        svcMsg.setObject("BEF_ORD_SEQ","");
        svcMsg.setObject("ORD_NO",""); 
        svcMsg.setObject("ORD_SEQ","");
        svcMsg.setObject("BEF_PROG_CD","JBA"); 
        svcMsg.setObject("PROG_CD","JBB");
        svcMsg.setObject("MAT_TYPE","CH"); 
        svcMsg.setObject("MAT_NO", chargeManaNo);
        // A long converts to BigDecimal exactly, so a weight of 152000 is sent as 152000.
        svcMsg.setObject("WGT", new BigDecimal(wgt));
        svcMsg.setObject("PGMID","SMSLvlSend");
        svcMsg.setObject("REG_ID", regId);
        
    	svcCtx.setMessage(svcMsg);
    	
    	svcMsg.setTCID(TcId);
    	final String SERVICE_POSTFIX = "-service";
    	// The controller uses this entry to pick the service; here it is "NIE012070-service".
    	svcCtx.put("ServiceName", TcId + SERVICE_POSTFIX);
    	PosBizProvider.getController().doSubController(svcCtx, false);
    	
    	String SERVICE_ERR_MSG = (String) svcCtx.get("SERVICE_ERR_MSG");
    	// Errors come back as a string in the context rather than as a thrown exception, so this
    	// check turns them into a PosException for the caller.
    	if (SERVICE_ERR_MSG != null) {
    		throw new PosException(SERVICE_ERR_MSG);
		}
    	return svcCtx;
    }
    /**
     *	Charge 정보를 Level 송신 요청한다.
     *
     */
    public PosContext NIE012080_CALL()
    {
    	// Works like NIE012070_CALL, but the message carries only MSG_ID and an empty AA field,
    	// and nothing about the charge.
    	PosContext svcCtx = new PosContext();
    	PosMessage svcMsg = new PosMESMessageImpl();
    	
    	final String TcId = "NIE012080";
    	
    	svcMsg.setTCID(TcId);
    	svcMsg.setObject("MSG_ID",TcId);
        svcMsg.setObject("AA","");
        
        svcCtx.setMessage(svcMsg);
        
        svcMsg.setTCID(TcId);
    	final String SERVICE_POSTFIX = "-service";
    	svcCtx.put("ServiceName", TcId + SERVICE_POSTFIX);
    	PosBizProvider.getController().doSubController(svcCtx, false);
    	
    	String SERVICE_ERR_MSG = (String) svcCtx.get("SERVICE_ERR_MSG");
    	// A reported error propagates out of runActivity after every earlier step has already run.
    	if (SERVICE_ERR_MSG != null) {
    		throw new PosException(SERVICE_ERR_MSG);
		}
    	return svcCtx;
    	
    }
}
