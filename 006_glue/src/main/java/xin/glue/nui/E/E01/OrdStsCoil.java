/*
 * Recalculates coil order results for a material. If the previous and current order number and
 * sequence are all present, NIE012100 first runs for the previous order. Null or "SRC" process
 * codes are then turned into empty strings. For each order found for MAT_NO, the current and
 * previous process weights are read and NIE012090 is called with both. Codes SFF and SGF read
 * split-quantity queries instead of the plain weight queries. Failures are stored under
 * PROGRESS_RESULT and rethrown as PosException.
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

public class OrdStsCoil extends PosActivity implements GlobalConstants {
	
	public String runActivity(PosContext context) {
		
		long V_WGT = 0;
		long V_BEF_WGT = 0;
		
		PosMessage pmsg = context.getMessage();
				
		String P_BEF_ORD_NO   = (String)pmsg.get("BEF_ORD_NO");		// 이전 수주번호
		String P_BEF_ORD_SEQ  = (String)pmsg.get("BEF_ORD_SEQ");	// 이전 수주SEQ
		String P_ORD_NO       = (String)pmsg.get("ORD_NO");			// 수주번호
		String P_ORD_SEQ      = (String)pmsg.get("ORD_SEQ");		// 수주SEQ
		String P_BEF_PROG_CD  = (String)pmsg.get("BEF_PROG_CD");	// 이전공정
		String P_PROG_CD      = (String)pmsg.get("PROG_CD");		// 진행공정
		String P_MAT_NO       = (String)pmsg.get("MAT_NO");			// 재번
		String P_MAT_TYPE     = (String)pmsg.get("MAT_TYPE");		// 재질구분
		String P_PGMID        = (String)pmsg.get("PGMID");			// PGM ID
		String P_REG_ID       = (String)pmsg.get("REG_ID");			// REG ID
		
		/**
		* P_BEF_ORD_NO, P_BEF_ORD_SEQ로 해당하는 수주번호, 수주SEQ를 가져와서 실적재계산
		* **/		
		try {
			// All four keys must be non-null and non-empty. The incoming ORD_NO and ORD_SEQ matter
			// only here, because the order lookup below overwrites them.
			if( P_BEF_ORD_NO != null && !("").equals(P_BEF_ORD_NO) && P_BEF_ORD_SEQ
					!= null && !("").equals(P_BEF_ORD_SEQ) && P_ORD_NO != null &&
					!("").equals(P_ORD_NO) && P_ORD_SEQ != null && !("").equals(P_ORD_SEQ)) 
			{
				NIE012100_CALL(P_BEF_ORD_NO, P_BEF_ORD_SEQ, P_PGMID, P_REG_ID);
			}
			
			// Null and "SRC" are treated alike. Both become an empty code, which skips that side's
			// weight query, leaves its weight at 0 and sends an empty code to NIE012090.
			if(P_PROG_CD == null || P_PROG_CD.equals("SRC")){
				P_PROG_CD = "";
			}	
			
			if(P_BEF_PROG_CD == null || P_BEF_PROG_CD.equals("SRC")){
				P_BEF_PROG_CD = "";
			}	
			
			PosParameter posparam0 = new PosParameter();
			posparam0.setWhereClauseParameter(0, P_MAT_NO);
			PosRowSet ordNoVO = getDao("mesdao").find("NIE012083_OrdNo.select",posparam0);
	    	ordNoVO.reset();
	    	
			// Unlike the charge flow, every returned order row gets an NIE012090 call, with no
			// check on ORD_NO.
			while(ordNoVO.hasNext()) {
				PosRow ordNoRow = ordNoVO.next();
				
				P_ORD_NO  = (String)ordNoRow.getAttribute("ORD_NO");
				P_ORD_SEQ = (String)ordNoRow.getAttribute("ORD_SEQ");
				
				// Both weights are reset for each row, so a row whose queries return nothing sends
				// 0 instead of the previous row's weight.
				V_WGT = 0;
				V_BEF_WGT = 0;
				
				if(P_PROG_CD != null && !P_PROG_CD.equals("")) {					
					// For example, PROG_CD "SFF" sends ORD_NO, ORD_SEQ and "SFF" to
					// NIE012083_OrdWgtSFF.select, while any other non-empty code uses
					// NIE012083_OrdWgt.select with the same three parameters.
					if(P_PROG_CD.equals("SFF") || P_PROG_CD.equals("SGF")){
				    	// 포장분할/재계산시, 분할수량 적용해서 재계산하기위한 구문	
						PosParameter posparam3 = new PosParameter();
						posparam3.setWhereClauseParameter(0, P_ORD_NO);
						posparam3.setWhereClauseParameter(1, P_ORD_SEQ);
						posparam3.setWhereClauseParameter(2, P_PROG_CD);
						
						PosRowSet OrdWgtSFFVO = getDao("mesdao").find("NIE012083_OrdWgtSFF.select",posparam3);
						OrdWgtSFFVO.reset();
						
						if(OrdWgtSFFVO.hasNext()) {
							PosRow OrdWgtSFFRow = OrdWgtSFFVO.next();
							// Only the first row counts and a null ORD_WGT parses as 0. A
							// non-integer value makes Long.parseLong throw, which the Throwable
							// handler turns into a PosException.
							V_WGT = Long.parseLong((OrdWgtSFFRow.getAttribute("ORD_WGT") == null ? "0" : OrdWgtSFFRow.getAttribute("ORD_WGT")).toString());
						}
					}
					else{
						PosParameter posparam1 = new PosParameter();
				    	posparam1.setWhereClauseParameter(0, P_ORD_NO);
				    	posparam1.setWhereClauseParameter(1, P_ORD_SEQ);
						posparam1.setWhereClauseParameter(2, P_PROG_CD);
						
						PosRowSet ordWgtVO = getDao("mesdao").find("NIE012083_OrdWgt.select",posparam1);
				    	ordWgtVO.reset();
				    	
						if(ordWgtVO.hasNext()) {
							PosRow ordWgtRow = ordWgtVO.next();
							V_WGT = Long.parseLong((ordWgtRow.getAttribute("ORD_WGT") == null ? "0" : ordWgtRow.getAttribute("ORD_WGT")).toString());
						}
					}
				}
				
				// The previous-process side mirrors the current one: it uses the Bef queries with
				// BEF_PROG_CD as the third parameter and fills V_BEF_WGT.
				if(P_BEF_PROG_CD != null && !P_BEF_PROG_CD.equals("")) {					
					if(P_BEF_PROG_CD.equals("SFF") || P_BEF_PROG_CD.equals("SGF")){
				    	// 포장분할/재계산전, 분할수량 적용해서 재계산하기위한 구문
						PosParameter posparam4 = new PosParameter();
						posparam4.setWhereClauseParameter(0, P_ORD_NO);
						posparam4.setWhereClauseParameter(1, P_ORD_SEQ);
						posparam4.setWhereClauseParameter(2, P_BEF_PROG_CD);
						
						PosRowSet befOrdWgtSFFVO = getDao("mesdao").find("NIE012083_BefOrdWgtSFF.select",posparam4);
						befOrdWgtSFFVO.reset();
						
						if(befOrdWgtSFFVO.hasNext()) {
							PosRow befOrdWgtSFFRow = befOrdWgtSFFVO.next();
							V_BEF_WGT = Long.parseLong((befOrdWgtSFFRow.getAttribute("ORD_WGT") == null ? "0" : befOrdWgtSFFRow.getAttribute("ORD_WGT")).toString());
						}
					}
					else{
						PosParameter posparam2 = new PosParameter();
						posparam2.setWhereClauseParameter(0, P_ORD_NO);
						posparam2.setWhereClauseParameter(1, P_ORD_SEQ);
						posparam2.setWhereClauseParameter(2, P_BEF_PROG_CD);
						
						PosRowSet befOrdWgtVO = getDao("mesdao").find("NIE012083_BefOrdWgt.select",posparam2);
				    	befOrdWgtVO.reset();
						
						if(befOrdWgtVO.hasNext()) {
							PosRow befOrdWgtRow = befOrdWgtVO.next();
							V_BEF_WGT = Long.parseLong((befOrdWgtRow.getAttribute("ORD_WGT") == null ? "0" : befOrdWgtRow.getAttribute("ORD_WGT")).toString());
						}
					}
				}
				
				// For example, a current weight of 1000 with an empty BEF_PROG_CD sends WGT 1000,
				// BEF_PROG_CD "" and BEF_WGT 0.
				NIE012090_CALL(P_ORD_NO, P_ORD_SEQ, P_PROG_CD, V_WGT, P_BEF_PROG_CD, V_BEF_WGT, P_MAT_TYPE, P_MAT_NO, P_PGMID, P_REG_ID);
	    	}
			
		} catch (PosException e) {
			// The error text is left under PROGRESS_RESULT in the caller's context before
			// rethrowing, and other throwables are wrapped so callers only see PosException.
			context.put("PROGRESS_RESULT", e.getMessage());
			throw (e);
		} catch (Throwable e1) {
			context.put("PROGRESS_RESULT", e1.getMessage());
			throw new PosException(e1.getMessage(), e1);
		}
		return "success";
	}
	
	/**
	 * NIE012090 서비스 호출.
	 */
	public PosContext NIE012090_CALL(
		String      V_ORD_NO,
		String      V_ORD_SEQ,
		String      V_PROG_CD,
		long        V_WGT,
		String      V_BEF_PROG_CD,
		long        V_BEF_WGT,
		String      V_MAT_TYPE,
		String      V_MAT_NO,
		String      V_PGMID,
		String      V_REG_ID
	) {
		// A new context and message are built, so the sub-service sees only the arguments. Unlike
		// NIE012100_CALL, this helper returns null after a successful run.
		PosContext ctxMsg = new PosContext();
		PosMessage pmsg = new PosMESMessageImpl();
		String TcId = "NIE012090";
		pmsg.setTCID(TcId);
		pmsg.setObject("MSG_ID", TcId);
		pmsg.setObject("ORD_NO", V_ORD_NO);
		pmsg.setObject("ORD_SEQ", V_ORD_SEQ);
		pmsg.setObject("PROG_CD", V_PROG_CD);
		pmsg.setObject("WGT", new BigDecimal(V_WGT) );
		pmsg.setObject("BEF_PROG_CD", V_BEF_PROG_CD);
		pmsg.setObject("BEF_WGT", new BigDecimal(V_BEF_WGT) );
		pmsg.setObject("MAT_TYPE", V_MAT_TYPE);
		pmsg.setObject("MAT_NO", V_MAT_NO);
		pmsg.setObject("PGMID", V_PGMID);
		pmsg.setObject("REG_ID", V_REG_ID);
		
		ctxMsg.setMessage(pmsg);
		pmsg.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		ctxMsg.put("ServiceName", TcId + SERVICE_POSTFIX);
		// A non-null SERVICE_ERR_MSG left by the sub-service becomes a PosException, which ends
		// the loop over the remaining order rows.
		PosBizProvider.getController().doSubController(ctxMsg, false);
		String SERVICE_ERR_MSG = (String)ctxMsg.get("SERVICE_ERR_MSG");
		if( SERVICE_ERR_MSG != null ) throw new PosException( SERVICE_ERR_MSG );
		
		return null;
	}
	
	/**
	 * NIE012100 서비스 호출.
	 */
	public PosContext NIE012100_CALL(
			String      V_ORD_NO,
			String      V_ORD_SEQ,
			String      V_PGMID,
			String      V_REG_ID
	) {
		// Returns the sub-service's context on success and reports failure through
		// SERVICE_ERR_MSG, as NIE012090_CALL does.
		PosContext ctxMsg = new PosContext();
		PosMessage pmsg = new PosMESMessageImpl();
		String TcId = "NIE012100";
		pmsg.setTCID(TcId);
		pmsg.setObject("MSG_ID", TcId);
		pmsg.setObject("ORD_NO", V_ORD_NO);
		pmsg.setObject("ORD_SEQ", V_ORD_SEQ);
		pmsg.setObject("PGMID", V_PGMID);
		pmsg.setObject("REG_ID", V_REG_ID);

		ctxMsg.setMessage(pmsg);
		pmsg.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		ctxMsg.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(ctxMsg, false);
		String SERVICE_ERR_MSG = (String)ctxMsg.get("SERVICE_ERR_MSG");
		if( SERVICE_ERR_MSG != null ) throw new PosException( SERVICE_ERR_MSG );
		
		return ctxMsg;
	}
}
