/*
 * Starts result recalculation for an order-status change from the fields of the incoming message.
 * When PROG_CD is missing and BEF_PROG_CD is "JBA", only NIE012100 is called, for the previous
 * order. Otherwise each order found for MAT_NO is paired with every code from
 * NIE012081_ProgCd.select, and NIE012090 is called with that process's order weight. Any failure
 * is stored under PROGRESS_RESULT and surfaces as a PosException.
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

public class OrdStsCharge extends PosActivity implements GlobalConstants {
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
		
		try {
			
			// This branch skips the material lookup entirely and replaces the message's order
			// number and sequence with the previous ones before calling.
			if( P_PROG_CD == null && "JBA".equals(P_BEF_PROG_CD) )
			{
				P_ORD_NO  = P_BEF_ORD_NO;
				P_ORD_SEQ = P_BEF_ORD_SEQ;
				NIE012100_CALL(P_ORD_NO, P_ORD_SEQ, P_PGMID, P_REG_ID);
				return "success";
			}
			
			PosParameter posparam0 = new PosParameter();
			posparam0.setWhereClauseParameter(0, P_MAT_NO);
			// Each order row for the material drives one pass; rows whose ORD_NO is null produce
			// no calls.
			PosRowSet ordNoVO = getDao("mesdao").find("NIE012081_OrdNo.select",posparam0);
	    	ordNoVO.reset();
			while(ordNoVO.hasNext()) {
				PosRow ordNoRow = ordNoVO.next();
				P_ORD_NO  = (String)ordNoRow.getAttribute("ORD_NO");
				P_ORD_SEQ = (String)ordNoRow.getAttribute("ORD_SEQ");
				
				if( P_ORD_NO != null )
				{
					// The process-code list takes no parameters and is queried again for each
					// order row; each code gets its own NIE012090 call.
					PosRowSet progCdVO = getDao("mesdao").find("NIE012081_ProgCd.select");
			    	progCdVO.reset();
			    	while(progCdVO.hasNext()) {
			    		PosRow progCdRow = progCdVO.next();
			    		P_PROG_CD = (String)progCdRow.getAttribute("SM_CD");
			    		// The previous process and weight are cleared for every code, so NIE012090
			    		// always receives an empty BEF_PROG_CD and a BEF_WGT of 0 from this path.
			    		P_BEF_PROG_CD = "";
			    		V_BEF_WGT = 0;
			    		
			    		PosParameter posparam1 = new PosParameter();
			    		posparam1.setWhereClauseParameter(0, P_ORD_NO);
				    	posparam1.setWhereClauseParameter(1, P_ORD_SEQ);
						posparam1.setWhereClauseParameter(2, P_PROG_CD);
						PosRowSet ordWgtVO = getDao("mesdao").find("NIE012081_OrdWgt.select",posparam1);
				    	ordWgtVO.reset();
						// Only the first result row is read. With no row, or a null ORD_WGT, the
						// weight is 0; for example, an ORD_WGT of 1250 sends WGT 1250. A
						// non-integer value makes Long.parseLong throw, and the Throwable handler
						// wraps that.
						if(ordWgtVO.hasNext()) {
							PosRow ordWgtRow = ordWgtVO.next();
							V_WGT = Long.parseLong((ordWgtRow.getAttribute("ORD_WGT") == null ? "0":ordWgtRow.getAttribute("ORD_WGT")).toString());
						}
						else {
							V_WGT = 0;
						}
						
						NIE012090_CALL(P_ORD_NO, P_ORD_SEQ, P_PROG_CD, V_WGT, P_BEF_PROG_CD, V_BEF_WGT, P_MAT_TYPE, P_MAT_NO, P_PGMID, P_REG_ID);
			    	}
				}
	    	}
			
		} catch (PosException e) {
			// The error text stays in the caller's context under PROGRESS_RESULT before the
			// exception propagates.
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
		// The helper builds a new context and message, so only the arguments reach the
		// sub-service; the weights are sent as BigDecimal values.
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
	    // The sub-service reports failure through SERVICE_ERR_MSG in this context. A non-null
	    // value becomes a PosException that stops the calling loop; otherwise the filled context
	    // is returned.
	    PosBizProvider.getController().doSubController(ctxMsg, false);
	    String SERVICE_ERR_MSG = (String)ctxMsg.get("SERVICE_ERR_MSG");
	    if( SERVICE_ERR_MSG != null ) throw new PosException( SERVICE_ERR_MSG );
	    
	    return ctxMsg;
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
		// Follows the same pattern as NIE012090_CALL but carries only the order number, sequence,
		// PGMID and REG_ID.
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
