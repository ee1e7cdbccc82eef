/*
 * Runs one stored procedure for a single material against one order number and sequence, taking
 * element 0 of each request array. It reads the procedure's ninth, output, parameter as an error
 * text and throws it as a PosException when non-empty. Otherwise it reads the material's slab or
 * coil rows and sends each row to the NIE012070 service. It then sends NIE012080 once and checks
 * the order with OrdChk. Procedure, SQL and service errors throw, while an over result from OrdChk
 * returns "failure" with errorMsg set in the context.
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

public class OrdRepSaveZD extends PosActivity {

	/**
	 * Holds output parameter 9 of the procedure; null or empty means no error was reported, and
	 * any other text is thrown after the statement is closed.
	 */
	String P_RTN_MSG = "";

	/**
	 * Set to TM or AR from the material number's first character and sent as MAT_TYPE in every
	 * NIE012070 message of this run.
	 */
	String V_MAT_TYPE = "";

	public String runActivity(PosContext ctx) {

        // Each context value is read as a String array, and only element 0 of each is used in this
        // class.
        String[] P_REG_ID = (String[])ctx.get("P_REG_ID");
		String[] V_ORD_NO = (String[])ctx.get("R_ORD_NO");
		String[] V_ORD_SEQ = (String[])ctx.get("R_ORD_SEQ");
		String[] V_MAT_NO = (String[])ctx.get("R_MAT_NO");
		String[] V_SIGN_STL = (String[])ctx.get("SIGN_STL");
		String[] V_SIGN_CHEN_FEN = (String[])ctx.get("SIGN_CHEN_FEN");
		String[] V_SING_CAIZHI = (String[])ctx.get("SING_CAIZHI");
		String[] V_SIGN_QIANGZHI = (String[])ctx.get("SIGN_QIANGZHI");
        
		// A null registrant id becomes an empty string before it is bound as parameter 8 and sent
		// as REG_ID.
		P_REG_ID[0] = (P_REG_ID[0]==null) ? "" : P_REG_ID[0];

        CallableStatement cStmt = null;

        PosRowSet MatVO = null;

        String sql = "callNIE03_SERVEAS";
        // If the DAO returns no statement, the binding block is skipped and P_RTN_MSG keeps the
        // value it already held.
        cStmt = getDao("mesdao").getCallableStatement(sql);
        try {
            if (cStmt != null) {

                cStmt.setString(1, V_MAT_NO[0]);
                cStmt.setString(2, V_ORD_NO[0]);
                cStmt.setString(3, V_ORD_SEQ[0]);
                cStmt.setString(4, V_SIGN_STL[0]);
                cStmt.setString(5, V_SIGN_CHEN_FEN[0]);
                cStmt.setString(6, V_SING_CAIZHI[0]);
                cStmt.setString(7, V_SIGN_QIANGZHI[0]);
                cStmt.setString(8, P_REG_ID[0]);
                // Parameter 9 is the only output and is read back after execute as the procedure's
                // message text.
                cStmt.registerOutParameter(9, java.sql.Types.VARCHAR);
                cStmt.execute();
                P_RTN_MSG = cStmt.getString(9);
            }

        } catch (SQLException e) {
            // SQL errors are rethrown as PosException with the driver's message, and the finally
            // block still closes the statement.
            throw new PosException(e.getMessage());
        } finally {
            if (cStmt != null) {
                try {
                    cStmt.close();
                } catch (SQLException e) {
                    // A failure to close is only logged, so it neither replaces the normal result
                    // nor an exception already thrown.
                    logger.logWarn(e.getMessage(), e);
                }
            }
        }		
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
            //如果执行过程返回了错误信息，则作为异常抛出
            throw new PosException(P_RTN_MSG);
        }

		// AR / TM 区分
        PosParameter param = new PosParameter();
        // 参数列表
        param.setWhereClauseParameter(0, V_MAT_NO[0]);
        // Only the first character chooses the query: 'J' reads slab info with type TM and 'R'
        // reads coil info with type AR, so a number like J123 goes to UIF031046_SlabInf.select.
        if ('J'==V_MAT_NO[0].charAt(0)) {
			V_MAT_TYPE = "TM";
			MatVO = getDao("mesdao").find("UIF031046_SlabInf.select", param);
		} else if ('R'==V_MAT_NO[0].charAt(0)) {
			V_MAT_TYPE = "AR";
			MatVO = getDao("mesdao").find("UIF031046_CoilInf.select", param);
		}
		// Rewinds the row set to its start before the loop walks it.
		MatVO.reset();
		while (MatVO.hasNext()) {
			PosRow MatInfRow = MatVO.next();
			String LV_MAT_NO = (String)MatInfRow.getAttribute("MAT_NO");
			// A null MAT_WGT counts as 0, and otherwise its string form must parse as a long, so
			// "1500" gives 1500 while "1500.5" makes Long.parseLong throw NumberFormatException.
			long LV_MAT_WGT = Long.parseLong((MatInfRow.getAttribute("MAT_WGT")==null) ? "0" :MatInfRow.getAttribute("MAT_WGT").toString());

			// Null order and process fields become empty strings, so each message field gets a
			// String.
			String LV_BEF_ORD_NO = (MatInfRow.getAttribute("ORG_ORD_NO")==null) ? "" : (String)MatInfRow.getAttribute("ORG_ORD_NO");
			String LV_BEF_PROG_CD = (MatInfRow.getAttribute("BEF_PROG_CD")==null) ? "" : (String)MatInfRow.getAttribute("BEF_PROG_CD");
			String LV_BEF_ORD_SEQ = (MatInfRow.getAttribute("ORG_ORD_SEQ")==null) ? "" : (String)MatInfRow.getAttribute("ORG_ORD_SEQ");
			String LV_CUR_PROG_CD = (MatInfRow.getAttribute("CUR_PROG_CD")==null) ? "" : (String)MatInfRow.getAttribute("CUR_PROG_CD");

			// Each material row gets its own NIE012070 call, and a service error throws out of the
			// loop with the earlier rows already sent.
			NIE012070_CALL(LV_MAT_NO, LV_MAT_WGT ,V_ORD_NO[0], V_ORD_SEQ[0], LV_BEF_ORD_NO, LV_BEF_ORD_SEQ, LV_BEF_PROG_CD, LV_CUR_PROG_CD, V_MAT_TYPE, P_REG_ID[0]);
		}

		// Runs once after all rows, whatever their count, including when the row set was empty.
		NIE012080_CALL();

		//根据订单号、实绩订单序号判断订单是否超量
		OrdChk ordObj = new OrdChk(V_ORD_NO[0],V_ORD_SEQ[0]);
		// An over order returns "failure" and puts errorMsg in ctx instead of throwing, unlike the
		// error paths above.
		if (ordObj.isOver() != false) {
			logger.logInfo("订单超量...OrdRepSaveZD.OrdChk.isOver..." + V_ORD_NO[0] + " - " + V_ORD_SEQ[0] );
			ctx.put("errorMsg","订单超量...OrdRepSaveZD.OrdChk.isOver..." + V_ORD_NO[0] + " - " + V_ORD_SEQ[0] );
			return "failure";
		}		

		return "success";
		
	}
	
	// MAT LOT SPLIT
	public PosContext NIE012070_CALL(String P_MAT_NO, long V_WGT ,String V_ORD_NO, String V_ORD_SEQ, String P_BEF_ORD_NO,
			String P_BEF_ORD_SEQ, String P_BEF_PROG_CD, String P_CUR_PROG_CD, String P_MAT_TYPE, String V_REG_ID) {

		// A fresh context and message are built on every call, so nothing carries over between
		// materials; WGT is wrapped as a BigDecimal and PGMID is fixed to OrdRepSaveZD.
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
		message.setObject("PGMID", "OrdRepSaveZD");
		message.setObject("REG_ID", V_REG_ID);

		context.setMessage(message);

		// 设置消息ID
		message.setTCID(TcId);

		// ServiceName is the TC id plus "-service", e.g. NIE012070-service, and is set before
		// doSubController runs.
		context.put("ServiceName", TcId + "-service");

		// 调用服务
		PosBizProvider.getController().doSubController(
				context, false);

		// 取得调用返回的错误信息，正常的情况下，返回null
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

		// A non-null SERVICE_ERR_MSG left in the context becomes a PosException; on success the
		// same context is returned, though runActivity ignores it.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return context;

	}
	
	// TOPCC LINK
	public PosContext  NIE012080_CALL() {

		// Follows the same pattern as NIE012070_CALL but carries no material data, only MSG_ID and
		// an empty AA value.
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

		// An error here throws before runActivity reaches the OrdChk check.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return context;
	}
	
}
