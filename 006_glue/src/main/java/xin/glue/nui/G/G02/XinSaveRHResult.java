/*
 * Saves an RH treatment result that arrives as a message, keyed by charge number. The charge
 * number must be at least ten characters after trimming. The shift is derived from the treatment
 * end time, and the work group for that shift is looked up. The result row is updated if one
 * exists for the charge, otherwise a new row is inserted. Only on insert, when the charge's status
 * is "2" and it carries a plan charge number, the plan charge's process is moved to JRF and two
 * follow-up transactions, NIE012070 and NIE012080, are dispatched through the business controller.
 * Each transaction is built in its own fresh context.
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

public class XinSaveRHResult extends PosActivity {

	/**
	 * Returns "success" on every path, including when the charge number is rejected, so the caller
	 * cannot tell a skipped save from a completed one.
	 */
	public String runActivity(PosContext context) {

		PosMessage message = context.getMessage();

	 	// Each field is cast straight from the message, so a value of another type than the one
	 	// cast to throws ClassCastException before anything is written.
	 	String chargeNo 	= (String)message.get("CHARGE_NO");
		String planChargeNo = (String)message.get("PLAN_CHARGE_NO");
		
		String rhNo      		= (String)message.get("RH_NO");
	 	String rhTreatCnt      	= (String)message.get("RH_TREAT_CNT");
	 	
		BigDecimal arrvWgt 				= (BigDecimal)message.get("ARRV_WGT");
		BigDecimal rhTreatWgt      		= (BigDecimal)message.get("RH_TREAT_WGT");
		String bbYn      				= (String)message.get("BB_YN");
		BigDecimal steamUseWgt 			= (BigDecimal)message.get("STEAM_USE_WGT");
		BigDecimal arWgt      			= (BigDecimal)message.get("AR_WGT");
		BigDecimal o2Wgt      			= (BigDecimal)message.get("O2_WGT");
		BigDecimal n2Wgt         		= (BigDecimal)message.get("N2_WGT");
		BigDecimal treatBefO2Wgt      	= (BigDecimal)message.get("TREAT_BEF_O2_WGT");
		BigDecimal treatAftO2Wgt      	= (BigDecimal)message.get("TREAT_AFT_O2_WGT");
		BigDecimal treatBefN2Wgt      	= (BigDecimal)message.get("TREAT_BEF_N2_WGT");
		BigDecimal treatAftN2Wgt      	= (BigDecimal)message.get("TREAT_AFT_N2_WGT");
		
		BigDecimal treatBefHWgt      	= (BigDecimal)message.get("TREAT_BEF_H_WGT");
		BigDecimal treatAftHWgt      	= (BigDecimal)message.get("TREAT_AFT_H_WGT");
		BigDecimal warmmatlUseWgt      	= (BigDecimal)message.get("WARMMATL_USE_WGT");
		BigDecimal chaffUseWgt      	= (BigDecimal)message.get("CHAFF_USE_WGT");
		BigDecimal rhTreatHour      	= (BigDecimal)message.get("RH_TREAT_HOUR");
		
		BigDecimal vaccTreatHour        = (BigDecimal)message.get("VACC_TREAT_HOUR");
		BigDecimal alPutAftCirgasHour   = (BigDecimal)message.get("AL_PUT_AFT_CIRGAS_HOUR");
		BigDecimal arPutHour      		= (BigDecimal)message.get("AR_PUT_HOUR");
		BigDecimal n2PutHour      		= (BigDecimal)message.get("N2_PUT_HOUR");
		String ldArrvDtime 				= (String)message.get("LD_ARRV_DTIME");
		
		String ldRiseStaDtime 			= (String)message.get("LD_RISE_STA_DTIME");
		String rhTreatStaDtime 			= (String)message.get("RH_TREAT_STA_DTIME");
		String rhTreatEndDtime      	= (String)message.get("RH_TREAT_END_DTIME");
		String ldDownDtime 				= (String)message.get("LD_DOWN_DTIME");
		String ldDepDtime 				= (String)message.get("LD_DEP_DTIME");
		
		BigDecimal lstVaccDegre      	= (BigDecimal)message.get("LST_VACC_DEGRE");
		BigDecimal rhArrvTemp        	= (BigDecimal)message.get("RH_ARRV_TEMP");
		BigDecimal rhStaTemp        	= (BigDecimal)message.get("RH_STA_TEMP");
		BigDecimal rhEndTemp 			= (BigDecimal)message.get("RH_END_TEMP");
		BigDecimal rhDepTemp 			= (BigDecimal)message.get("RH_DEP_TEMP");
		
		String powd1UseName 			= (String)message.get("POWD1_USE_NAME");
		BigDecimal powd1UseWgt      	= (BigDecimal)message.get("POWD1_USE_WGT");
		String powd2UseName 			= (String)message.get("POWD2_USE_NAME");
		BigDecimal powd2UseWgt      	= (BigDecimal)message.get("POWD2_USE_WGT");
		
		// 차지번호 길이 체크
		int chLth = chargeNo.trim().length();
		// A charge number is rejected when its trimmed length is under ten. For example, a
		// 9-character value is only logged and nothing is saved.
		if( chLth <10) {
			logger.logError("XinSaveRHResult  CHARGE_NO ERROR !!!!-->" + chargeNo);
			
			return "success";
		}
		
		//근무조/시프트 정보 조회
		String sShift = null;

		// An absent or empty end time is replaced by the current time in yyyyMMddHHmmss form. The
		// shift, the work date and the saved end time then all reflect the moment of processing.
		if( rhTreatEndDtime == null || rhTreatEndDtime.equals("") ){
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
 			rhTreatEndDtime = formatter.format(new java.util.Date());  
		}
		// The shift is derived from the end time, so the group lookup and the stored row both use
		// the shift in which treatment ended.
		sShift = PosDateFormat.getShift(rhTreatEndDtime);
		
		
		PosParameter paramA = new PosParameter();
		// Splits the end time into year-month and day for the group lookup: "YYYYMMDDhhmmss" gives
		// "YYYYMM" and "DD". Any supplied end time shorter than eight characters makes substring
		// throw StringIndexOutOfBoundsException.
		paramA.setWhereClauseParameter(0, rhTreatEndDtime.substring(0,6));		//종료년월	
		paramA.setWhereClauseParameter(1, rhTreatEndDtime.substring(6,8));		//종료일
		paramA.setWhereClauseParameter(2, sShift);		//시프트
		paramA.setWhereClauseParameter(3, "S");
		PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
		String sGroup = null;
		// Only the first matching row is read. With no row, sGroup stays null and is saved as null
		// in the result.
		if(groupVO.hasNext()){
			PosRow groupROW = groupVO.next();
			sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
		}

		PosParameter param0 = new PosParameter();
		PosParameter param1 = new PosParameter();
		PosParameter param2 = new PosParameter();

		param0.setWhereClauseParameter(0, chargeNo);
		// Whether a row already exists for this charge number decides between the update branch
		// and the insert branch.
		PosRowSet rowset0 = getDao("mesdao").find("NIG020310_01.select", param0);
		if(rowset0.hasNext()){
			// Update parameters 0–37 follow the message fields in the order read above, 38–40 are
			// the derived date, shift and group, and 41 is the charge number as the key. The
			// positions must match the placeholders of NIG020310_01.update.
			param1.setWhereClauseParameter(0, planChargeNo);
			param1.setWhereClauseParameter(1, rhNo);
			param1.setWhereClauseParameter(2, rhTreatCnt);
			param1.setWhereClauseParameter(3, arrvWgt);
			param1.setWhereClauseParameter(4, rhTreatWgt);
			param1.setWhereClauseParameter(5, bbYn);
			param1.setWhereClauseParameter(6, steamUseWgt);
			param1.setWhereClauseParameter(7, arWgt);
			param1.setWhereClauseParameter(8, o2Wgt);
			param1.setWhereClauseParameter(9, n2Wgt);
			param1.setWhereClauseParameter(10, treatBefO2Wgt);
			param1.setWhereClauseParameter(11, treatAftO2Wgt);
			param1.setWhereClauseParameter(12, treatBefN2Wgt);
			param1.setWhereClauseParameter(13, treatAftN2Wgt);
			param1.setWhereClauseParameter(14, treatBefHWgt);
			param1.setWhereClauseParameter(15, treatAftHWgt);
			param1.setWhereClauseParameter(16, warmmatlUseWgt);
			param1.setWhereClauseParameter(17, chaffUseWgt);
			param1.setWhereClauseParameter(18, rhTreatHour);
			param1.setWhereClauseParameter(19, vaccTreatHour);
			param1.setWhereClauseParameter(20, alPutAftCirgasHour);
			param1.setWhereClauseParameter(21, arPutHour);
			param1.setWhereClauseParameter(22, n2PutHour);
			param1.setWhereClauseParameter(23, ldArrvDtime);
			param1.setWhereClauseParameter(24, ldRiseStaDtime);
			param1.setWhereClauseParameter(25, rhTreatStaDtime);
			param1.setWhereClauseParameter(26, rhTreatEndDtime);
			param1.setWhereClauseParameter(27, ldDownDtime);
			param1.setWhereClauseParameter(28, ldDepDtime);
			param1.setWhereClauseParameter(29, lstVaccDegre);
			param1.setWhereClauseParameter(30, rhArrvTemp);
			param1.setWhereClauseParameter(31, rhStaTemp);
			param1.setWhereClauseParameter(32, rhEndTemp);
			param1.setWhereClauseParameter(33, rhDepTemp);
			param1.setWhereClauseParameter(34, powd1UseName);
			param1.setWhereClauseParameter(35, powd1UseWgt);
			param1.setWhereClauseParameter(36, powd2UseName);
			param1.setWhereClauseParameter(37, powd2UseWgt);			
			
			// The first eight characters of the end time serve as the work date stored with the
			// result.
			param1.setWhereClauseParameter(38, rhTreatEndDtime.substring(0,8));
			param1.setWhereClauseParameter(39, sShift);
			param1.setWhereClauseParameter(40, sGroup);
			param1.setWhereClauseParameter(41, chargeNo);
			getDao("mesdao").update("NIG020310_01.update", param1);
			
		}else{
			// The insert puts the charge number first at index 0, so every measured value sits one
			// position higher than in the update. The derived date, shift and group end at 39–41.
			param1.setValueParamter(0, chargeNo);
			param1.setValueParamter(1, planChargeNo);
			param1.setValueParamter(2, rhNo);
			param1.setValueParamter(3, rhTreatCnt);
			param1.setValueParamter(4, arrvWgt);
			param1.setValueParamter(5, rhTreatWgt);
			param1.setValueParamter(6, bbYn);
			param1.setValueParamter(7, steamUseWgt);
			param1.setValueParamter(8, arWgt);
			param1.setValueParamter(9, o2Wgt);
			param1.setValueParamter(10, n2Wgt);
			param1.setValueParamter(11, treatBefO2Wgt);
			param1.setValueParamter(12, treatAftO2Wgt);
			param1.setValueParamter(13, treatBefN2Wgt);
			param1.setValueParamter(14, treatAftN2Wgt);
			param1.setValueParamter(15, treatBefHWgt);
			
			param1.setValueParamter(16, treatAftHWgt);
			param1.setValueParamter(17, warmmatlUseWgt);
			param1.setValueParamter(18, chaffUseWgt);
			param1.setValueParamter(19, rhTreatHour);
			param1.setValueParamter(20, vaccTreatHour);
			param1.setValueParamter(21, alPutAftCirgasHour);
			param1.setValueParamter(22, arPutHour);
			param1.setValueParamter(23, n2PutHour);
			param1.setValueParamter(24, ldArrvDtime);
			param1.setValueParamter(25, ldRiseStaDtime);
			
			param1.setValueParamter(26, rhTreatStaDtime);
			param1.setValueParamter(27, rhTreatEndDtime);
			param1.setValueParamter(28, ldDownDtime);
			param1.setValueParamter(29, ldDepDtime);
			param1.setValueParamter(30, lstVaccDegre);
			param1.setValueParamter(31, rhArrvTemp);
			param1.setValueParamter(32, rhStaTemp);
			param1.setValueParamter(33, rhEndTemp);
			param1.setValueParamter(34, rhDepTemp);
			
			param1.setValueParamter(35, powd1UseName);
			param1.setValueParamter(36, powd1UseWgt);
			param1.setValueParamter(37, powd2UseName);
			param1.setValueParamter(38, powd2UseWgt);		
			
			
			param1.setValueParamter(39, rhTreatEndDtime.substring(0,8));
			param1.setValueParamter(40, sShift);
			param1.setValueParamter(41, sGroup);	
			
			getDao("mesdao").insert("NIG020310_01.insert", param1);
			
			//페이스 공정진행
			String BefProg = null;
			String ChargeStat = null;
			String PlanhargeNo = null;
			param2.setWhereClauseParameter(0, chargeNo);
			// The charge's current process, status and plan charge number are read only after the
			// insert. The current process becomes BEF_PROG_CD of the NIE012070 message.
			PosRowSet chargeVO = getDao("mesdao").find("NIG020210_03.select", param2);
			if(chargeVO.hasNext()){
				PosRow chargeROW = chargeVO.next();
				BefProg = (String)chargeROW.getAttribute("CUR_PROG_CD");
				ChargeStat = (String)chargeROW.getAttribute("CHARGE_STAT");
				PlanhargeNo = (String)chargeROW.getAttribute("PLAN_CHARGE_NO");
			 }
			// The progression runs only for status "2" with a non-null plan charge number from the
			// charge row. In every other case the insert is the only write.
			if(ChargeStat != null && ChargeStat.equals("2") ){
				if( PlanhargeNo !=null ){
					PosParameter param5 = new PosParameter();
					// Sets the plan charge's process to "JRF" with the flag "B". Here the key is
					// the plan charge number read from the charge row, while NIE012070 below
					// receives the plan charge number from the incoming message.
					String sProgCd = "JRF";
					param5.setValueParamter(0, sProgCd);
					param5.setValueParamter(1, "B");
					param5.setValueParamter(2, PlanhargeNo);
	
					// After this update, NIE012070 is sent first and NIE012080 second. Each builds
					// and dispatches its own context, so neither depends on the other's message.
					getDao("mesdao").update("NIG020200_SPEC_PROG.update", param5);
	
					//공정진행 정보생성 (NIE012070 : JRF 공정 추가)
					SendProg_NIE012070(planChargeNo,BefProg,rhTreatWgt);
					//공정흐름이력생성
					SendProg_NIE012080();
				}
			}
		}
		return "success";
	}
	
	
	/*
	 * 공정페이스 진행 정보생성
	 * (NIE012070 : JRF 공정 추가)
	 */
	public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt) 
	{
		// Builds an NIE012070 message for a charge ("CH") moving to JRF, with order numbers left
		// null, and the caller's previous process and weight. The message is run through
		// processComponent(1, context) and then dispatched to the NIE012070 service. Always
		// returns null, and the caller ignores the value.
		logger.logDebug("XinSaveRhResult SendProg_NIE012070 ");
		 	        
		PosContext context = new PosContext();
		PosMessage  message = new PosMESMessageImpl();

		String TcId = "NIE012070";
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", null);      // 선행 지시 번호
		message.setObject("BEF_ORD_SEQ", null);     // 선행 지시순번
        message.setObject("ORD_NO", null);       	// 지시 번호
        message.setObject("ORD_SEQ", null);      	// 지시순번
        message.setObject("BEF_PROG_CD", BefProg); 	// 이전공정
        message.setObject("PROG_CD", "JRF"); 		// 공정 
        message.setObject("MAT_TYPE", "CH"); 		// 재료종류
        message.setObject("MAT_NO", ChargeNo); 		// 재료번호
        message.setObject("WGT", wgt); 				// 실중량
        message.setObject("PGMID", "XinSaveRhResult");
        message.setObject("REG_ID", "LEVEL2");
        
		context.setMessage(message);
		// processComponent runs on the same context before the dispatch. The TC read just after it
		// is only logged.
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveRhResult---> transactionCode:("+transactionCode+")");
		
		// The TCID is set again on the same message object, which is then re-attached to the
		// context for the controller call.
		message.setTCID(TcId);
		
		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		// The target service name is "NIE012070-service", stored under the "ServiceName" key of
		// the context passed to doSubController.
		context.put("ServiceName" , serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = (PosBizControlIF)PosBizProvider.getController();

		controller.doSubController(context, false);
		logger.logDebug("XinSaveRhResult---> NIE012070 TC  SendProgress end" );
	
		return null;

	}	
	
	/*
	 * 레벨간 공정흐름이력 생성
	 * (NIE012080 : 공정 흐름 이력 추가)
	 * */
	public PosContext SendProg_NIE012080() 
	{
		// Sends NIE012080 with only MSG_ID and a null "AA" entry, so it carries no charge data. It
		// follows the same processComponent-then-doSubController steps as NIE012070, always
		// returns null, and logs under the XinSaveChargeProc prefix.
		logger.logDebug("XinSaveRhResult SendProg_NIE012080 ");
		        
		PosContext context = new PosContext();
		PosMessage  message = new PosMESMessageImpl();
		
		String TcId = "NIE012080";
			      
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);

		
		message.setObject("AA", null);
      
		context.setMessage(message);
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logDebug("XinSaveChargeProc---> transactionCode:("+transactionCode+")");
		
		message.setTCID(TcId);
		
		String serviceName = "NIE012080";
		
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName" , serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = (PosBizControlIF)PosBizProvider.getController();

		controller.doSubController(context, false);
		logger.logDebug("XinSaveChargeProc---> NIE012080 TC  SendProgress end" );
	
		return null;

	}
}
