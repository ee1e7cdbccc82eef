/*
 * Records a returned charge. First the return time, cause, weight and process code are written
 * onto the charge. For each slab spec row of the plan charge, the spec slab and its detail are
 * reset to "C" when no slab common rows exist for that plan charge. Next the charge's current and
 * previous process codes are read, the spec charge and its index are reset to "C" with the current
 * process, and the slab common rows of the charge are updated. NIE012070 and NIE012080 are then
 * sent. The steps run in sequence with no early exit, and "success" is always returned.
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

public class XinSaveReturnCharge extends PosActivity{

	public String runActivity(PosContext context) {
		
		PosMessage message = context.getMessage();
		
	 	String MSG_CHRGE_NO 			= (String)message.get("CHARGE_NO");
	 	String MSG_PLAN_CHARGE_NO 		= (String)message.get("PLAN_CHARGE_NO");
	 	String MSG_RTN_CHARGE_OCR_PROC 	= (String)message.get("RTN_CHARGE_OCR_PROC");
	 	String MSG_RTN_CHARGE_OCR_DTIME = (String)message.get("RTN_CHARGE_OCR_DTIME");
	 	BigDecimal MSG_RTN_CHARGE_WGT 	= (BigDecimal)message.get("RTN_CHARGE_WGT");
	 	String MSG_RTN_CHARGE_CAUSE_CD 	= (String)message.get("RTN_CHARGE_CAUSE_CD");
	 	
	 	logger.logInfo("XinSaveReturnCharge---> MSG_PLAN_CHARGE_NO:"+MSG_PLAN_CHARGE_NO);
	 		 	
		PosParameter param0 = new PosParameter();

		PosParameter param1 = new PosParameter();
		// Parameter order is time, cause, weight, process code, then charge number as the last
		// value. It must match NIG020630_CHARGE_COM.update.
		param1.setValueParamter(0, MSG_RTN_CHARGE_OCR_DTIME);  		//반송 일시
		param1.setValueParamter(1, MSG_RTN_CHARGE_CAUSE_CD);   		//반송 사유
		param1.setValueParamter(2, MSG_RTN_CHARGE_WGT);		   		//반송 중량
		param1.setValueParamter(3, MSG_RTN_CHARGE_OCR_PROC);   		//반송 공정코드
		param1.setValueParamter(4, MSG_CHRGE_NO);   		   		//차지번호
		
		getDao("mesdao").update("NIG020630_CHARGE_COM.update", param1);
		
		param0.setWhereClauseParameter(0, MSG_PLAN_CHARGE_NO);
		PosRowSet SpecChVo = getDao("mesdao").find("NIG020610_SLAB_SPEC.select", param0);
		
		// The inner lookup uses only the plan charge number, not the current spec row. Each
		// iteration therefore asks the same question, and only the row's SLAB_EDT_SEQ and
		// SLAB_MANA_NO vary.
		while(SpecChVo.hasNext()){
			PosRow SpecChROW = SpecChVo.next();
			PosParameter paramA = new PosParameter();
			
			paramA.setWhereClauseParameter(0, MSG_PLAN_CHARGE_NO);
			PosRowSet SlabVo = getDao("mesdao").find("NIG020610_SLAB_COMM.select", paramA);

			 if( !SlabVo.hasNext() ){
				 Number nSlabEdtSeq = (Number)SpecChROW.getAttribute("SLAB_EDT_SEQ");
				 String SlabManaNo = (String)SpecChROW.getAttribute("SLAB_MANA_NO");
				 
				 //반송 공정으로 복원 
				 PosParameter param2 = new PosParameter();
				 param2.setValueParamter(0, "C");
				 // The spec slab is keyed by the first nine characters of SLAB_MANA_NO. That value
				 // must be non-null and at least nine long, or substring throws.
				 param2.setValueParamter(1, SlabManaNo.substring(0,9));
				 getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param2);
				 				 
				 PosParameter param3 = new PosParameter();
				 param3.setValueParamter(0, "C");
				 param3.setValueParamter(1, nSlabEdtSeq);
				 getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param3);
			 }
		}
		
		//페이스 공정복원

		String CurProgCd = null;
		String BefProgCd = null;
		PosParameter param6 = new PosParameter();
		param6.setWhereClauseParameter(0, MSG_CHRGE_NO);
		// The charge is read after its return fields were updated above. Its current process is
		// used both to restore the spec charge and as PROG_CD of NIE012070.
		PosRowSet chComVo = getDao("mesdao").find("NIG020630_CHARGE_COM.select", param6);
		// With no matching row, both process codes stay null and are still passed to the update
		// and the NIE012070 message.
		if(chComVo.hasNext()){
			PosRow chComROW = chComVo.next();
			CurProgCd = (String)chComROW.getAttribute("CUR_PROG_CD");
			BefProgCd = (String)chComROW.getAttribute("BEF_PROG_CD");
		}
		
		//반송 공정으로 복원 
		PosParameter param4 = new PosParameter();
		param4.setValueParamter(0, "C");
		param4.setValueParamter(1, CurProgCd);
		param4.setValueParamter(2, MSG_PLAN_CHARGE_NO);
		getDao("mesdao").update("NIG020610_SPEC_CHARGE.update", param4);

		PosParameter param5 = new PosParameter();
		param5.setValueParamter(0, "C");
		param5.setValueParamter(1, MSG_PLAN_CHARGE_NO);
		getDao("mesdao").update("NIG020610_SPEC_CHARGE_IDX.update", param5);
		
		PosParameter param7 = new PosParameter();		
		param7.setValueParamter(0, MSG_CHRGE_NO);
		getDao("mesdao").update("NIG020630_SLAB_COMM.update", param7);
		
		// The plan charge number is sent as the material number, order number and sequence are
		// null, and the returned weight is the weight.
		SendProg_NIE012070( MSG_PLAN_CHARGE_NO, null, null, CurProgCd, BefProgCd, MSG_RTN_CHARGE_WGT);	

		SendProg_NIE012080();
		
		return "success";
	}

	
	/*
	 * 공정페이스 진행 정보생성
	 * (NIE012070 : 공정페이스 진행 TC)
	 */
	
	public PosContext SendProg_NIE012070(String MatNo, 
			String sOrdNo, 
			String sOrdSeq,
			String sCurProg,
			String sBefProg,
			BigDecimal wgt) 
	{
	
 	   
		// Unlike the RH variant, PROG_CD comes from the caller instead of a fixed "JRF". The order
		// number and sequence parameters are accepted but never placed in the message, where
		// ORD_NO and ORD_SEQ are set to null. The dispatch steps match: processComponent(1,
		// context), then "NIE012070-service" through doSubController. Always returns null.
		logger.logInfo("XinSaveCcmResult SendProg_NIE012070 ");
		 	        
		PosContext context = new PosContext();
		PosMessage  message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		
		message.setObject("BEF_ORD_NO", null);       // 선행 지시 번호
		message.setObject("BEF_ORD_SEQ", null);     // 선행 지시순번
		
		message.setObject("ORD_NO", null);       // 지시 번호
        message.setObject("ORD_SEQ", null);       // 지시순번
        
        message.setObject("BEF_PROG_CD", sBefProg); 		// 이전공정
        message.setObject("PROG_CD", sCurProg); 		// 공정
        
        message.setObject("MAT_TYPE", "CH"); 		// 재료종류
        message.setObject("MAT_NO", MatNo); 		// 재료번호
        message.setObject("WGT", wgt); 				// 실중량
        
        message.setObject("PGMID", "XinSaveReturnCharge");
        message.setObject("REG_ID", "LEVEL2");
      
		context.setMessage(message);
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logInfo("XinSaveCcmResult---> transactionCode:("+transactionCode+")");
		
		message.setTCID(TcId);
		
		String serviceName = "NIE012070";
		
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName" , serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = (PosBizControlIF)PosBizProvider.getController();

		controller.doSubController(context, false);
		logger.logInfo("XinSaveCcmResult---> NIE012070 TC  SendProgress end" );
	
		return null;

	}
	
	/*
	 * 레벨간 공정흐름이력 생성
	 * (NIE012080 : 공정 흐름 이력 추가)
	 * */
	public PosContext SendProg_NIE012080() 
	{
		// Same NIE012080 dispatch as in the RH result class: only MSG_ID and a null "AA" entry are
		// sent, and null is always returned.
		logger.logInfo("XinSaveCcmResult SendProg_NIE012080 ");
		        
		PosContext context = new PosContext();
		PosMessage  message = new PosMESMessageImpl();
		
		String TcId = "NIE012080";
			      
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);

		message.setObject("AA", null);
      
		context.setMessage(message);
		processComponent(1, context);

		String transactionCode = context.getMessage().getTC();
		logger.logInfo("XinSaveChargeProc---> transactionCode:("+transactionCode+")");
		
		message.setTCID(TcId);
		
		String serviceName = "NIE012080";
		
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName" , serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = (PosBizControlIF)PosBizProvider.getController();

		controller.doSubController(context, false);
		logger.logInfo("XinSaveChargeProc---> NIE012080 TC  SendProgress end" );
	
		return null;

	}
}
