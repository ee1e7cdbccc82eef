/*
 * Runs a stored procedure with the first charge number, roll number, position and user name, then
 * forwards the type, start and end values it returns to the NIF024050 service. A database error or
 * a non-empty message output throws PosException before the service is reached.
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

public class HCREdit extends PosActivity {
	/**
	 * These are instance fields, so their values stay on the same instance until the next
	 * successful execute overwrites them.
	 */
	String P_TYPE = "";

	String P_ST = "";

	String P_EN = "";

	String P_RTN_MSG = "";

	@Override
	public String runActivity(PosContext context) {
		String[] P_CHARGE_MANA_NO = (String[]) context.get("CHARGE_MANA_NO");
		String[] CHARGE_EDT_SEQ = (String[]) context.get("CHARGE_EDT_SEQ");

		String[] ROLL_MANA_NO = (String[]) context.get("ROLL_MANA_NO");
		String[] P_POSITION = (String[]) context.get("POSITION");
		String[] P_REG_ID = (String[]) context.get("USER_NAME");

		CallableStatement cStmt = null;

		try {
			// PL/SQL 実行
			cStmt = getDao("mesdao").getCallableStatement("callHCREdit");
			// Each input array must be present with at least one element, and only index 0 is
			// used.
			cStmt.setString(1, P_CHARGE_MANA_NO[0]);
			cStmt.setString(2, ROLL_MANA_NO[0]);
			cStmt.setString(3, P_POSITION[0]);
			cStmt.setString(4, P_REG_ID[0]);

			cStmt.registerOutParameter(5, Types.VARCHAR);
			cStmt.registerOutParameter(6, Types.VARCHAR);
			cStmt.registerOutParameter(7, Types.VARCHAR);
			cStmt.registerOutParameter(8, Types.VARCHAR);

			cStmt.execute();

			P_TYPE = cStmt.getString(5);
			P_ST = cStmt.getString(6);
			P_EN = cStmt.getString(7);
			P_RTN_MSG = cStmt.getString(8);

		} catch (SQLException ex) {
			logger.logFatal("Can not execute PL/SQL", ex);
			// The failure came before the outputs were read in this run, so P_RTN_MSG here still
			// holds "" or the value an earlier run left.
			throw new PosException("Can not execute PL/SQL >> " + P_RTN_MSG, ex);
		} finally {
			try {
				if (cStmt != null) {
					cStmt.close();
				}
			} catch (SQLException ex) {
				logger.logFatal("Can not Close CallableStatement Query ID [callTest]", ex);
			}
		}
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
			throw new PosException(P_RTN_MSG);
		}

		// 計画連携
		NIF024050_CALL(P_TYPE, P_ST, P_EN);

		return "success";
	}

	/**
	 * 予定のフルラインの進捗NO.更新
	 */
	public PosContext NIF024050_CALL(String V_TYPE, String V_ST, String V_EN) {
		// Builds a fresh context whose message carries TYPE, FROM and TO and runs
		// NIF024050-service through the sub-controller. Any SERVICE_ERR_MSG it leaves behind is
		// thrown.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIF024050";
		message.setTCID(TcId);
		message.setObject("TYPE", V_TYPE);
		message.setObject("FROM", V_ST);
		message.setObject("TO", V_EN);

		context.setMessage(message);
		message.setTCID(TcId); // set dyna opid

		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", TcId + SERVICE_POSTFIX);

		PosBizProvider.getController().doSubController(context, false);
		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return context;
	}
}
