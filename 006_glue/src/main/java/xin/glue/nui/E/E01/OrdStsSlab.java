/*
 * Handles one order-status message already set on the context. It first starts NIE012100 for the
 * preceding order when all four order keys are present. It then finds every order number and
 * sequence for the material number, reads the current and preceding process weights for each, and
 * passes both to NIE012090. Both sub-service calls build their own fresh context and message, run
 * them through the sub-controller, and turn a non-null SERVICE_ERR_MSG into a PosException.
 * Failures inside the try block record their message as PROGRESS_RESULT on the caller's context
 * before being rethrown.
 */
package xin.glue.nui.E.E01;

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

public class OrdStsSlab extends PosActivity implements GlobalConstants {

	/**
	 * @param context 서비스에 필요한 정보를 가지고 있다.
	 * @return 처리 결과 "success"
	 */
	public String runActivity(PosContext context) {
	    // 변수 선언 START -----------------------------------------------------
	    long V_WGT             = 0;      //실적 중량
	    long V_BEF_WGT         = 0;      //선행 실적 중량
	    // 변수 선언 END -----------------------------------------------------

	    // 메시지 추출 START -------------------------------------------------
	    PosMessage message      = context.getMessage();
	    // These casts run before the try block, so a failure here is not recorded in
	    // PROGRESS_RESULT.
	    String P_BEF_ORD_NO     = (String)message.get("BEF_ORD_NO");
	    String P_BEF_ORD_SEQ    = (String)message.get("BEF_ORD_SEQ");
	    String P_ORD_NO         = (String)message.get("ORD_NO");
	    String P_ORD_SEQ        = (String)message.get("ORD_SEQ");
	    String P_BEF_PROG_CD    = (String)message.get("BEF_PROG_CD");
	    String P_PROG_CD        = (String)message.get("PROG_CD");
	    String P_MAT_NO         = (String)message.get("MAT_NO");
	    String P_MAT_TYPE       = (String)message.get("MAT_TYPE");
	    String P_PGMID          = (String)message.get("PGMID");
	    String P_REG_ID         = (String)message.get("REG_ID");
	    // 메시지 추출 END -------------------------------------------------
	    try {
	        // NIE012100 호출
	        // 입력 파라미터가 없으면 NIE012100 호출하지 않음
	        if ((P_BEF_ORD_NO != null && !"".equals(P_BEF_ORD_NO))  &&
	            (P_BEF_ORD_SEQ != null && !"".equals(P_BEF_ORD_SEQ))&&
	            (P_ORD_NO != null && !"".equals(P_ORD_NO))          &&
	            (P_ORD_SEQ != null && !"".equals(P_ORD_SEQ)) ) {
	            // Only the preceding order number and sequence are sent, although the check above
	            // also requires ORD_NO and ORD_SEQ. An error here aborts the run before any weight
	            // is processed.
	            NIE012100_CALL(P_BEF_ORD_NO,  P_BEF_ORD_SEQ,  P_PGMID,  P_REG_ID);
	        }

	        // PROG_CD가 'RRC'인 경우 공정 코드를 비워 실적중량을 조회하지 않게 한다
	        if ("RRC".equals(P_PROG_CD)) {
	        	// An emptied process code makes the later weight lookup skip, so V_WGT stays 0 for
	        	// RRC.
	        	P_PROG_CD = "";
	        }
	        // 선행 공정 코드가 없거나 'RRC'인 경우 비워 선행실적중량을 조회하지 않게 한다
	        if (P_BEF_PROG_CD == null || P_BEF_PROG_CD.equals("RRC")) {
	        	// A null code is also turned into an empty one, so the later test never meets null
	        	// and V_BEF_WGT stays 0.
	        	P_BEF_PROG_CD = "";
	        }

			PosRowSet ordNoVO = null;
			PosRow ordNoRow = null;
			PosParameter p_ordNo = null;

			p_ordNo = new PosParameter();
			p_ordNo.setWhereClauseParameter(0, P_MAT_NO);
	        // 재료 번호로 오더 번호, 오더 순번 취득
			ordNoVO = getDao("mesdao").find("NIE012082_OrdNo.select", p_ordNo);
	        ordNoVO.reset();
        	while (ordNoVO.hasNext()) {
        		ordNoRow = ordNoVO.next();

	        	// These overwrite the message's ORD_NO and ORD_SEQ with each row's values, so the
	        	// weight queries use the material's orders.
	        	P_ORD_NO = (String)ordNoRow.getAttribute("ORD_NO");
      	        P_ORD_SEQ = (String)ordNoRow.getAttribute("ORD_SEQ");

      	        //중량 취득
			    if (P_ORD_NO != null) {
			        // Both weights are reset for every row so that a value from an earlier row is
			        // not carried over when a query finds nothing.
			        V_WGT = 0;
			        V_BEF_WGT = 0;

     	            if (P_PROG_CD != null && !P_PROG_CD.equals("")) {

 			        	PosParameter p_ordWgt = new PosParameter();
 			        	p_ordWgt.setWhereClauseParameter(0, P_ORD_NO);
 			        	p_ordWgt.setWhereClauseParameter(1, P_ORD_SEQ);
 			        	p_ordWgt.setWhereClauseParameter(2, P_PROG_CD);
 	                    // 실적중량 취득
 			        	PosRowSet ordWgtVO = getDao("mesdao").find("NIE012082_OrdWgt.select", p_ordWgt);

    	                ordWgtVO.reset();
                 	    if (ordWgtVO.hasNext()) {
                 	    	PosRow ordWgtRow = ordWgtVO.next();

 	                        // Only the first row is used, and a null ORD_WGT counts as 0. For
 	                        // example, 1250 becomes "1250" and then 1250L. A fractional value
 	                        // makes parseLong throw, and the Throwable handler wraps that
 	                        // exception.
 	                        V_WGT = Long.parseLong(((ordWgtRow.getAttribute("ORD_WGT") == null ? "0" : ordWgtRow.getAttribute("ORD_WGT")) + "").toString());
                 	    }
 			        }

 			        if (P_BEF_PROG_CD != null && !P_BEF_PROG_CD.equals("")) {
			        	PosParameter p_befOrdWgt = new PosParameter();
			        	p_befOrdWgt.setWhereClauseParameter(0, P_ORD_NO);
			        	p_befOrdWgt.setWhereClauseParameter(1, P_ORD_SEQ);
			        	p_befOrdWgt.setWhereClauseParameter(2, P_BEF_PROG_CD);
   	                    // 선행실적중량 취득
			        	PosRowSet befOrdWgtVO = getDao("mesdao").find("NIE012082_BefOrdWgt.select", p_befOrdWgt);
 	                    befOrdWgtVO.reset();
  	            	    if (befOrdWgtVO.hasNext()) {
  	            	    	PosRow befOrdWgtRow = befOrdWgtVO.next();
                             // Same conversion as the current weight, applied to the preceding
                             // process weight.
                             V_BEF_WGT = Long.parseLong(((befOrdWgtRow.getAttribute("ORD_WGT") == null ? "0" : befOrdWgtRow.getAttribute("ORD_WGT")) + "").toString());
   	            	    }
   	                }

 	                // NIE012090 호출(P_PROG_CD, P_BEF_PROG_CD가 없으면 V_WGT, V_BEF_WGT는 0)
    	            NIE012090_CALL(P_ORD_NO,     P_ORD_SEQ,  P_PROG_CD,
   		                 		   V_WGT,        P_BEF_PROG_CD,  V_BEF_WGT,
   		                 		   P_MAT_TYPE,   P_MAT_NO,       P_PGMID,
   		                 		   P_REG_ID);
			    }
        	} //end while
	    } catch (PosException ex) {
	         // The PosException is rethrown unchanged after its message is stored.
	         context.put("PROGRESS_RESULT", ex.getMessage());
	         throw ex;
	    } catch (Throwable t) {
	         context.put("PROGRESS_RESULT", t.getMessage());
	         // Any other error is wrapped in a PosException that keeps the original cause.
	         throw new PosException(t.getMessage(), t);
	    }
	    return "success";
	}

	//선행 양품 중량 Update 기동 Service (NIE012090)
	public PosContext NIE012090_CALL(String V_ORD_NO,       String V_ORD_SEQ,   String V_PROG_CD,
			                  	 	 long V_WGT,          String V_BEF_PROG_CD, long V_BEF_WGT,
			                  	 	 String V_MAT_TYPE,   String V_MAT_NO,      String V_PGMID, String V_REG_ID) {

 	    // A new context keeps the caller's context and message untouched, and the sub-service's
 	    // error is read from this context only.
 	    final PosContext context = new PosContext();

 	    final PosMessage message = new PosMESMessageImpl();
 	    final String TcId        = "NIE012090";

 		message.setTCID(TcId);
 		message.setObject("MSG_ID",      TcId);
 		message.setObject("ORD_NO",      V_ORD_NO);
 		message.setObject("ORD_SEQ",     V_ORD_SEQ);
    	message.setObject("PROG_CD",     V_PROG_CD);

    	// The long weights are sent as BigDecimal values.
    	message.setObject("WGT",         new BigDecimal(V_WGT));
    	message.setObject("BEF_PROG_CD", V_BEF_PROG_CD);
    	message.setObject("BEF_WGT",     new BigDecimal(V_BEF_WGT));

    	message.setObject("MAT_TYPE",    V_MAT_TYPE);
    	message.setObject("MAT_NO",      V_MAT_NO);
    	message.setObject("PGMID",       V_PGMID);
    	message.setObject("REG_ID",      V_REG_ID);

    	context.setMessage(message);

 		message.setTCID(TcId);
 		final String SERVICE_POSTFIX = "-service";
 	    context.put("ServiceName", TcId + SERVICE_POSTFIX);
 		PosBizProvider.getController().doSubController(context, false);

 		// A non-null error message becomes a PosException. On success this method returns null,
 		// unlike NIE012100_CALL, which returns its context.
 		String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
 	    if (SERVICE_ERR_MSG != null)
 		    throw new PosException(SERVICE_ERR_MSG);

 	    return null;
    }

	//최종 공정  선행 공정별 중량 SAVE 기동 Service (NIE012100)
	public PosContext NIE012100_CALL(String V_ORD_NO,   String V_ORD_SEQ,
			                 	 	 String V_PGMID,    String V_REG_ID) {

		// Like NIE012090_CALL, this builds an isolated context, so errors are read only from this
		// call.
		final PosContext context = new PosContext();

		final PosMessage message = new PosMESMessageImpl();
		final String TcId        = "NIE012100";

		message.setTCID(TcId);
		message.setObject("MSG_ID",      TcId);
		message.setObject("ORD_NO",      V_ORD_NO);
		message.setObject("ORD_SEQ",     V_ORD_SEQ);
		message.setObject("PGMID",       V_PGMID);
		message.setObject("REG_ID",      V_REG_ID);
		context.setMessage(message);

		message.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(context, false);

		String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null)
			throw new PosException(SERVICE_ERR_MSG);

		return context;
   }
}
