/*
 * Records one order-status occurrence for a material moving from a previous order and process code
 * to a new one, taking every field from the context message. After requiring a material type and
 * number, it skips CH and TM materials whose slab route check returns Z or P. It then draws the
 * next ORDER_STATUS_OCC_SEQ value and updates the TBE02_ORDSTS row holding that value if one
 * exists, or otherwise inserts a new row. A zero row count is logged to the database and thrown.
 */
package xin.glue.nui.E.E01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SaveOrdSts extends PosActivity implements GlobalConstants {
	@Override
    public String runActivity(PosContext context) {
        String 
                V_TABLE_ID = "", V_TABLE_MODE = "", V_ERR_DESC = "",  V_RTN_NAME = "";

    	PosMessage message = context.getMessage();
    	String P_BEF_ORD_NO = (String) message.get("BEF_ORD_NO");
    	String P_BEF_ORD_SEQ = (String) message.get("BEF_ORD_SEQ");
    	String P_ORD_NO = (String) message.get("ORD_NO");
    	String P_ORD_SEQ = (String) message.get("ORD_SEQ");
    	String P_BEF_PROG_CD = (String) message.get("BEF_PROG_CD");
    	String P_PROG_CD = (String) message.get("PROG_CD");
    	String P_MAT_TYPE = (String) message.get("MAT_TYPE");
    	String P_MAT_NO = (String) message.get("MAT_NO");
    	Number P_WGT = (Number) message.get("WGT");
    	String P_PGMID = (String) message.get("PGMID");
    	String P_REG_ID = (String) message.get("REG_ID");
	try {
        // A missing or empty type or number aborts with a PosException; unlike the zero-count
        // failures below, nothing is logged through LogGpError.
        if (P_MAT_TYPE == null || "".equals(P_MAT_TYPE)) {
            V_RTN_NAME   = "SaveOrdSts MAT_TYPE IS NULL ";
            throw new PosException(V_RTN_NAME);

        }

        if (P_MAT_NO == null || "".equals(P_MAT_NO)) {
            V_RTN_NAME   = "SaveOrdSts MAT_NO IS NULL ";
            throw new PosException(V_RTN_NAME);

        }
        
    	PosParameter param0 = new PosParameter();

        PosRowSet rowset = null;

        PosRow row = null;

        /* 소재구분이 CH 또는 TM 이고 슬래브룰이 'Z' 또는 'P'이면 처리하지 않음 */
        if (P_MAT_TYPE.equals("CH")) {
            param0 = new PosParameter();
            param0.setWhereClauseParameter(0, P_MAT_NO);   
        	
        	// CH materials check the route with one query and TM materials with another; other
        	// types skip the check. Any returned row with SLAB_RT Z or P ends the activity with
        	// success and no status row, and a null SLAB_RT throws and is wrapped by the outer
        	// catch.
        	rowset = getDao("mesdao").find("NIE012070_SLAB_RT_CHECK.select", param0);

        	while(rowset.hasNext()){
                row =  rowset.next();
                String slabRt = (String) row.getAttribute("SLAB_RT");

                if (slabRt.equals("Z") || slabRt.equals("P")) {  // 반품인 경우 처리하지 않음
                    return "success";
                }
            }
        }
        else if (P_MAT_TYPE.equals("TM")) {
            param0 = new PosParameter();
            param0.setWhereClauseParameter(0, P_MAT_NO);   

        	rowset = getDao("mesdao").find("NIE012070_SLAB_RT_CHECK02.select", param0);
        	
        	while(rowset.hasNext()){
                row = rowset.next();
                String slabRt = (String) row.getAttribute("SLAB_RT");

                if (slabRt.equals("Z") || slabRt.equals("P")) {  // 반품인 경우 처리하지 않음
                    return "success";
                }
            }
        }

        String nextSeqQr = "SELECT ORDER_STATUS_OCC_SEQ.NEXTVAL NEXT_SEQ FROM DUAL ";
         
    	// Next value of the Oracle sequence, read from DUAL. The single row is read without a
    	// hasNext check, so the query must return a row.
    	PosRowSet nextSeqVO = getDao("mesdao").findByQueryStatement(nextSeqQr);

        nextSeqVO.reset();
         PosRow nextSeqRow = nextSeqVO.next();
         Number V_OCC_SEQ = (Number) nextSeqRow.getAttribute("NEXT_SEQ");

         param0 = new PosParameter();

         String nextSeqChQr = "SELECT OCC_SEQ FROM TBE02_ORDSTS WHERE OCC_SEQ = ? ";
    	param0.setWhereClauseParameter(0, V_OCC_SEQ);
    	
    	// If TBE02_ORDSTS already holds a row with this sequence value, that row is overwritten
    	// instead of inserting a second row with the same value.
    	PosRowSet nextSeqChVO=getDao("mesdao").findByQueryStatement(nextSeqChQr, param0);

        if (nextSeqChVO.hasNext()) {
        	PosParameter param1 = new PosParameter();

        	// For the update, the eleven message values come first and the sequence is bound last
        	// as the key; the insert below binds the sequence first.
        	param1.setValueParamter(0, P_BEF_ORD_NO);
        	param1.setValueParamter(1, P_BEF_ORD_SEQ);
        	param1.setValueParamter(2, P_ORD_NO);
        	param1.setValueParamter(3, P_ORD_SEQ);
        	param1.setValueParamter(4, P_BEF_PROG_CD);
        	param1.setValueParamter(5, P_PROG_CD);
        	param1.setValueParamter(6, P_MAT_TYPE);
        	param1.setValueParamter(7, P_MAT_NO);
        	param1.setValueParamter(8, P_WGT);
        	param1.setValueParamter(9, P_PGMID);
        	param1.setValueParamter(10, P_REG_ID);
        	param1.setValueParamter(11, V_OCC_SEQ);
        
        	int UpdCnt = getDao("mesdao").update("NIE012070_ORDSTS.update", param1);
        	

            // A zero update count is logged with mode U and then thrown.
            if (UpdCnt == 0) {
                V_TABLE_ID   = "TBE02_ORDSTS";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBE02_ORDSTS UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SaveOrdSts TBE02_ORDSTS UPDATE " + V_OCC_SEQ;
                LogGpError.logMessageToDB("SaveOrdSts", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);

            }
        }
        else {
        	PosParameter param2 = new PosParameter();   
        
        	param2.setValueParamter(0, V_OCC_SEQ); 
        	param2.setValueParamter(1, P_BEF_ORD_NO); 
        	param2.setValueParamter(2, P_BEF_ORD_SEQ); 
        	param2.setValueParamter(3, P_ORD_NO); 
        	param2.setValueParamter(4, P_ORD_SEQ); 
        	param2.setValueParamter(5, P_BEF_PROG_CD); 
        	param2.setValueParamter(6, P_PROG_CD); 
        	param2.setValueParamter(7, P_MAT_TYPE);  
        	param2.setValueParamter(8, P_MAT_NO); 
        	param2.setValueParamter(9, P_WGT);
        	param2.setValueParamter(10, P_PGMID);
        	param2.setValueParamter(11, P_REG_ID);
        	
        	int InsCnt = getDao("mesdao").insert("NIE012070_ORDSTS.insert", param2);
        	

            if (InsCnt == 0) {
                V_TABLE_ID   = "TBE02_ORDSTS";
                V_TABLE_MODE = "I";
                V_ERR_DESC   = "TBE02_ORDSTS INSERT COUNT IS ZERO";
                V_RTN_NAME   = "SaveOrdSts TBE02_ORDSTS INSERT " + V_OCC_SEQ;
                LogGpError.logMessageToDB("SaveOrdSts", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);

            }
        }    
    	}catch(PosException cie){
    		// The message is stored under PROGRESS_RESULT before rethrowing; other throwables are
    		// stored the same way and wrapped with their cause.
    		context.put("PROGRESS_RESULT", cie.getMessage());
    		throw cie;
    	}catch(Throwable ea){
    		context.put("PROGRESS_RESULT", ea.getMessage());
    		throw new PosException(ea.getMessage(), ea);
    	}
    	// Reached after a successful update or insert; the return-material skip returns earlier
    	// with the same result.
    	return "success";
	}
}
