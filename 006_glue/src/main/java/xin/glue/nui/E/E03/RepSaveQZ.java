/*
 * Runs the same procedure call and NIE012070 forwarding as OrdRepSaveZD, but once per entry of
 * rowStatus. The material number comes from DSP_NO[i], while the order number, sequence, sign
 * flags and registrant always come from element 0. After the loop it sends NIE012080 once and
 * checks the order with OrdChk. SQL errors and procedure messages return "failure" with errorMsg
 * set, service errors throw, and an over order throws a PosException. Rows handled before a
 * failing one have already been sent.
 */
package xin.glue.nui.E.E03;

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

public class RepSaveQZ extends PosActivity {

	
	/**
	 * Reassigned from output parameter 9 on each pass where a statement was obtained, and any
	 * non-empty value ends the run.
	 */
	String P_RTN_MSG = "";

	/**
	 * Set per material from its first character and sent as MAT_TYPE.
	 */
	String V_MAT_TYPE = "";

	public String runActivity(PosContext ctx) {

		// rowStatus only sets the loop count; its values are not read.
		String[] rowStatus = (String[]) ctx.get("rowStatus");
		String[] V_MAT_NO = (String[]) ctx.get("DSP_NO");
        String[] P_REG_ID = (String[])ctx.get("P_REG_ID");
		String[] V_ORD_NO = (String[])ctx.get("R_ORD_NO");
		String[] V_ORD_SEQ = (String[])ctx.get("R_ORD_SEQ");
		String[] V_SIGN_STL = (String[])ctx.get("SIGN_STL");
		String[] V_SIGN_CHEN_FEN = (String[])ctx.get("SIGN_CHEN_FEN");
		String[] V_SING_CAIZHI = (String[])ctx.get("SING_CAIZHI");
		String[] V_SIGN_QIANGZHI = (String[])ctx.get("SIGN_QIANGZHI");
        
		// An empty first registrant id becomes " no user ", spaces included, before it is bound
		// and sent as REG_ID.
		P_REG_ID[0] = ((P_REG_ID == null) || ("".equals(P_REG_ID[0]))) ? " no user " : P_REG_ID[0];

        CallableStatement cStmt = null;

        PosRowSet MatVO = null;
        
        for (int i=0; i < rowStatus.length; i++) {
        	cStmt = null;
        	MatVO = null;
            String sql = "callNIE03_SERVEAS";
            // A new callable statement is obtained, and closed in finally, on every pass of the
            // loop.
            cStmt = getDao("mesdao").getCallableStatement(sql);
            try {
                if (cStmt != null) {

                    cStmt.setString(1, V_MAT_NO[i]);
                    cStmt.setString(2, V_ORD_NO[0]);
                    cStmt.setString(3, V_ORD_SEQ[0]);
                    cStmt.setString(4, V_SIGN_STL[0]);
                    cStmt.setString(5, V_SIGN_CHEN_FEN[0]);
                    cStmt.setString(6, V_SING_CAIZHI[0]);
                    cStmt.setString(7, V_SIGN_QIANGZHI[0]);
                    cStmt.setString(8, P_REG_ID[0]);
                    cStmt.registerOutParameter(9, java.sql.Types.VARCHAR);
                    cStmt.execute();
                    P_RTN_MSG = cStmt.getString(9);
                }

            } catch (SQLException e) {
                // SQL errors return "failure" immediately, and the finally block still closes this
                // pass's statement.
                logger.logError(e.getMessage());
				ctx.put("errorMsg", e.getMessage());
				return "failure";
            } finally {
                if (cStmt != null) {
                    try {
                        cStmt.close();
                    } catch (SQLException e) {
                        logger.logWarn(e.getMessage(), e);
                    }
                }
            }		
    		// Procedure messages are logged and reported through errorMsg instead of being thrown.
    		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
    			logger.logError(P_RTN_MSG);
    			ctx.put("errorMsg", P_RTN_MSG);
    			return "failure";
            }

    		// AR / TM 区分
            PosParameter param = new PosParameter();
            // 参数列表
            param.setWhereClauseParameter(0, V_MAT_NO[i]);
            // Uses the same prefix rule as OrdRepSaveZD, applied to each DSP_NO entry: 'J' selects
            // slab info with TM and 'R' selects coil info with AR.
            if ('J'==V_MAT_NO[i].charAt(0)) {
    			V_MAT_TYPE = "TM";
    			MatVO = getDao("mesdao").find("UIF031046_SlabInf.select", param);
    		} else if ('R'==V_MAT_NO[i].charAt(0)) {
    			V_MAT_TYPE = "AR";
    			MatVO = getDao("mesdao").find("UIF031046_CoilInf.select", param);
    		}
    		MatVO.reset();
    		while (MatVO.hasNext()) {
    			PosRow MatInfRow = MatVO.next();
    			String LV_MAT_NO = (String)MatInfRow.getAttribute("MAT_NO");
    			// A null MAT_WGT becomes 0 before Long.parseLong; for example, a weight of 23000
    			// is sent as BigDecimal 23000.
    			long LV_MAT_WGT = Long.parseLong((MatInfRow.getAttribute("MAT_WGT")==null) ? "0" :MatInfRow.getAttribute("MAT_WGT").toString());

    			String LV_BEF_ORD_NO = (MatInfRow.getAttribute("ORG_ORD_NO")==null) ? "" : (String)MatInfRow.getAttribute("ORG_ORD_NO");
    			String LV_BEF_PROG_CD = (MatInfRow.getAttribute("BEF_PROG_CD")==null) ? "" : (String)MatInfRow.getAttribute("BEF_PROG_CD");
    			String LV_BEF_ORD_SEQ = (MatInfRow.getAttribute("ORG_ORD_SEQ")==null) ? "" : (String)MatInfRow.getAttribute("ORG_ORD_SEQ");
    			String LV_CUR_PROG_CD = (MatInfRow.getAttribute("CUR_PROG_CD")==null) ? "" : (String)MatInfRow.getAttribute("CUR_PROG_CD");

    			// Each material row triggers its own NIE012070 call, and a service error throws
    			// out of both loops.
    			NIE012070_CALL(LV_MAT_NO, LV_MAT_WGT ,V_ORD_NO[0], V_ORD_SEQ[0], LV_BEF_ORD_NO, LV_BEF_ORD_SEQ, LV_BEF_PROG_CD, LV_CUR_PROG_CD, V_MAT_TYPE, P_REG_ID[0]);
    		}
        }
        

		// TOPCC LINK
		NIE012080_CALL();

		//根据订单号、实绩订单序号判断订单是否超量
		OrdChk ordObj = new OrdChk(V_ORD_NO[0],V_ORD_SEQ[0]);
		// An over order throws here, where OrdRepSaveZD instead returns "failure".
		if (ordObj.isOver() != false) {
			throw new PosException("订单超量...RepSaveQZ.OrdChk.isOver..." + V_ORD_NO[0] + " - " + V_ORD_SEQ[0] );
		}		
		
		return "success";

	}
	
	// MAT LOT SPLIT
	public PosContext NIE012070_CALL(String P_MAT_NO, long V_WGT ,String V_ORD_NO, String V_ORD_SEQ, String P_BEF_ORD_NO,
			String P_BEF_ORD_SEQ, String P_BEF_PROG_CD, String P_CUR_PROG_CD, String P_MAT_TYPE, String V_REG_ID) {

		// Uses the same message layout as OrdRepSaveZD's call, except that PGMID is the fixed
		// string OrdRepSaveQZ.
		PosContext context = new PosContext();

		PosMessage message = new PosMESMessageImpl();
		// 电文服务名称
		String TcId = "NIE012070";

		message.setTCID(TcId);

		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", P_BEF_ORD_NO);
		message.setObject("BEF_ORD_SEQ", P_BEF_ORD_SEQ);
		message.setObject("ORD_NO", V_ORD_NO);
		message.setObject("ORD_SEQ", V_ORD_SEQ);
		message.setObject("BEF_PROG_CD", P_BEF_PROG_CD);
		message.setObject("PROG_CD", P_CUR_PROG_CD);
		message.setObject("MAT_TYPE", P_MAT_TYPE);
		message.setObject("MAT_NO", P_MAT_NO);
		message.setObject("WGT", new BigDecimal(V_WGT));
		message.setObject("PGMID", "OrdRepSaveQZ");
		message.setObject("REG_ID", V_REG_ID);

		context.setMessage(message);

		// 设置消息ID
		message.setTCID(TcId);

		// ServiceName becomes NIE012070-service before doSubController runs.
		context.put("ServiceName", TcId + "-service");

		// 调用服务
		PosBizProvider.getController().doSubController(
				context, false);

		// 取得调用返回的错误信息，正常的情况下，返回null
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

		// A non-null SERVICE_ERR_MSG is thrown; on success the context is returned, and
		// runActivity discards it.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return context;
	}
	
	// TOPCC LINK
	public PosContext  NIE012080_CALL() {

		// Builds the NIE012080 message with only MSG_ID and an empty AA, and is sent once per
		// runActivity.
		PosContext context = new PosContext();

		PosMessage message = new PosMESMessageImpl();
		// 电文服务名称
		String TcId = "NIE012080";

		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		
		message.setObject("AA","");

		context.setMessage(message);

		// 设置消息ID
		message.setTCID(TcId);

		context.put("ServiceName", TcId + "-service");

		// 调用服务
		PosBizProvider.getController().doSubController(
				context, false);

		// 取得调用返回的错误信息，正常的情况下，返回null
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

		// An error here throws before the OrdChk check is reached.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return context;
	}
	
	
}
