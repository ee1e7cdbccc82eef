/*
 * Runs a stored procedure for the signed-in user, then passes its results on in a fixed order.
 * First comes a progress update over the type and range the procedure returned, then one result
 * message per slab row the query finds, then a follow-up procedure, and last the plan-content
 * update. Procedure errors return "failure" with errorMsg set, while errors from the framework
 * services are thrown as PosException.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CCRIndicationsave extends PosActivity {

	/**
	 * These are fields, not locals, so they keep their values between runs on the same instance.
	 * The first procedure sets all four, and the second overwrites P_RTN_MSG.
	 */
	String P_TYPE = "";

	String P_ST = "";

	String P_EN = "";

	String P_RTN_MSG = "";

	@Override
	public String runActivity(PosContext context) {

		CallableStatement cStmt = null;
		String[] P_REG_ID = (String[]) context.get("USER_NAME");
		PosGenericDao dao = getDao("mesdao");

		cStmt = dao.getCallableStatement("callCCRIndicationSave");
		try {
			// When no statement is returned nothing executes, and the run goes on with whatever
			// the fields already held.
			if (cStmt != null) {
				cStmt.setString(1, P_REG_ID[0]);
				cStmt.registerOutParameter(2, Types.VARCHAR);
				cStmt.registerOutParameter(3, Types.VARCHAR);
				cStmt.registerOutParameter(4, Types.VARCHAR);
				cStmt.registerOutParameter(5, Types.VARCHAR);

				cStmt.execute();

				P_TYPE = cStmt.getString(2);
				P_ST = cStmt.getString(3);
				P_EN = cStmt.getString(4);
				P_RTN_MSG = cStmt.getString(5);
			}

		} catch (SQLException e) {
			logger.logError(e.getMessage());
			context.put("errorMsg", e.getMessage());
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

		// A non-empty message from the procedure counts as an error and stops the run before any
		// service is called.
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
			logger.logError(P_RTN_MSG);
			context.put("errorMsg", P_RTN_MSG);
			return "failure";
		}

		// 計画連携
		NIF024050_CALL(P_TYPE, P_ST, P_EN);

		// ----------------------------------
		PosRowSet SlabInfVO = dao.find("NIF012140_SlabInf.select");
		SlabInfVO.reset();
		while (SlabInfVO.hasNext()) {
			PosRow SlabInfRow = SlabInfVO.next();
			String V_SLAB_NO = (String) SlabInfRow.getAttribute("SLAB_NO");
			// A null SLAB_WGT counts as 0. Otherwise its text must be a whole number, e.g. 12500
			// becomes 12500L, or parseLong throws NumberFormatException.
			long V_PREV_SLAB_WGT = Long
					.parseLong((SlabInfRow.getAttribute("SLAB_WGT") == null ? "0" : SlabInfRow
							.getAttribute("SLAB_WGT"))
							.toString());
			String V_ORD_NO = (String) SlabInfRow.getAttribute("ORD_NO");
			String V_ORD_SEQ = (String) SlabInfRow.getAttribute("ORD_SEQ");
			// Each slab sends its own NIE012070 message, and an error from any one of them throws,
			// so later slabs and steps do not run.
			NIE012070_CALL(V_SLAB_NO, V_PREV_SLAB_WGT, V_ORD_NO, V_ORD_SEQ, P_REG_ID[0]);
		}
		// ----------------------------------

		CallableStatement cStmt2 = null;
		try {
			// PL/SQL 実行
			cStmt2 = dao.getCallableStatement("callCCR_IndicationDealAfterCallNIE");
			// The follow-up procedure takes no input, and its only parameter returns a message
			// where null or empty means no error.
			cStmt2.registerOutParameter(1, Types.VARCHAR);

			if (cStmt2 != null) {
				cStmt2.execute();
				P_RTN_MSG = cStmt2.getString(1);
			}

		} catch (SQLException e) {
			logger.logError(e.getMessage());
			context.put("errorMsg", e.getMessage());
			return "failure";
		} finally {
			if (cStmt2 != null) {
				try {
					cStmt2.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		}

		// P_RTN_MSG now holds the message from the follow-up procedure, so this tests that new
		// value.
		if (P_RTN_MSG != null && !"".equals(P_RTN_MSG)) {
			logger.logError(P_RTN_MSG);
			context.put("errorMsg", P_RTN_MSG);
			return "failure";
		}

		// Reached only after both procedures returned no message.
		NIE012080_CALL();

		return "success";
	}

	/**
	 * 実績連携
	 */
	public PosContext NIE012070_CALL(String V_SLAB_NO, long V_WGT,
			String V_ORD_NO, String V_ORD_SEQ, String V_REG_ID) {
		// Reports one slab's move between the fixed codes RBA and RBB, with blank previous order
		// fields, this activity's name as PGMID and the weight as an exact BigDecimal. It
		// dispatches to NIE012070-service and throws any SERVICE_ERR_MSG left in the context.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", "");
		message.setObject("BEF_ORD_SEQ", "");
		message.setObject("ORD_NO", V_ORD_NO);
		message.setObject("ORD_SEQ", V_ORD_SEQ);
		message.setObject("BEF_PROG_CD", "RBA");
		message.setObject("PROG_CD", "RBB");
		message.setObject("MAT_TYPE", "TM");
		message.setObject("MAT_NO", V_SLAB_NO);
		message.setObject("WGT", new BigDecimal(V_WGT));
		message.setObject("PGMID", "CCRIndicationsave");
		message.setObject("REG_ID", V_REG_ID);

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

	/**
	 * 計画内容更新
	 */
	public PosContext NIE012080_CALL() {
		// Uses the same dispatch steps as NIE012070_CALL, but its message holds only MSG_ID and an
		// empty AA field.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", "");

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

	/**
	 * 予定のフルラインの進捗NO.更新
	 */
	public PosContext NIF024050_CALL(String V_TYPE, String V_ST, String V_EN) {
		// Passes the type, start and end values as TYPE, FROM and TO, and unlike the other two
		// messages sets no MSG_ID.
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
