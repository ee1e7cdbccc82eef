/*
 * Processes a charge management number from the message for the change sequence it resolves to.
 * The third character of that number and the sequence are the key of every query, and each step
 * runs only if the one before it succeeded. A missing sequence row or a nonzero status count
 * throws before any write. Three L2 inserts follow, then a progress update. The NIE012070
 * sub-service then runs for each charge row, followed by an index update and finally the NIE012080
 * sub-service. A missing or empty number returns "failure" with errorMsg set. A zero insert or
 * update count is logged to the database and thrown, as is any error a sub-service reports.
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

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SMSLvlCan extends PosActivity implements GlobalConstants{
	@SuppressWarnings({ "unchecked" })
	public String runActivity(PosContext pContext){
		
		PosRow ChgSeqInfRow = null;
		PosRow ChgCntChkRow = null;
		PosRow ChargeInfRow = null;
		PosRowSet ChgSeqInfVO = null;
		PosRowSet ChgCntChkVO = null;
		PosRowSet ChargeInfVO = null;
		
		int    InsCnt1 = 0;
		int    InsCnt2 = 0;
		int    InsCnt3 = 0;

		int    UptCnt1 = 0;
		int    UptCnt2 = 0;
		
		long   V_CHARGE_EDT_SEQ = 0;
		long   V_STS_CNT        = 0;
		long   V_CHG_SEQ        = 0;
		long   V_PREV_CHARGE_WGT= 0;
		
		String V_CHARGE_MANA_NO = "";
		String V_TABLE_ID       = "";
		String V_TABLE_MODE     = "";
		String V_ERR_DESC       = "";
		String V_RTN_NAME       = "";
		
		PosMessage pMessage = pContext.getMessage();
		
		// Required item null check
		String P_CHARGE_MANA_NO_ST = (String) pMessage.get("CHARGE_MANA_NO_ST");
		// REG_ID is not checked and goes unchanged to each NIE012070 call, null included.
		String P_REG_ID            = (String) pMessage.get("REG_ID");
		
		
		// Only this input gets a soft "failure" result; every later problem is raised as a
		// PosException.
		if(P_CHARGE_MANA_NO_ST  == null  || P_CHARGE_MANA_NO_ST.equals("") ){
			logger.logInfo("SMSLvlCancel..CHARGE_MANA_NO_ST IS NULL");		
			pContext.put("errorMsg", "SMSLvlCancel..CHARGE_MANA_NO_ST IS NULL");
			return "failure";
		}
		
		PosParameter ChgSeqInfParam = new PosParameter();
		// substring(2, 3) takes the third character, so "AB7..." gives "7". A value shorter than
		// three characters throws StringIndexOutOfBoundsException.
		ChgSeqInfParam.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
		ChgSeqInfParam.setWhereClauseParameter(1, P_CHARGE_MANA_NO_ST);
		
		ChgSeqInfVO = (PosRowSet)getDao("mesdao").find("NIF012140_ChgSeqInf.select",ChgSeqInfParam);	

		ChgSeqInfVO.reset();
		
		if(ChgSeqInfVO.hasNext()){
			ChgSeqInfRow =  ChgSeqInfVO.next();
			// A null CHG_SEQ becomes 0, and the later queries then run with the key "0".
			V_CHG_SEQ  = Long.parseLong( ((ChgSeqInfRow.getAttribute("CHG_SEQ") == null)?"0":ChgSeqInfRow.getAttribute("CHG_SEQ")).toString());
			
			PosParameter ChgCntChkParam = new PosParameter();
			ChgCntChkParam.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			ChgCntChkParam.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ));

			ChgCntChkVO = (PosRowSet)getDao("mesdao").find("NIF012140_ChgCntChk.select",ChgCntChkParam);	
			ChgCntChkVO.reset();
			
			// If the status query returns no row, V_STS_CNT stays 0 and processing goes on.
			if(ChgCntChkVO.hasNext()){
				ChgCntChkRow = ChgCntChkVO.next();
				V_STS_CNT  = Long.parseLong( ((ChgCntChkRow.getAttribute("STATUS_CNT") == null)?"0":ChgCntChkRow.getAttribute("STATUS_CNT")).toString());
				
				// Any nonzero count stops the run before the first insert.
				if(V_STS_CNT != 0){
					throw new PosException("SMSLvlCancel..Not Found ChgCntChk"); 
				}
			}

			PosParameter L2ChargeParam = new PosParameter(); 
			// The inserts bind through setValueParamter, while the selects and updates use
			// where-clause parameters; both take the same key pair in the same order.
			L2ChargeParam.setValueParamter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			L2ChargeParam.setValueParamter(1, String.valueOf(V_CHG_SEQ));
			
			// The three inserts run in a fixed order, and a failed one prevents the rest.
			InsCnt1 = getDao("mesdao").insert("NIF012140_L2Charge.insert",L2ChargeParam);	
			
			if(InsCnt1 == 0 ) {
				V_TABLE_ID      = "TBG06_L2_CHARGE_INS";
				V_TABLE_MODE    = "I";
				V_ERR_DESC      = "TBG06_L2_CHARGE_INS INSERT COUNT IS ZERO";
				V_RTN_NAME      = "SMSLvlCancel TBG06_L2_CHARGE_INS INSERT" + "1 " + String.valueOf(V_CHARGE_EDT_SEQ);
				
				LogGpError.logMessageToDB("SMSLvlCancel", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			} 
			
			PosParameter L2CcmParam = new PosParameter();
			L2CcmParam.setValueParamter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			L2CcmParam.setValueParamter(1, String.valueOf(V_CHG_SEQ));
			
			InsCnt2 = getDao("mesdao").insert("NIF012140_L2Ccm.insert",L2CcmParam);	
			
			if(InsCnt2 == 0 ) {
				V_TABLE_ID      = "TBG06_L2_CCM_INS";
				V_TABLE_MODE    = "I";
				V_ERR_DESC      = "TBG06_L2_CCM_INS INSERT COUNT IS ZERO";
				V_RTN_NAME      = "SMSLvlCancel TBG06_L2_CCM_INS INSERT" + "2 " + String.valueOf(V_CHARGE_EDT_SEQ);
				
				LogGpError.logMessageToDB("SMSLvlCancel", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
			
			PosParameter L2SlabCutParam = new PosParameter();
			L2SlabCutParam.setValueParamter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			L2SlabCutParam.setValueParamter(1, String.valueOf(V_CHG_SEQ));
			
			InsCnt3 = getDao("mesdao").insert("NIF012140_L2SlabCut.insert",L2SlabCutParam);	
			
			if(InsCnt3 == 0 ) {
				V_TABLE_ID      = "TBG06_L2_SLAB_CUT_INS";
				V_TABLE_MODE    = "I";
				V_ERR_DESC      = "TBG06_L2_SLAB_CUT_INS INSERT COUNT IS ZERO";
				V_RTN_NAME      = "SMSLvlCancel TBG06_L2_SLAB_CUT_INS INSERT" + "3 " + String.valueOf(V_CHARGE_EDT_SEQ);
				
				LogGpError.logMessageToDB("SMSLvlCancel", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
			
			PosParameter ChargeProgUpdParam = new PosParameter();
			ChargeProgUpdParam.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			ChargeProgUpdParam.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ));
			
			// The progress update must touch at least one row, or the run stops before any
			// sub-service is called.
			UptCnt1 = getDao("mesdao").update("NIF012140_ChargeProgUpd.update",ChargeProgUpdParam);	
			
			if(UptCnt1 == 0 ) {
				V_TABLE_ID      = "TBF01_SPEC_CHARGE";
				V_TABLE_MODE    = "U";
				V_ERR_DESC      = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
				V_RTN_NAME      = "SMSLvlCancel TBF01_SPEC_CHARGE" + " UPDATE" + "1 " + String.valueOf(V_CHARGE_EDT_SEQ);
				
				LogGpError.logMessageToDB("SMSLvlCancel", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
			
			PosParameter ChargeInfParam = new PosParameter();
			ChargeInfParam.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
			ChargeInfParam.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ));
			
			ChargeInfVO = (PosRowSet)getDao("mesdao").find("NIF012140_ChargeInf.select",ChargeInfParam);	
			
			ChargeInfVO.reset();
			
			// Each charge row triggers one NIE012070 call. With no rows the loop does nothing and
			// the index update still runs. A sub-service error thrown inside the loop ends it
			// part-way.
			while(ChargeInfVO.hasNext()){
				ChargeInfRow = ChargeInfVO.next();
				V_CHARGE_EDT_SEQ  = Long.parseLong(((ChargeInfRow.getAttribute("CHARGE_EDT_SEQ") == null)?"0":ChargeInfRow.getAttribute("CHARGE_EDT_SEQ")).toString());
				V_CHARGE_MANA_NO  = (String) ChargeInfRow.getAttribute("CHARGE_MANA_NO");
				// A null weight is sent as 0.
				V_PREV_CHARGE_WGT = Long.parseLong(((ChargeInfRow.getAttribute("PREV_CHARGE_WGT") == null)?"0":ChargeInfRow.getAttribute("PREV_CHARGE_WGT")).toString());
				
				NIE012070_CALL(V_CHARGE_MANA_NO,V_PREV_CHARGE_WGT,P_REG_ID);
			}
			
			PosParameter ChargeIdxUpdParam = new PosParameter();
			ChargeIdxUpdParam.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));	
			ChargeIdxUpdParam.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ));
			
			// This runs only after every charge has passed through NIE012070 without error.
			UptCnt2 = getDao("mesdao").update("NIF012140_ChargeIdxUpd.update",ChargeIdxUpdParam);	
			
			if(UptCnt2 == 0 ) {
				V_TABLE_ID      = "TBF01_CHARGE_IDX";
				V_TABLE_MODE    = "U";
				V_ERR_DESC      = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
				V_RTN_NAME      = "SMSLvlCancel TBF01_CHARGE_IDX" + " UPDATE" + "2 " + String.valueOf(V_CHARGE_EDT_SEQ);
				
				LogGpError.logMessageToDB("SMSLvlCancel", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
				throw new PosException(V_RTN_NAME);
			}
			
			// The returned context is not used; only an exception from the call changes the
			// outcome.
			NIE012080_CALL();
			return "success";
			
		} else { 
			throw new PosException("SMSLvlCancel..Not Found ChgSeqInf");
		}		
	}
	
	/**
	 * Builds a fresh context and message with fixed fields (BEF_PROG_CD "JBB", PROG_CD "JBA",
	 * MAT_TYPE "CH", empty order fields) and the given material number, weight and register id. It
	 * dispatches them through the controller's doSubController with false as the second argument.
	 * If the sub-service leaves SERVICE_ERR_MSG in the context this throws it as a PosException;
	 * otherwise it returns that context.
	 */
	public PosContext NIE012070_CALL(String V_CHARGE_MANA_NO,long V_WGT,String V_REG_ID){			
		PosContext pContext = new PosContext();
		PosMessage pMessage = (PosMESMessageImpl) new PosMESMessageImpl();		
		String TcId = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		
		pMessage.setTCID(TcId); 
		pMessage.setObject("MSG_ID",TcId);
		pMessage.setObject("BEF_ORD_NO","");
		pMessage.setObject("BEF_ORD_SEQ","");
		pMessage.setObject("ORD_NO","");
		pMessage.setObject("ORD_SEQ","");
		pMessage.setObject("BEF_PROG_CD","JBB");
		pMessage.setObject("PROG_CD","JBA");
		pMessage.setObject("MAT_TYPE","CH");
		pMessage.setObject("MAT_NO",V_CHARGE_MANA_NO);	
		// new BigDecimal(long) holds the weight exactly, for example 25000 becomes 25000 with
		// scale 0.
		pMessage.setObject("WGT", new BigDecimal(V_WGT) );
		pMessage.setObject("PGMID","SMSLvlCan");
		pMessage.setObject("REG_ID",V_REG_ID);
		
		pContext.setMessage(pMessage);		
		
		pMessage.setTCID(TcId);

		// The service name is the TC id plus "-service", here "NIE012070-service".
		pContext.put("ServiceName", TcId+SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(pContext, false);		
		String SERVICE_ERR_MSG = (String) pContext.get("SERVICE_ERR_MSG");		
		
		// Any non-null message, even an empty one, is treated as failure.
		if ( SERVICE_ERR_MSG != null ){
			throw new PosException(SERVICE_ERR_MSG);
		}
		return pContext;
	}	
	
	
	/**
	 * Follows the same dispatch-and-check pattern as NIE012070_CALL for "NIE012080-service", but
	 * sends only MSG_ID and an empty AA field and takes no arguments.
	 */
	public PosContext NIE012080_CALL(){
		PosContext pContext = new PosContext();
		PosMessage pMessage = (PosMESMessageImpl) new PosMESMessageImpl();		
		String TcId = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		
		pMessage.setTCID(TcId);
		pMessage.setObject("MSG_ID",TcId);
		pMessage.setObject("AA","");
		
		pContext.setMessage(pMessage);	
		pMessage.setTCID(TcId);				
		pContext.put("ServiceName", TcId+SERVICE_POSTFIX); 
		PosBizProvider.getController().doSubController(pContext, false);		
		String SERVICE_ERR_MSG = (String) pContext.get("SERVICE_ERR_MSG");		
		
		if ( SERVICE_ERR_MSG != null ){
			throw new PosException(SERVICE_ERR_MSG);
		}
		return pContext;
	}	
}
