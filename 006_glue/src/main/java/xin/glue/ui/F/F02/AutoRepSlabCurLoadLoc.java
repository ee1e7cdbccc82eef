/*
 * Runs a stored procedure for the signed-in user, then asks the framework to run the NIE012080
 * service. The procedure's text output serves as its error signal, and a non-empty value throws
 * PosException before the service is called.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class AutoRepSlabCurLoadLoc extends PosActivity {

	@Override
	public String runActivity(PosContext ctx) {

		String[] P_REG_ID = (String[]) ctx.get("USER_NAME");
		String P_RTN_MSG = "";

		CallableStatement cStmt = null;
		try {

			// 执行存储过程
			cStmt = getDao("mesdao").getCallableStatement("callCCR_SLAB_ORD_REP");

			cStmt.setString(1, P_REG_ID[0]);
			cStmt.registerOutParameter(2, Types.VARCHAR);
			cStmt.execute();
			// Read only after execute succeeds, and null or empty means no error.
			P_RTN_MSG = cStmt.getString(2);
		} catch (SQLException e) {
			throw new PosException(e.getMessage());
		} finally {
			if (cStmt != null) {
				try {
					cStmt.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		};
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
			throw new PosException(P_RTN_MSG);
		}

		NIE012080_CALL();

		return "success";
	}

	/**
	 * 计划内容更新
	 */
	public PosContext NIE012080_CALL() {
		// Builds a fresh context around a message whose TCID and MSG_ID are NIE012080 and
		// dispatches it by the service name "NIE012080-service". A SERVICE_ERR_MSG left in that
		// context is thrown.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TCID = "NIE012080";
		message.setTCID(TCID);
		message.setObject("MSG_ID", TCID);
		message.setObject("AA", "");

		context.setMessage(message);
		message.setTCID(TCID); // set dyna opid

		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TCID + SERVICE_POSTFIX);

		PosBizProvider.getController().doSubController(context, false);
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return context;
	}

}
