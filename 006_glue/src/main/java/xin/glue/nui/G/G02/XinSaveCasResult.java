/*
 * Saves the CAS treatment result for a charge and, on a first save, moves the charge's progress
 * forward. After the charge-number check, the record date is resolved (the current time if the
 * message has none). The date gives the shift, and the date plus shift give the work group from a
 * lookup. The result row is then updated if it exists or inserted if not. Only after an insert is
 * the charge's status read. When the status is "2" and a plan charge number is stored, the
 * progress code becomes "JCF" and two follow-up messages, NIE012070 then NIE012080, go through the
 * sub-controller. The activity always returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

public class XinSaveCasResult extends PosActivity{

	public String runActivity(PosContext context) {

		PosMessage message 			= context.getMessage();

 		String RsvDate              = (String) message.get("DATE");  
		String CHARGE_NO            = (String) message.get("CHARGE_NO");
		String PLAN_CHARGE_NO       = (String) message.get("PLAN_CHARGE_NO"); 
		String CAS_NO               = (String) message.get("CAS_NO");
		BigDecimal CAS_TREAT_CNT    = (BigDecimal) message.get("CAS_TREAT_CNT");
		BigDecimal ARRV_WGT         = (BigDecimal) message.get("ARRV_WGT");
		BigDecimal CAS_TREAT_WGT    = (BigDecimal) message.get("CAS_TREAT_WGT");
		BigDecimal SLAG_THK         = (BigDecimal) message.get("SLAG_THK");
		String CAS_ARRV_DTIME       = (String) message.get("CAS_ARRV_DTIME"); 		 
		String CAS_STA_DTIME        = (String) message.get("CAS_STA_DTIME");  
		String CAS_END_DTIME        = (String) message.get("CAS_END_DTIME"); 
		String CAS_DEP_DTIME        = (String) message.get("CAS_DEP_DTIME"); 
		BigDecimal CAS_TREAT_HOUR   = (BigDecimal) message.get("CAS_TREAT_HOUR"); 
		BigDecimal AR_GAS_BLOW_HOUR = (BigDecimal) message.get("AR_GAS_BLOW_HOUR"); 
		BigDecimal CAS_ARRV_TEMP    = (BigDecimal) message.get("CAS_ARRV_TEMP"); 
		BigDecimal CAS_STA_TEMP     = (BigDecimal) message.get("CAS_STA_TEMP");  
		BigDecimal CAS_END_TEMP     = (BigDecimal) message.get("CAS_END_TEMP");  
		BigDecimal CAS_DEP_TEMP     = (BigDecimal) message.get("CAS_DEP_TEMP"); 
		BigDecimal TREAT_BEF_O2_WGT = (BigDecimal) message.get("TREAT_BEF_O2_WGT");
		BigDecimal TREAT_AFT_O2_WGT = (BigDecimal) message.get("TREAT_AFT_O2_WGT");
		BigDecimal AR_GAS_USE_WGT   = (BigDecimal) message.get("AR_GAS_USE_WGT");
 		int chLth = CHARGE_NO.trim().length();
 		
 		// A charge number under ten trimmed characters is logged as an error and treated as
 		// handled. No shift lookup or write is done.
 		if (chLth < 10 ) {
			logger.logError("XinSaveCasResult  CHARGE_NO ERROR !!!!-->"+CHARGE_NO);
			return "success";

		}

		String sShift = null;
		// A null or empty DATE is replaced by the current time as a 14-digit yyyyMMddHHmmss
		// string. Later code takes substrings up to index 8, so a supplied DATE needs at least
		// eight characters.
		if (RsvDate == null || RsvDate.equals("")) {
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			RsvDate = formatter.format(new Date());
		}			 
		sShift = PosDateFormat.getShift(RsvDate);
		    
		PosParameter shift_parameter	            = new PosParameter(); 
		// The group key is split from the date. Characters 0–5 give yyyyMM and characters 6–7 give
		// dd; a value "yyyyMMdd..." yields "yyyyMM" and "dd". The shift and the fixed code "S"
		// complete the key.
		shift_parameter.setWhereClauseParameter(0 , RsvDate.substring(0,6));  
		shift_parameter.setWhereClauseParameter(1, RsvDate.substring(6,8)); 
		shift_parameter.setWhereClauseParameter(2 , sShift); 
		shift_parameter.setWhereClauseParameter(3 , "S");


		PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", shift_parameter);  	
		String sGroup = null;
		// Only the first matching row is read. If none is found, sGroup stays null and null is
		// stored as the group.
		if(groupVO.hasNext()){
			PosRow groupROW = groupVO.next();
			sGroup = (String) groupROW.getAttribute("GR_GROUP_CD");
		}        	
		 		
		PosParameter g_parameter	     = new PosParameter();  
		PosParameter upd_parameter	     = new PosParameter();  

		g_parameter.setWhereClauseParameter(0 , CHARGE_NO);
		PosRowSet g_result          	      = getDao("mesdao").find("NIG020410_01.select", g_parameter);
		if(g_result.hasNext()){
			// The update binds 22 data values at slots 0–21 and puts CHARGE_NO last, at slot 22,
			// as its key.
			upd_parameter.setValueParamter(0 , PLAN_CHARGE_NO); 
			upd_parameter.setValueParamter(1 , CAS_NO);
			upd_parameter.setValueParamter(2 , CAS_TREAT_CNT);
			upd_parameter.setValueParamter(3 , ARRV_WGT);
			upd_parameter.setValueParamter(4 , CAS_TREAT_WGT);
			upd_parameter.setValueParamter(5 , SLAG_THK);
			upd_parameter.setValueParamter(6 , CAS_ARRV_DTIME); 
			upd_parameter.setValueParamter(7 , CAS_STA_DTIME);
			upd_parameter.setValueParamter(8 , CAS_END_DTIME);
			upd_parameter.setValueParamter(9 , CAS_DEP_DTIME);
			upd_parameter.setValueParamter(10 , CAS_TREAT_HOUR);
			upd_parameter.setValueParamter(11 , AR_GAS_BLOW_HOUR); 
			upd_parameter.setValueParamter(12 , CAS_ARRV_TEMP);
			upd_parameter.setValueParamter(13 , CAS_STA_TEMP); 
			upd_parameter.setValueParamter(14 , CAS_END_TEMP); 
			upd_parameter.setValueParamter(15 , CAS_DEP_TEMP); 
			upd_parameter.setValueParamter(16 , TREAT_BEF_O2_WGT);
			upd_parameter.setValueParamter(17 , TREAT_AFT_O2_WGT);
			upd_parameter.setValueParamter(18 , AR_GAS_USE_WGT);
			upd_parameter.setValueParamter(19 , sShift); 
			upd_parameter.setValueParamter(20 , sGroup);
			// Only the yyyyMMdd part of the record date is stored. The time of day is dropped.
			upd_parameter.setValueParamter(21 , RsvDate.substring(0,8));
			
			
			upd_parameter.setValueParamter(22 , CHARGE_NO); 
 
			getDao("mesdao").update("NIG020410_01.update", upd_parameter);
		}else {
			// The insert puts CHARGE_NO first, so each data value sits one slot later than in the
			// update above.
			upd_parameter.setValueParamter(0 , CHARGE_NO); 
			upd_parameter.setValueParamter(1 , PLAN_CHARGE_NO); 
			upd_parameter.setValueParamter(2 , CAS_NO);
			upd_parameter.setValueParamter(3 , CAS_TREAT_CNT);
			upd_parameter.setValueParamter(4 , ARRV_WGT);
			upd_parameter.setValueParamter(5 , CAS_TREAT_WGT);
			upd_parameter.setValueParamter(6 , SLAG_THK);
			upd_parameter.setValueParamter(7 , CAS_ARRV_DTIME); 
			upd_parameter.setValueParamter(8 , CAS_STA_DTIME);
			upd_parameter.setValueParamter(9 , CAS_END_DTIME);
			upd_parameter.setValueParamter(10 , CAS_DEP_DTIME);
			upd_parameter.setValueParamter(11, CAS_TREAT_HOUR);
			upd_parameter.setValueParamter(12 , AR_GAS_BLOW_HOUR); 
			upd_parameter.setValueParamter(13 , CAS_ARRV_TEMP);
			upd_parameter.setValueParamter(14 , CAS_STA_TEMP); 
			upd_parameter.setValueParamter(15 , CAS_END_TEMP); 
			upd_parameter.setValueParamter(16 , CAS_DEP_TEMP); 
			upd_parameter.setValueParamter(17 , TREAT_BEF_O2_WGT);
			upd_parameter.setValueParamter(18 , TREAT_AFT_O2_WGT);
			upd_parameter.setValueParamter(19 , AR_GAS_USE_WGT);
			upd_parameter.setValueParamter(20 , sShift); 
			upd_parameter.setValueParamter(21 , sGroup);
			upd_parameter.setValueParamter(22 , RsvDate.substring(0,8));
		 
			getDao("mesdao").insert("NIG020410_01.insert", upd_parameter); 
			
			// "JBF" is sent as the before-progress code in the NIE012070 message.
			String BefProg = "JBF";
			String ChargeStat = null;
			String PlanhargeNo = null;
			PosParameter charge_parameter = new PosParameter();
			
			charge_parameter.setWhereClauseParameter(0, CHARGE_NO);
			PosRowSet chargeVO = getDao("mesdao").find("NIG020210_03.select", charge_parameter);
			
				// With no charge row, both values stay null and the progress step below is
				// skipped.
				if(chargeVO.hasNext()){					
					PosRow chargeROW = chargeVO.next();
					ChargeStat = (String) chargeROW.getAttribute("CHARGE_STAT");
					PlanhargeNo = (String) chargeROW.getAttribute("PLAN_CHARGE_NO");
				}
				
		     // The progress step runs only after a fresh insert, never after an update. The stored
		     // charge status must be "2" and the stored plan charge number must be non-null.
		     if ( ChargeStat != null ) {  
				 if(ChargeStat.equals("2")) { 
					 if ( PlanhargeNo != null ) {
						PosParameter upt_prog_parameter           = new PosParameter();
						String sProgCd = "JCF";
						// The progress update binds "JCF", "B" and the plan charge number read
						// from the database, in that order.
						upt_prog_parameter.setValueParamter(0 , sProgCd);
						upt_prog_parameter.setValueParamter(1 , "B");
						upt_prog_parameter.setValueParamter(2 , PlanhargeNo);
						getDao("mesdao").update("NIG020200_SPEC_PROG.update", upt_prog_parameter); 
						// The NIE012070 message takes PLAN_CHARGE_NO from the incoming message as
						// its material number, with the treated weight. NIE012080 is sent right
						// after it.
						SendProg_NIE012070(PLAN_CHARGE_NO, BefProg,CAS_TREAT_WGT); 
						SendProg_NIE012080();
					 } 
				 }      
		      }			
		}

       return "success";
		
	}

	/**
	 * Builds a new context and message for NIE012070. The message holds null order fields, the
	 * given before-progress code, "JCF" as the new code, "CH" as the material type, and the charge
	 * number and weight. It runs component 1 on the context and logs the resulting transaction
	 * code. It then dispatches the message through the sub-controller and always returns null.
	 */
	public PosContext SendProg_NIE012070(String ChargeNo, String BefProg,BigDecimal wgt){
		 		
		logger.logDebug("XinSaveCasResult SendProg_NIE012070 wgt:"+wgt);
				 
        PosContext   context = new PosContext();
        PosMessage  message = new PosMESMessageImpl(); 

       	String TcId				= "NIE012070";		
		message.setTCID(TcId); 
		message.setObject("MSG_ID",TcId);   
		message.setObject("BEF_ORD_NO",null); 
		message.setObject("BEF_ORD_SEQ",null); 
		message.setObject("ORD_NO",null); 
		message.setObject("ORD_SEQ",null); 
		message.setObject("BEF_PROG_CD", BefProg);
		message.setObject("PROG_CD","JCF");
		message.setObject("MAT_TYPE","CH");
		message.setObject("MAT_NO",ChargeNo);
		message.setObject("WGT",wgt);
		message.setObject("PGMID","XinSaveCasResult");  
		message.setObject("REG_ID","LEVEL2"); 		 
	 
		context.setMessage(message);
		 
		this.processComponent(1, context);
		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveCasResult---> transactionCode:(" + transactionCode + ")");
		 
		// The original message is re-tagged and set on the context again, so the sub-controller
		// gets it whatever component 1 left in the context.
		message.setTCID(TcId);
		String SERVICENAME		= "NIE012070";
		String SERVICE_POSTFIX	= "-service";
		
		// The service name is the TC ID plus "-service", here "NIE012070-service".
		context.put("ServiceName", SERVICENAME+ SERVICE_POSTFIX);

	
		context.setMessage(message);	
		PosBizControlIF controller = PosBizProvider.getController(); 
		controller.doSubController(context, false );
		
	 
		logger.logDebug("XinSaveCasResult---> NIE012070 TC  SendProgress end");
		return null;

	}
	

	/**
	 * Follows the same build, run component 1, re-tag and dispatch steps as SendProg_NIE012070.
	 * The NIE012080 message carries only its ID and a null AA field, so no charge data is sent. It
	 * always returns null.
	 */
	public PosContext SendProg_NIE012080(){
		
		 		
		logger.logDebug("XinSaveCasResult SendProg_NIE012080 "  );
				 
        PosContext   context = new PosContext();
        PosMessage  message = new PosMESMessageImpl(); 

       	String TcId				= "NIE012080";		
		message.setTCID(TcId); 
		message.setObject("MSG_ID",TcId);   
		message.setObject("AA",null); 
		 
	 
		context.setMessage(message);
		 
		this.processComponent(1, context);
		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveCasResult---> transactionCode:(" + transactionCode + ")");
		 
		message.setTCID(TcId);
		String SERVICENAME		= "NIE012080";
		String SERVICE_POSTFIX	= "-service";
		
		// Gives "NIE012080-service" as the service name for this dispatch.
		context.put("ServiceName", SERVICENAME+ SERVICE_POSTFIX);

	
		context.setMessage(message);	
		PosBizControlIF controller = PosBizProvider.getController(); 
		// The boolean flag is false here, the same as for NIE012070.
		controller.doSubController(context, false );
		
	 
		logger.logDebug("XinSaveCasResult---> NIE012080 TC  SendProgress end");
		return null;

	} 
	
	
}
