/*
 * Saves slab inspection edits from parallel string arrays in the context, row by row, and returns
 * "success". When no SlabDec array is sent, a row may update its finishing method and defect codes
 * and record a history line built from looked-up names. If its shape grade or finishing method
 * differs from the EXTSHAPE_GRD1 or SF_METHOD1 value, the row also runs a stored procedure whose
 * out flags decide whether order-progress and follow-on services are invoked through
 * sub-controllers. When SlabDec[0] is "Y", each row instead gets a steel grade update followed by
 * a second stored procedure call. findCRKCN and the three *_CALL methods are the name-lookup and
 * sub-service helpers that runActivity relies on.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.commons.lang.StringUtils;

public class SaveSlabDefectMeasure extends PosActivity {
	/**
	 * Every array read below is indexed by the row position i up to rowStatus.length, so each must
	 * hold at least that many entries. V_REG_ID[0] supplies the registering user for every row.
	 * Any exception outside the history insert stops the remaining rows.
	 */
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		PosRowSet rowset;
		PosRow row;
		CallableStatement cstm = null;
		int j;
		// SlabDec picks which of the two passes runs. When it is null the per-row edit pass runs;
		// when it is non-null with "Y" in its first entry the grade pass runs. Any other first
		// entry runs neither pass, and the method still returns "success".
		String[] SlabDec = (String[]) context.get("SlabDec");
		String OSFL = "";
		String MILLFL = "";

		try {

			PosParameter param = null;
			String[] SLAB_NO = (String[]) context.get("SLAB_NO");
			String[] EXTSHAPE_GRD = (String[]) context.get("EXTSHAPE_GRD");
			String[] SF_METHOD = (String[]) context.get("SF_METHOD");
			String[] STL_GRD = (String[]) context.get("STL_GRD");
			String[] BEF_STL_GRD = (String[]) context.get("BEF_STL_GRD");
			String[] SLAB_RT = (String[]) context.get("SLAB_RT");

			String[] CRK1 = (String[]) context.get("CRK1");
			String[] CRK2 = (String[]) context.get("CRK2");
			String[] CRK3 = (String[]) context.get("CRK3");
			String[] CRK4 = (String[]) context.get("CRK4");
			String[] CRK5 = (String[]) context.get("CRK5");
			String[] CRK6 = (String[]) context.get("CRK6");
			String[] CRK7 = (String[]) context.get("CRK7");
			String[] CRK8 = (String[]) context.get("CRK8");
			String[] CRK9 = (String[]) context.get("CRK9");
			String[] CRK10 = (String[]) context.get("CRK10");

			String[] EXTSHAPE_GRD1 = (String[]) context.get("EXTSHAPE_GRD1");
			String[] SF_METHOD1 = (String[]) context.get("SF_METHOD1");

			String[] V_REG_ID = (String[]) context.get("REG_NM");// 登陆人
			String[] rowStatus3 = (String[]) context.get("rowStatus3");
			String[] CHK = (String[]) context.get("CHK");
			String[] rowStatus = (String[]) context.get("rowStatus");
			String[] rowStatus2 = (String[]) context.get("rowStatus2");
			// rowStatus3, rowStatus2, SF_METHOD, CRK1 to CRK10 and the EXTSHAPE arrays are
			// dereferenced per row without null checks. A missing array therefore surfaces as a
			// NullPointerException, which the outer catch rethrows as a PosException.
			if (rowStatus != null && SlabDec == null) {
				for (int i = 0; i < rowStatus.length; i++) {

					// A "Y" in rowStatus3 marks a finishing-method change. Codes "D" and "E" each
					// have their own statement that takes only the user and the slab. Any other
					// code, including an empty or null one, is passed as a parameter to
					// UIB020220_05.
					if ("Y".equals(rowStatus3[i])) {
						if ("D".equals(SF_METHOD[i])) {
							param = new PosParameter();
							param.setWhereClauseParameter(
									j = 0, V_REG_ID[0]);
							param.setWhereClauseParameter(
									j = 1, SLAB_NO[i]);
							dao.update("UIB020220_04.UPDATE",
									param);
						} else if ("E".equals(SF_METHOD[i])) {
							param = new PosParameter();
							param.setWhereClauseParameter(
									j = 0, V_REG_ID[0]);
							param.setWhereClauseParameter(
									j = 1, SLAB_NO[i]);
							dao.update("UIB020220_06.UPDATE",
									param);
						} else {
							param = new PosParameter();
							param.setWhereClauseParameter(
									j = 0, V_REG_ID[0]);
							param.setWhereClauseParameter(
									j = 1, SF_METHOD[i]);
							param.setWhereClauseParameter(
									j = 2, SLAB_NO[i]);
							dao.update("UIB020220_05.UPDATE",
									param);
						}
					}
					// A defect code is split into a two-character code and a one-character suffix
					// only when it is exactly three characters: "AB3" gives "AB" and "3", while ""
					// or "AB" gives "" and "". The j++ positions are EXTSHAPE_GRD at 0, CRK1 at 1
					// and 2, CRK10 at 19 and 20, the user at 21 and the slab number at 22.
					// Inserting or reordering a parameter shifts every later placeholder.
					if ("Y".equals(rowStatus2[i])) {
						j = 0;
						param = new PosParameter();
						param.setWhereClauseParameter(
								j++, EXTSHAPE_GRD[i]);
						param.setWhereClauseParameter(
								j++,
								CRK1[i].length() == 3 ? CRK1[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK1[i].length() == 3 ? CRK1[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK2[i].length() == 3 ? CRK2[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK2[i].length() == 3 ? CRK2[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK3[i].length() == 3 ? CRK3[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK3[i].length() == 3 ? CRK3[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK4[i].length() == 3 ? CRK4[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK4[i].length() == 3 ? CRK4[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK5[i].length() == 3 ? CRK5[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK5[i].length() == 3 ? CRK5[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK6[i].length() == 3 ? CRK6[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK6[i].length() == 3 ? CRK6[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK7[i].length() == 3 ? CRK7[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK7[i].length() == 3 ? CRK7[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK8[i].length() == 3 ? CRK8[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK8[i].length() == 3 ? CRK8[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK9[i].length() == 3 ? CRK9[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK9[i].length() == 3 ? CRK9[i]
										.substring(2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK10[i].length() == 3 ? CRK10[i]
										.substring(0, 2) : "");
						param.setWhereClauseParameter(
								j++,
								CRK10[i].length() == 3 ? CRK10[i]
										.substring(2) : "");
						param.setWhereClauseParameter(j++,
								V_REG_ID[0]);
						param.setWhereClauseParameter(j++,
								SLAB_NO[i]);
						dao.update("UIB020220_02.UPDATE", param);
					}
					// 有变更则记录变更履历
					if ("Y".equals(rowStatus2[i])
							|| "Y".equals(rowStatus3[i])) {
						// The history step has its own catch that only logs a warning. A failed
						// lookup or insert therefore does not stop this row's procedure step or
						// the later rows.
						try {
							// desc holds the finishing method's name, when the lookup finds one,
							// followed by one fragment per defect slot from findCRKCN. Slots that
							// are empty or have no name row add nothing, so the text keeps slot
							// order without gaps.
							StringBuffer desc = new StringBuffer("");
							if (StringUtils.isNotEmpty(SF_METHOD[i])) {
								param = new PosParameter();
								param.setWhereClauseParameter(
										0, SF_METHOD[i]);
								PosRowSet rowset1 = dao.find(
										"UIB020220_09_SELECT", param);
								if (rowset1.hasNext()) {
									PosRow row1 = rowset1.next();
									desc.append("精整:"
											+ row1.getAttribute("SM_CFNM")
											+ "；");
								}
							}
							desc.append(findCRKCN(
									CRK1[i].length() == 3 ? CRK1[i]
											.substring(0, 2) : "",
									CRK1[i].length() == 3 ? CRK1[i]
											.substring(2) : "", 1));
							desc.append(findCRKCN(
									CRK2[i].length() == 3 ? CRK2[i]
											.substring(0, 2) : "",
									CRK2[i].length() == 3 ? CRK2[i]
											.substring(2) : "", 2));
							desc.append(findCRKCN(
									CRK3[i].length() == 3 ? CRK3[i]
											.substring(0, 2) : "",
									CRK3[i].length() == 3 ? CRK3[i]
											.substring(2) : "", 3));
							desc.append(findCRKCN(
									CRK4[i].length() == 3 ? CRK4[i]
											.substring(0, 2) : "",
									CRK4[i].length() == 3 ? CRK4[i]
											.substring(2) : "", 4));
							desc.append(findCRKCN(
									CRK5[i].length() == 3 ? CRK5[i]
											.substring(0, 2) : "",
									CRK5[i].length() == 3 ? CRK5[i]
											.substring(2) : "", 5));
							desc.append(findCRKCN(
									CRK6[i].length() == 3 ? CRK6[i]
											.substring(0, 2) : "",
									CRK6[i].length() == 3 ? CRK6[i]
											.substring(2) : "", 6));
							desc.append(findCRKCN(
									CRK7[i].length() == 3 ? CRK7[i]
											.substring(0, 2) : "",
									CRK7[i].length() == 3 ? CRK7[i]
											.substring(2) : "", 7));
							desc.append(findCRKCN(
									CRK8[i].length() == 3 ? CRK8[i]
											.substring(0, 2) : "",
									CRK8[i].length() == 3 ? CRK8[i]
											.substring(2) : "", 8));
							desc.append(findCRKCN(
									CRK9[i].length() == 3 ? CRK9[i]
											.substring(0, 2) : "",
									CRK9[i].length() == 3 ? CRK9[i]
											.substring(2) : "", 9));
							desc.append(findCRKCN(
									CRK10[i].length() == 3 ? CRK10[i]
											.substring(0, 2) : "",
									CRK10[i].length() == 3 ? CRK10[i]
											.substring(2) : "", 10));
							// The history insert uses value parameters in this order: shape grade,
							// user, description, slab number.
							param = new PosParameter();
							param.setValueParamter(0,
									EXTSHAPE_GRD[i]);
							param.setValueParamter(1,
									V_REG_ID[0]);
							param.setValueParamter(2,
									desc.toString());
							param.setValueParamter(3, SLAB_NO[i]);
							dao.insert("UIB020220_HIS.INSERT", param);
						} catch (Exception e) {
							logger.logWarn(e.getMessage(), e);
						}
					}
					// In this pass SlabDec is absent: a changed shape grade or finishing method
					// calls the procedure.
					if (!EXTSHAPE_GRD1[i]
							.equals(EXTSHAPE_GRD[i])
							|| !SF_METHOD1[i]
									.equals(SF_METHOD[i])) {
						// A callable statement is obtained for each qualifying row, and the
						// procedure receives only the slab number. OSFL and MILLFL are read right
						// after it executes and are used only within this row's branch.
						cstm = dao
								.getCallableStatement("UIB020220_01.CALLSTATEMENT");
						cstm.setString(1, SLAB_NO[i]);

						cstm.registerOutParameter(2,
								Types.VARCHAR);
						cstm.registerOutParameter(3,
								Types.VARCHAR);
						cstm.registerOutParameter(4,
								Types.VARCHAR);
						cstm.registerOutParameter(5,
								Types.VARCHAR);
						cstm.execute();
						OSFL = cstm.getString(2);
						MILLFL = cstm.getString(3);
						// When the procedure's flag is "Y", order progress messages are
						// sent for each order row linked to the slab.
						if ("Y".equals(OSFL)) {
							param = new PosParameter();
							param.setWhereClauseParameter(
									0, SLAB_NO[i]);
							rowset = dao.find(
									"UIB020220_02.SELECT",
									param);
							// If NIE012070 or NIE012080 reports a SERVICE_ERR_MSG, the call throws
							// and the whole run ends. Order rows already messaged and earlier
							// database updates stay as they are.
							while (rowset.hasNext()) {
								row = rowset.next();
								String V_ORD_NO = (row
										.getAttribute("ORD_NO") == null ? ""
										: row.getAttribute("ORD_NO")
												.toString());
								String V_ORD_SEQ = (row
										.getAttribute("ORD_SEQ") == null ? ""
										: row.getAttribute("ORD_SEQ")
												.toString());
								// SLAB_WGT is parsed as a whole number, and a missing value counts
								// as 0. A text such as "12.5" makes parseLong throw
								// NumberFormatException, which ends the run through the outer
								// catch.
								long V_SLAB_WGT = Long
										.parseLong((row
												.getAttribute("SLAB_WGT") == null ? "0"
												: row.getAttribute(
														"SLAB_WGT")
														.toString()));
								String V_BEF_PROG = (row
										.getAttribute("BEF_PROG_CD") == null ? ""
										: row.getAttribute(
												"BEF_PROG_CD")
												.toString());
								String V_CUR_PROG = (row
										.getAttribute("CUR_PROG_CD") == null ? ""
										: row.getAttribute(
												"CUR_PROG_CD")
												.toString());
								NIE012070_CALL(V_ORD_NO,
										V_ORD_SEQ,
										SLAB_NO[i],
										V_SLAB_WGT,
										V_BEF_PROG,
										V_CUR_PROG,
										"UIB020220",
										V_REG_ID[0]);
								NIE012080_CALL();
							}
							// This check sits inside the OSFL branch, so NIF024060 is requested
							// only when OSFL is also "Y", and only for rows whose EXTSHAPE_GRD1
							// value is "1".
							if ("Y".equals(MILLFL)) {
								if ("1".equals(EXTSHAPE_GRD1[i])) {
									NIF024060_CALL(SLAB_NO[i],
											V_REG_ID[0]);
								}
							}
						}
					}
				}
			}
			// ORD_FL is read whichever pass runs but is used only in the grade pass, where it
			// needs an entry for each row.
			String[] ORD_FL = (String[]) context.get("ORD_FL");
			if (SlabDec != null) {
				if ("Y".equals(SlabDec[0])) {
					if (rowStatus != null) {
						// One callable statement is prepared before the loop and reused. Its
						// inputs are reset and its out parameters registered again for each row.
						cstm = dao
								.getCallableStatement("UIB020220_02.CALLSTATEMENT");
						for (int i = 0; i < rowStatus.length; i++) {
							param = new PosParameter();
							param.setWhereClauseParameter(
									j = 0, STL_GRD[i]);
							param.setWhereClauseParameter(
									j = 1, BEF_STL_GRD[i]);
							param.setWhereClauseParameter(
									j = 2, V_REG_ID[0]);
							param.setWhereClauseParameter(
									j = 3, SLAB_NO[i]);
							// For each row, the grade update runs before that row's procedure
							// call.
							dao.update("UIB020220_03.UPDATE",
									param);
							j = 0;
							cstm.setString(1, SLAB_NO[i]);
							cstm.setString(2, ORD_FL[i]);
							cstm.registerOutParameter(3,
									Types.VARCHAR);
							cstm.registerOutParameter(4,
									Types.VARCHAR);

							cstm.execute();
						}
					}
				}
			}

		} catch (Exception e) {
			// Every exception, including a PosException raised by a sub-service, is logged here
			// and raised again to the caller. Statements already run for earlier rows are
			// not reversed by this method.
			logger.logError(e.getMessage(), e);
			throw new PosException(e.getMessage());
		} finally {
			// Closes the statement cstm refers to when the method ends. A close failure is only
			// logged, so it does not replace the original exception or the "success" result.
			if (cstm != null) {
				try {
					cstm.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
		}

		// Reached only when no exception escaped. Failures in the history step that were logged as
		// warnings still end in "success".
		return "success";
	}

	/**
	 * Returns one description fragment for a defect slot. crk is the code looked up in
	 * UIB020220_08_SELECT, t is the suffix appended after the found name, and i is the slot
	 * number. For example, crk "AB", t "3" and i 2 give "缺陷2:" + name + "3；". An empty or null
	 * crk, or no matching row, gives "". Each call issues its own query, so one row can cost up to
	 * ten lookups.
	 */
	public String findCRKCN(String crk, String t, int i) {
		if (StringUtils.isNotEmpty(crk)) {
			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, crk);
			PosRowSet rowset = getDao("mesdao").find(
					"UIB020220_08_SELECT", param);
			if (rowset.hasNext()) {
				PosRow row1 = rowset.next();
				return "缺陷" + i + ":"
						+ row1.getAttribute("SM_CFNM") + t + "；";
			}
		}
		return "";
	}

	/**
	 * Sends one NIE012070 message for a single order row through the sub-controller and returns
	 * its context. The slab goes with MAT_TYPE "TM", empty previous-order fields and its weight as
	 * a BigDecimal. A non-null SERVICE_ERR_MSG left by the service becomes a PosException, which
	 * reaches runActivity's outer catch.
	 */
	public PosContext NIE012070_CALL(String V_ORD_NO, String V_ORD_SEQ,
			String V_SLAB_NO, long V_SLAB_WGT, String V_BEF_PROG,
			String V_CUR_PROG, String V_PGMID, String V_REG_ID) {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", "");
		message.setObject("BEF_ORD_SEQ", "");
		message.setObject("ORD_NO", V_ORD_NO);
		message.setObject("ORD_SEQ", V_ORD_SEQ);
		message.setObject("BEF_PROG_CD", V_BEF_PROG);
		message.setObject("PROG_CD", V_CUR_PROG);
		message.setObject("MAT_TYPE", "TM");
		message.setObject("MAT_NO", V_SLAB_NO);
		message.setObject("WGT", new BigDecimal(V_SLAB_WGT));
		message.setObject("PGMID", V_PGMID);
		message.setObject("REG_ID", V_REG_ID);
		context.setMessage(message);
		message.setTCID(TcId);
		// ServiceName is the transaction id with "-service" appended, for example
		// "NIE012070-service".
		context.put("ServiceName", TcId + "-service");

		PosBizProvider.getController().doSubController(context, false);

		String SERVICE_ERR_MSG = (String) context
				.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return context;
	}

	/**
	 * Sends NIE012080 with a single empty AA field and applies the same SERVICE_ERR_MSG check.
	 * runActivity sends it once after each NIE012070 message.
	 */
	public PosContext NIE012080_CALL() {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", "");
		context.setMessage(message);
		message.setTCID(TcId);
		context.put("ServiceName", TcId + "-service");

		PosBizProvider.getController().doSubController(context, false);

		String SERVICE_ERR_MSG = (String) context
				.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return context;
	}

	/**
	 * Sends NIF024060 for one slab, giving the same slab number as both FROM and TO, with TYPE
	 * "M". A SERVICE_ERR_MSG result is raised as a PosException, as in the other senders.
	 */
	public PosContext NIF024060_CALL(String V_SLAB_NO, String V_REG_ID) {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIF024060";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("TYPE", "M");
		message.setObject("FROM", V_SLAB_NO);
		message.setObject("TO", V_SLAB_NO);
		message.setObject("REG_ID", V_REG_ID);
		context.setMessage(message);
		message.setTCID(TcId);
		context.put("ServiceName", TcId + "-service");

		PosBizProvider.getController().doSubController(context, false);

		String SERVICE_ERR_MSG = (String) context
				.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}
		return context;
	}
}
