/*
 * Runs the stored procedure NIE03_SERVEAS.MAT_REP_EACH_OTHER on a source coil and a target coil,
 * passing five SIGN values and a registrant id, and then notifies services about both coils. Once
 * the procedure succeeds, it reads back each coil's record and sends one NIE012070 message per row
 * it finds, target coil first and source coil second. It then sends a single NIE012080 message.
 * Any SQL error, non-empty procedure message or service error raises PosException, and nothing
 * after that point is sent.
 */
package xin.glue.ui.J.J01;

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

public class saveOrdNoHH extends PosActivity {

	/**
	 * Holds the procedure's out-parameter 9. As a field it starts as "" and keeps its value
	 * between runs on the same instance, so when no statement is obtained the check below sees
	 * whatever an earlier run left there.
	 */
	String P_RTN_MSG = "";

	public String runActivity(PosContext context) {

		// Each request value arrives as an array, and only element 0 is used. The context key
		// R_MAT_NO feeds coil_t and coil_no feeds coil_f.
		String[] coil_t = (String[]) context.get("R_MAT_NO");
		String[] coil_f = (String[]) context.get("coil_no");
		String[] P_REG_ID = (String[]) context.get("P_REG_ID");
		String[] V_SIGN_STL = (String[]) context.get("SIGN_STL");
		String[] V_SIGN_CHEN_FEN = (String[]) context.get("SIGN_CHEN_FEN");
		String[] V_SIGN_WGT = (String[]) context.get("SIGN_WGT");
		String[] V_SING_CAIZHI = (String[]) context.get("SING_CAIZHI");
		String[] V_SIGN_QIANGZHI = (String[]) context.get("SIGN_QIANGZHI");
		
		// Only the registrant id is turned from null into ""; the other seven values reach the
		// procedure and the logs unchanged.
		P_REG_ID[0] = P_REG_ID[0] == null ? "" : P_REG_ID[0];
		
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 开始");
		
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 coil_t " + coil_t[0]);		
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 coil_f " + coil_f[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 P_REG_ID" + P_REG_ID[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 V_SIGN_STL " + V_SIGN_STL[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 V_SIGN_CHEN_FEN " + V_SIGN_CHEN_FEN[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 V_SIGN_WGT " + V_SIGN_WGT[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 V_SING_CAIZHI " + V_SING_CAIZHI[0]);
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 传入参数 V_SIGN_QIANGZHI " + V_SIGN_QIANGZHI[0]);
		
		CallableStatement cStmt = null;
		// If the DAO returns no statement, the procedure block is skipped without any error and
		// control goes straight to the return-message check.
		cStmt = (CallableStatement) this.getDao("mesdao").getCallableStatement("NIE03_SERVEAS.MAT_REP_EACH_OTHER"); 
		try {
			if (cStmt != null) {
				// Positions must match the procedure's parameter list: the source coil goes first
				// and the target coil second, and SING_CAIZHI (5) comes before SIGN_WGT (6), which
				// is not the order the values were read in. Slot 9 is read only after execute.
				cStmt.setString(1, coil_f[0]);
				cStmt.setString(2, coil_t[0]);
				cStmt.setString(3, V_SIGN_STL[0]);
				cStmt.setString(4, V_SIGN_CHEN_FEN[0]);
				cStmt.setString(5, V_SING_CAIZHI[0]);
				cStmt.setString(6, V_SIGN_WGT[0]);
				cStmt.setString(7, V_SIGN_QIANGZHI[0]);
				cStmt.setString(8, P_REG_ID[0]);
				cStmt.registerOutParameter(9, java.sql.Types.VARCHAR);
				cStmt.execute();
				P_RTN_MSG = cStmt.getString(9);
			}
		} catch (SQLException e) {
			// Only the driver's message is kept; the SQLException itself is not attached to the
			// PosException.
			throw new PosException(e.getMessage());
		} finally {
			// Closing runs on success and on failure alike, and a failed close is only logged, so
			// it cannot replace an exception that is already being thrown.
			if (cStmt != null) {
				try {
					cStmt.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		}
		
		// Any non-null, non-empty text from the procedure counts as failure, so the return-flag
		// log below can only ever print null or "".
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
			throw new PosException(P_RTN_MSG);
		}
		
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 结束");
		logger.logInfo("调用 NIE03_SERVEAS.MAT_REP_EACH_OTHER 返回标志P_RTN_MSG为 ： " + P_RTN_MSG);

		// 接口

		PosParameter param = new PosParameter();
		// The service is called once for each row the select returns for the target coil, so zero
		// rows send nothing and three rows send three messages.
		param.setWhereClauseParameter(0, coil_t[0]);
		PosRowSet MatVOT = getDao("mesdao").find("UIF031046_CoilInf.select", param);
		while (MatVOT.hasNext()) {
			PosRow MatInfRow = MatVOT.next();
			String LV_MAT_NO = (String) MatInfRow.getAttribute("MAT_NO");
			// A null weight becomes 0. Otherwise its string form must parse as a whole number: for
			// example 12500 gives 12500, while 12.5 makes parseLong throw NumberFormatException.
			long LV_MAT_WGT = Long.parseLong((MatInfRow.getAttribute("MAT_WGT") == null ? "0" : MatInfRow.getAttribute("MAT_WGT")).toString());
			String V_ORD_NO = (String) MatInfRow.getAttribute("ORD_NO") == null ? "" : (String) MatInfRow.getAttribute("ORD_NO");
			String V_ORD_SEQ = (String) MatInfRow.getAttribute("ORD_SEQ") == null ? "" : (String) MatInfRow.getAttribute("ORD_SEQ");
			// ORG_ORD_NO and ORG_ORD_SEQ become the message's BEF_ORD_NO and BEF_ORD_SEQ, and
			// every null string column is replaced by "".
			String LV_BEF_ORD_NO = (String) MatInfRow.getAttribute("ORG_ORD_NO") == null ? "" : (String) MatInfRow.getAttribute("ORG_ORD_NO");
			String LV_BEF_PROG_CD = (String) MatInfRow.getAttribute("BEF_PROG_CD") == null ? "" : (String) MatInfRow.getAttribute("BEF_PROG_CD");
			String LV_BEF_ORD_SEQ = (String) MatInfRow.getAttribute("ORG_ORD_SEQ") == null ? "" : (String) MatInfRow.getAttribute("ORG_ORD_SEQ");
			String LV_CUR_PROG_CD = (String) MatInfRow.getAttribute("CUR_PROG_CD") == null ? "" : (String) MatInfRow.getAttribute("CUR_PROG_CD");

			// If this service call throws, the remaining rows, the source coil and the final
			// NIE012080 call are all left unsent.
			NIE012070_CALL(LV_MAT_NO, LV_MAT_WGT, V_ORD_NO, V_ORD_SEQ, LV_BEF_ORD_NO, LV_BEF_ORD_SEQ, LV_BEF_PROG_CD, LV_CUR_PROG_CD, "AR", P_REG_ID[0]);
			logger.logInfo("saveOrdNoHH 充当物料的合同号  V_ORD_NO： " + V_ORD_NO);
			logger.logInfo("saveOrdNoHH 充当物料的物料号  LV_MAT_NO： " + LV_MAT_NO);
			logger.logInfo("saveOrdNoHH 充当物料的物料重量  LV_MAT_WGT： " + LV_MAT_WGT);
			logger.logInfo("saveOrdNoHH 充当物料的订单号  V_ORD_SEQ： " + V_ORD_SEQ);
			logger.logInfo("saveOrdNoHH 充当物料的前合同号  LV_BEF_ORD_NO： " + LV_BEF_ORD_NO);
			logger.logInfo("saveOrdNoHH 充当物料的前进程代码  LV_BEF_PROG_CD： " + LV_BEF_PROG_CD);
			logger.logInfo("saveOrdNoHH 充当物料的前订单号  LV_BEF_ORD_SEQ： " + LV_BEF_ORD_SEQ);
			logger.logInfo("saveOrdNoHH 充当物料的进程代码  LV_CUR_PROG_CD： " + LV_CUR_PROG_CD);
		}

		PosParameter param1 = new PosParameter();
		// Repeats the target-coil steps for the source coil, with the same material type and
		// registrant id.
		param1.setWhereClauseParameter(0, coil_f[0]);
		PosRowSet MatVOF = getDao("mesdao").find("UIF031046_CoilInf.select", param1);
		while (MatVOF.hasNext()) {
			PosRow MatInfRow = MatVOF.next();
			String LV_MAT_NO = (String) MatInfRow.getAttribute("MAT_NO");
			long LV_MAT_WGT = Long.parseLong((MatInfRow.getAttribute("MAT_WGT") == null ? "0" : MatInfRow.getAttribute("MAT_WGT")).toString());
			String V_ORD_NO = (String) MatInfRow.getAttribute("ORD_NO") == null ? "" : (String) MatInfRow.getAttribute("ORD_NO");
			String V_ORD_SEQ = (String) MatInfRow.getAttribute("ORD_SEQ") == null ? "" : (String) MatInfRow.getAttribute("ORD_SEQ");
			String LV_BEF_ORD_NO = (String) MatInfRow.getAttribute("ORG_ORD_NO") == null ? "" : (String) MatInfRow.getAttribute("ORG_ORD_NO");
			String LV_BEF_PROG_CD = (String) MatInfRow.getAttribute("BEF_PROG_CD") == null ? "" : (String) MatInfRow.getAttribute("BEF_PROG_CD");
			String LV_BEF_ORD_SEQ = (String) MatInfRow.getAttribute("ORG_ORD_SEQ") == null ? "" : (String) MatInfRow.getAttribute("ORG_ORD_SEQ");
			String LV_CUR_PROG_CD = (String) MatInfRow.getAttribute("CUR_PROG_CD") == null ? "" : (String) MatInfRow.getAttribute("CUR_PROG_CD");

			NIE012070_CALL(LV_MAT_NO, LV_MAT_WGT, V_ORD_NO, V_ORD_SEQ, LV_BEF_ORD_NO, LV_BEF_ORD_SEQ, LV_BEF_PROG_CD, LV_CUR_PROG_CD, "AR", P_REG_ID[0]);
			logger.logInfo("saveOrdNoHH 被替换的物料的合同号  V_ORD_NO： " + V_ORD_NO);
			logger.logInfo("saveOrdNoHH 被替换的物料的物料号  LV_MAT_NO： " + LV_MAT_NO);
			logger.logInfo("saveOrdNoHH 被替换的物料的物料重量  LV_MAT_WGT： " + LV_MAT_WGT);
			logger.logInfo("saveOrdNoHH 被替换的物料的订单号  V_ORD_SEQ： " + V_ORD_SEQ);
			logger.logInfo("saveOrdNoHH 被替换的物料的前合同号  LV_BEF_ORD_NO： " + LV_BEF_ORD_NO);
			logger.logInfo("saveOrdNoHH 被替换的物料的前进程代码  LV_BEF_PROG_CD： " + LV_BEF_PROG_CD);
			logger.logInfo("saveOrdNoHH 被替换的物料的前订单号  LV_BEF_ORD_SEQ： " + LV_BEF_ORD_SEQ);
			logger.logInfo("saveOrdNoHH 被替换的物料的进程代码  LV_CUR_PROG_CD： " + LV_CUR_PROG_CD);
		}

		// Sent once, after both coils, and only if every earlier call succeeded.
		NIE012080_CALL();

		return "success";
	}

	// 调用服务
	public PosContext NIE012070_CALL(String P_MAT_NO, long V_WGT, String V_ORD_NO, String V_ORD_SEQ, String P_BEF_ORD_NO, String P_BEF_ORD_SEQ, String P_BEF_PROG_CD, String P_CUR_PROG_CD, String P_MAT_TYPE, String V_REG_ID) {
		// A fresh context and message are built on each call, so nothing carries over between
		// rows. The service is picked by the TC id plus "-service", which gives NIE012070-service
		// here.
		PosContext context = new PosContext();// 创建context
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012070";
		message.setTCID(TcId); // 设置TC ID
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", P_BEF_ORD_NO);
		message.setObject("BEF_ORD_SEQ", P_BEF_ORD_SEQ);
		message.setObject("ORD_NO", V_ORD_NO);
		message.setObject("ORD_SEQ", V_ORD_SEQ);
		message.setObject("BEF_PROG_CD", P_BEF_PROG_CD);
		message.setObject("PROG_CD", P_CUR_PROG_CD);// 进程代码
		message.setObject("MAT_TYPE", P_MAT_TYPE);
		message.setObject("MAT_NO", P_MAT_NO);// 物料号
		// The long weight is wrapped exactly: 12500 becomes BigDecimal 12500 with scale 0.
		message.setObject("WGT", new BigDecimal(V_WGT));
		message.setObject("PGMID", "saveOrdNoHH");
		message.setObject("REG_ID", V_REG_ID);
		context.setMessage(message);// 设置Message
		message.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);

		PosBizProvider.getController().doSubController(context, false);// 调用服务

		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

		// Only null counts as success, so unlike the procedure check, an empty SERVICE_ERR_MSG
		// also throws.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		// The filled context is returned, but runActivity does not use it.
		return context;
	}

	/**
	 * Sends a NIE012080 message that carries only MSG_ID and an empty AA value, routed and
	 * error-checked the same way as NIE012070_CALL.
	 */
	public PosContext NIE012080_CALL() {
		PosContext context = new PosContext();// 创建context
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012080";
		message.setTCID(TcId); // 设置TC ID
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", "");
		context.setMessage(message);// 设置Message
		message.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);

		PosBizProvider.getController().doSubController(context, false);// 调用服务

		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return context;
	}

}
