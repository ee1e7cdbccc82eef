/*
 * Checks a request taken from the context message and sends it to one of five sub-controller
 * services. Each helper builds its own fresh context and message with a fixed TC id. It runs the
 * service named "<id>-service" and turns any SERVICE_ERR_MSG left in that context into a thrown
 * PosException. A request that fails a check logs the reason, stores it under errorMsg in the
 * caller's context and returns "failure". Otherwise the result is "success".
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;

public class MILLOrdMain extends PosActivity implements GlobalConstants {
	/**
	 * The outcome comes back only as the string "success" or "failure". Error text for a failed
	 * check goes into the incoming context under errorMsg.
	 */
	@Override
	public String runActivity(PosContext context) {
		PosMessage POS_MSG = context.getMessage();
		// TYPE, MODE, FROM and TO are checked for every request. TARGET and POS are checked only
		// in the branches that forward them, and REG_ID is passed on with no check.
		String P_TYPE                = (String)POS_MSG.get("TYPE");               // 요청구분(R/S)
		String P_MODE                = (String)POS_MSG.get("MODE");               // 처리구분(M/D/U/S)
		String P_FROM                = (String)POS_MSG.get("FROM");               // 수행지시 시작위치
		String P_TO                  = (String)POS_MSG.get("TO");                 // 수행지시 종료위치
		String P_TARGET              = (String)POS_MSG.get("TARGET");             // 매핑 대상
		String P_POS                 = (String)POS_MSG.get("POS");                // 매핑 위치
		String P_REG_ID              = (String)POS_MSG.get("REG_ID");             // 등록 ID
        
		// Checks run in the order type, mode, range, so the first one that fails decides the
		// errorMsg text.
		if(!(P_TYPE.equals("R") || P_TYPE.equals("S"))) {
            logger.logError("MILLOrdMain..P_TYPE IS NOT ('R','S')..");
            context.put("errorMsg", "MILLOrdMain..P_TYPE IS NOT ('R','S')..");
            return "failure";
        }
		if(!(P_MODE.equals("M") || P_MODE.equals("D") || P_MODE.equals("U") || P_MODE.equals("S"))) {
            logger.logError("MILLOrdMain..P_MODE IS NOT ('M','D','U','S')..");
            context.put("errorMsg", "MILLOrdMain..P_MODE IS NOT ('M','D','U','S')..");
            return "failure";
        }
		// An empty string is rejected just like a missing value.
		if(P_FROM == null || P_FROM.equals("") || P_TO == null || P_TO.equals("")) {
            logger.logError("MILLOrdMain..P_FROM OR P_TO IS NULL..");
            context.put("errorMsg", "MILLOrdMain..P_FROM OR P_TO IS NULL..");
            return "failure";
        }
		
		// Type "R" sends M to NIF024030, D to NIF024060, U to NIF024070 and S to NIF024080. Type
		// "S" sends M to NIF024040 and D to NIF024060. Type "S" with mode U or S passes every
		// check, calls nothing and returns "success".
		if (P_TYPE.equals("R")) {
			if (P_MODE.equals("M")) {
				// POS must equal "B" or "A" exactly, so "b" is rejected. TARGET must be non-null
				// and non-empty.
				if(P_TARGET == null || P_TARGET.equals("") || !(P_POS.equals("B") || P_POS.equals("A"))) {
	                logger.logError("MILLOrdMain..P_TARGET IS NULL OR P_POS IS NOT ('B','A')..");
	                context.put("errorMsg", "MILLOrdMain..P_TARGET IS NULL OR P_POS IS NOT ('B','A')..");
	                return "failure";
	            }
				// Only this merge call passes MODE on; the type "S" merge call to NIF024040 does
				// not.
				NIF024030_CALL(P_MODE, P_FROM, P_TO, P_TARGET, P_POS, P_REG_ID);
			}
			else if(P_MODE.equals("D")) {
				// Both types use the same delete helper, and the TYPE value sent along is what
				// tells them apart.
				NIF024060_CALL(P_TYPE, P_FROM, P_TO, P_REG_ID);
			}
			else if(P_MODE.equals("U")) {
				// Mode U needs two different positions. FROM "3" with TO "3" fails, while FROM "3"
				// with TO "5" goes ahead. The test is exact string equality, so "3" and "03" count
				// as different.
				if(P_FROM.equals(P_TO)) {
	                logger.logError("MILLOrdMain..P_TARGET IS NULL..");
	                context.put("errorMsg", "MILLOrdMain..P_FROM / P_TO IS NOT EQUAL..");
	                return "failure";
	            }
				NIF024070_CALL( P_FROM, P_TO);
			}
			else if(P_MODE.equals("S")) {
				// Mode S needs one position, so FROM must equal TO. Only FROM is forwarded,
				// together with a non-empty TARGET.
				if(!P_FROM.equals(P_TO)) {
	                logger.logError("MILLOrdMain..P_TARGET IS NULL..");
	                context.put("errorMsg", "MILLOrdMain..P_FROM / P_TO IS NOT EQUAL..");
	                return "failure";
	            }
				if(P_TARGET == null || P_TARGET.equals("")) {
					logger.logError("MILLOrdMain..P_TARGET IS NULL..");
	                context.put("errorMsg", "MILLOrdMain..P_TARGET IS NULL..");
	                return "failure";
				}
				NIF024080_CALL(P_FROM, P_TARGET, P_REG_ID);
			}
		}
		else {
			if(P_MODE.equals("M") ) {
				if(P_TARGET == null || P_TARGET.equals("") || !(P_POS.equals("B") || P_POS.equals("A"))) {
	                logger.logError("MILLOrdMain..P_TARGET IS NULL OR P_POS IS NOT ('B','A')..");
	                context.put("errorMsg", "MILLOrdMain..P_TARGET IS NULL OR P_POS IS NOT ('B','A')..");
	                return "failure";
				}
				NIF024040_CALL( P_FROM, P_TO, P_TARGET, P_POS, P_REG_ID);			
			}
			else if(P_MODE.equals("D")) {
				NIF024060_CALL(P_TYPE, P_FROM, P_TO, P_REG_ID);
			}

		}

			
		// Reached once any dispatched call returns normally. A PosException thrown by a helper
		// passes straight out of this method instead of producing "failure".
		return "success"; // Return Success code
	}
	
	/**
	 * Fills a new message with MODE, FROM, TO, TARGET, POS and REG_ID, then runs the service
	 * synchronously through the sub-controller. It always returns null, so its only result is the
	 * exception thrown on a service error. The other four helpers follow the same steps and differ
	 * only in TC id and message fields.
	 */
	public PosContext NIF024030_CALL(String V_MODE, String V_FROM, String V_TO, String V_TARGET, String V_POS, String V_REG_ID) {
        PosContext OUT_CONTEXT = new PosContext();
        
        PosMessage OUT_MSG                = new PosMESMessageImpl();
        
        String TcId = "NIF024030";
        OUT_MSG.setTCID(TcId);
        OUT_MSG.setObject("MSG_ID", TcId);
        
        OUT_MSG.setObject("MODE", V_MODE);
        OUT_MSG.setObject("FROM", V_FROM);
        OUT_MSG.setObject("TO", V_TO);
        OUT_MSG.setObject("TARGET", V_TARGET);
        OUT_MSG.setObject("POS", V_POS);
        OUT_MSG.setObject("REG_ID", V_REG_ID);
        
        OUT_CONTEXT.setMessage(OUT_MSG);
        //Call Service
        OUT_MSG.setTCID(TcId);
        /**
         * subcontroller 호출을 위한 서비스 이름설정
         * */
        String SERVICE_POSTFIX = "-service";
        // The service name is the TC id with "-service" appended, giving "NIF024030-service" here.
        OUT_CONTEXT.put("ServiceName", TcId+SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(OUT_CONTEXT, false);
        // 실행 후 오류 확인
        String SERVICE_ERR_MSG = (String)OUT_CONTEXT.get("SERVICE_ERR_MSG");
        
        // Any non-null error text, even an empty one, becomes a thrown PosException.
        if( SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }
	
	/**
	 * Same as the NIF024030 helper, except the message carries no MODE field.
	 */
	public PosContext NIF024040_CALL(String V_FROM, String V_TO, String V_TARGET, String V_POS, String V_REG_ID) {
        PosContext OUT_CONTEXT = new PosContext();
        
        PosMessage OUT_MSG                = new PosMESMessageImpl();
        
        String TcId = "NIF024040";
        OUT_MSG.setTCID(TcId);
        OUT_MSG.setObject("MSG_ID", TcId);
        
        OUT_MSG.setObject("FROM", V_FROM);
        OUT_MSG.setObject("TO", V_TO);
        OUT_MSG.setObject("TARGET", V_TARGET);
        OUT_MSG.setObject("POS", V_POS);
        OUT_MSG.setObject("REG_ID", V_REG_ID);
        
        OUT_CONTEXT.setMessage(OUT_MSG);
        //Call Service
        OUT_MSG.setTCID(TcId);
        /**
         * subcontroller 호출을 위한 서비스 이름설정
         * */
        String SERVICE_POSTFIX = "-service";
        OUT_CONTEXT.put("ServiceName", TcId+SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(OUT_CONTEXT, false);
        // 실행 후 오류 확인
        String SERVICE_ERR_MSG = (String)OUT_CONTEXT.get("SERVICE_ERR_MSG");
        
        if( SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }
	
	/**
	 * Carries TYPE so that one service handles deletes for both request types.
	 */
	public PosContext NIF024060_CALL(String V_TYPE, String V_FROM, String V_TO, String V_REG_ID) {
        PosContext OUT_CONTEXT = new PosContext();
        
        PosMessage OUT_MSG                = new PosMESMessageImpl();
        
        String TcId = "NIF024060";
        OUT_MSG.setTCID(TcId);
        OUT_MSG.setObject("MSG_ID", TcId);
        
        OUT_MSG.setObject("TYPE", V_TYPE);
        OUT_MSG.setObject("FROM", V_FROM);
        OUT_MSG.setObject("TO", V_TO);
        OUT_MSG.setObject("REG_ID", V_REG_ID);
        
        OUT_CONTEXT.setMessage(OUT_MSG);
        //Call Service
        OUT_MSG.setTCID(TcId);
        /**
         * subcontroller 호출을 위한 서비스 이름설정
         * */
        String SERVICE_POSTFIX = "-service";
        OUT_CONTEXT.put("ServiceName", TcId+SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(OUT_CONTEXT, false);
        // 실행 후 오류 확인
        String SERVICE_ERR_MSG = (String)OUT_CONTEXT.get("SERVICE_ERR_MSG");
        
        if( SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }
	
	/**
	 * Sends only the FROM/TO pair, with no REG_ID.
	 */
	public PosContext NIF024070_CALL(String V_FROM, String V_TO) {
        PosContext OUT_CONTEXT = new PosContext();
        
        PosMessage OUT_MSG                = new PosMESMessageImpl();
        
        String TcId = "NIF024070";
        OUT_MSG.setTCID(TcId);
        OUT_MSG.setObject("MSG_ID", TcId);
        
        OUT_MSG.setObject("FROM", V_FROM);
        OUT_MSG.setObject("TO", V_TO);
        
        OUT_CONTEXT.setMessage(OUT_MSG);
        //Call Service
        OUT_MSG.setTCID(TcId);
        /**
         * subcontroller 호출을 위한 서비스 이름설정
         * */
        String SERVICE_POSTFIX = "-service";
        OUT_CONTEXT.put("ServiceName", TcId+SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(OUT_CONTEXT, false);
        // 실행 후 오류 확인
        String SERVICE_ERR_MSG = (String)OUT_CONTEXT.get("SERVICE_ERR_MSG");
        
        if( SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }
	
	/**
	 * FROM goes out under the key ROLL_MANA_NO and TARGET under SLAB_NO. TO is not sent, because
	 * the caller has already required it to equal FROM.
	 */
	public PosContext NIF024080_CALL(String V_FROM, String V_TARGET, String V_REG_ID) {
        PosContext OUT_CONTEXT = new PosContext();
        
        PosMessage OUT_MSG                = new PosMESMessageImpl();
        
        String TcId = "NIF024080";
        OUT_MSG.setTCID(TcId);
        OUT_MSG.setObject("MSG_ID", TcId);
        
        OUT_MSG.setObject("ROLL_MANA_NO", V_FROM);
        OUT_MSG.setObject("SLAB_NO", V_TARGET);
        OUT_MSG.setObject("REG_ID", V_REG_ID);
        
        OUT_CONTEXT.setMessage(OUT_MSG);
        //Call Service
        OUT_MSG.setTCID(TcId);
        /**
         * subcontroller 호출을 위한 서비스 이름설정
         * */
        String SERVICE_POSTFIX = "-service";
        OUT_CONTEXT.put("ServiceName", TcId+SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(OUT_CONTEXT, false);
        // 실행 후 오류 확인
        String SERVICE_ERR_MSG = (String)OUT_CONTEXT.get("SERVICE_ERR_MSG");
        
        // A service error reaches runActivity as an exception, not as a "failure" return.
        if( SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }

}
