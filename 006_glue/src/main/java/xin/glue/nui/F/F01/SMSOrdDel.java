/*
 * Deletes a range of scheduled charges (start and end charge numbers from the message) together
 * with their slab, slab detail and index rows. It first resolves the two numbers to a sequence
 * range and checks the range: no charge may be sent to L2 or have the blocking status count. For
 * each order row in the range it submits an order roll-back through a sub-service call. It then
 * writes a backup, runs the deletes and renumbering updates in a fixed order, and calls two more
 * services. A failed check or a zero-row insert or delete throws PosException and stops the
 * remaining steps.
 */
package xin.glue.nui.F.F01;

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
import xin.glue.user.common.LogGpError;

/**
 * Activity run by the glue framework through runActivity; it keeps no fields, so all state lives
 * in locals and the context message.
 */
public class SMSOrdDel extends PosActivity implements GlobalConstants {

	/**
	 * Returns "success" only when every step completes; every failure leaves by PosException
	 * instead of a failure string.
	 */
	public String runActivity(PosContext ctx) {
		// 内部变量
		long V_CHARGE_EDT_SEQ = 0; // 优先修改条件相关
		long V_L2_ERR_CNT = 0; // L2委托件数
		long V_STS_CNT = 0; // 状态件数
		long V_CHG_SEQ_ST = 0; // 开始CHG_SEQ
		long V_CHG_SEQ_EN = 0; // 终止CHG_SEQ
		long V_PREV_CHARGE_WGT = 0; // 重量
		String V_CHARGE_MANA_NO = ""; // 炉次号
		String V_ORD_NO = ""; // 指令号
		String V_ORD_SEQ = ""; // 顺序号
		// Log用
		String V_TABLE_ID = ""; // 表名
		String V_TABLE_MODE = ""; // I:insert、D:delete、U:Update
		String V_ERR_DESC = ""; // ERROR 描述
		String V_RTN_NAME = ""; // PROGRAM NAME
		// Row sets and rows from the three lookups: the sequence range, the L2/status counts, and
		// the orders to roll back.
		PosRowSet ChgSTSeqInfVO = null;
		PosRow ChgSTSeqInfRow = null;
		PosRowSet OrdNoInfVO = null;
		PosRow OrdNoInfRow = null;
		PosRowSet ChgCntChkVO = null;
		PosRow ChgCntChkRow = null;

		// 消息属性
		final PosMessage msg = ctx.getMessage();

		// 输入参数
		String P_CHARGE_MANA_NO_ST = (String) msg.get("CHARGE_MANA_NO_ST"); // 开始炉次炉号
		String P_CHARGE_MANA_NO_EN = (String) msg.get("CHARGE_MANA_NO_EN"); // 终止炉次炉号
		String P_REG_ID = (String) msg.get("REG_ID"); // 用户编号

		// 验证
		if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("")
				|| P_CHARGE_MANA_NO_EN == null || P_CHARGE_MANA_NO_EN.equals(""))
			throw new PosException("SMSOrdDel..CHARGE_MANA_NO_ST OR CHARGE_MANA_NO_EN IS NULL");

		// 根据炉次号，查找SQE_NO
		PosParameter paramA = new PosParameter();
		// Both charge numbers go into the one range lookup, which yields one row holding the
		// matching start and end CHG_SEQ.
		paramA.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST);
		paramA.setWhereClauseParameter(1, P_CHARGE_MANA_NO_EN);
		ChgSTSeqInfVO = this.getDao("mesdao").find(
				"NIF012130_ChgSeqInf.select", paramA);
		ChgSTSeqInfVO.reset();
		if (ChgSTSeqInfVO.hasNext()) {
			ChgSTSeqInfRow = (PosRow) ChgSTSeqInfVO.next();
			// A null column reads as "0"; text that is not a plain integer makes Long.parseLong
			// throw NumberFormatException.
			V_CHG_SEQ_ST = Long.parseLong(ChgSTSeqInfRow.getAttribute(
					"CHG_SEQ_ST") == null ? "0" : ChgSTSeqInfRow.getAttribute(
					"CHG_SEQ_ST").toString());
			V_CHG_SEQ_EN = Long.parseLong(ChgSTSeqInfRow.getAttribute(
					"CHG_SEQ_EN") == null ? "0" : ChgSTSeqInfRow.getAttribute(
					"CHG_SEQ_EN").toString());
			// Equal values are allowed, so a range of a single charge passes (for example ST = EN
			// = 105); only a reversed range such as 110..105 is rejected.
			if (V_CHG_SEQ_ST > V_CHG_SEQ_EN) {
				throw new PosException("SMSOrdDel..CHG_SEQ_ST > CHG_SEQ_EN");
			}
		} else {
			// Without a sequence row nothing has been changed yet, so the activity stops before
			// any write.
			throw new PosException("SMSOrdDel..Not Found ChgSeqInf..");
		}
		
		// The character at index 2 of each charge number must match, so "xx3..." and "xx4..." are
		// rejected. Both numbers need at least three characters, or substring throws
		// StringIndexOutOfBoundsException.
		if (!P_CHARGE_MANA_NO_ST.substring(2, 3).equals(
				P_CHARGE_MANA_NO_EN.substring(2, 3))) {
			throw new PosException("SMSOrdDel..BOF LINE DIFFERENT..");
		}

		// 检查范围内炉次的L2发送件数及状态件数
		PosParameter param0 = new PosParameter();
		// This character plus the start and end sequence as strings is the same three-part filter
		// that every range statement below repeats.
		param0.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param0.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param0.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));
		ChgCntChkVO = this.getDao("mesdao").find(
				"NIF012130_ChgCntChk.select", param0);
		ChgCntChkVO.reset();
		// If the count query returns no row, both counts stay 0 and the deletion goes ahead.
		if (ChgCntChkVO.hasNext()) {
			ChgCntChkRow = (PosRow) ChgCntChkVO.next();
			V_L2_ERR_CNT = Long.parseLong(ChgCntChkRow.getAttribute("L2_CNT") == null ? "0"
					: ChgCntChkRow.getAttribute("L2_CNT").toString());
			V_STS_CNT = Long.parseLong(ChgCntChkRow.getAttribute("STATUS_CNT") == null ? "0"
					: ChgCntChkRow.getAttribute("STATUS_CNT").toString());
			// The L2 count is tested first, so a range with both counts non-zero reports the L2
			// message.
			if (V_L2_ERR_CNT != 0) {
				throw new PosException("SMSOrdDel..L2 SEND = 'Y'..");
			} else if (V_STS_CNT != 0) {
				throw new PosException("SMSOrdDel..STATUS_CD = 'B'..");
			}
		}

		// 对于范围内所有炉次，向批量层发送消息，回退委托指令
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param1.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param1.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));
		OrdNoInfVO = this.getDao("mesdao").find("NIF012130_OrdNoInf.select",
				param1);
		OrdNoInfVO.reset();
		// Each order row gets one roll-back call. An error in a later call throws after the
		// earlier calls have already been submitted.
		while (OrdNoInfVO.hasNext()) {
			OrdNoInfRow = (PosRow) OrdNoInfVO.next();
			// 从指令表获取信息
			V_CHARGE_MANA_NO = (String) OrdNoInfRow
					.getAttribute("CHARGE_MANA_NO");
			V_ORD_NO = (String) OrdNoInfRow.getAttribute("ORD_NO");
			V_ORD_SEQ = (String) OrdNoInfRow.getAttribute("ORD_SEQ");
			// Weight defaults to 0 when null and is passed on as the WGT of the roll-back message.
			V_PREV_CHARGE_WGT = Long
					.parseLong(OrdNoInfRow.getAttribute("PREV_CHARGE_WGT") == null ? "0"
							: OrdNoInfRow.getAttribute("PREV_CHARGE_WGT")
									.toString());

			NIE012070_CALL(V_ORD_NO, V_ORD_SEQ, V_CHARGE_MANA_NO,
					V_PREV_CHARGE_WGT, P_REG_ID);
		}

		// 把批量不需要的数据备份到BAK表中：TBF01_SPEC_CHARGE_BK
		PosParameter param3 = new PosParameter();
		// Value parameters, not where-clause ones: REG_ID is slot 0 here, ahead of the
		// line/start/end filter.
		param3.setValueParamter(0, P_REG_ID);
		param3.setValueParamter(1, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param3.setValueParamter(2, String.valueOf(V_CHG_SEQ_ST));
		param3.setValueParamter(3, String.valueOf(V_CHG_SEQ_EN));

		// The backup insert runs before the deletes below remove the charge rows it copies; zero
		// inserted rows is treated as an error.
		int InsCnt1 = this.getDao("mesdao").insert("NIF012130_ChgInfBak.insert",
				param3);
		if (InsCnt1 == 0) {
			V_TABLE_ID = "TBF01_SPEC_CHARGE_BK";
			V_TABLE_MODE = "I";
			V_ERR_DESC = "TBF01_SPEC_CHARGE_BK INSERT COUNT IS ZERO";
			V_RTN_NAME = "SMSOrdDel "
					+ "TBF01_SPEC_CHARGE_BK INSERT1 "
					+ String.valueOf(V_CHARGE_EDT_SEQ);
			LogGpError.logMessageToDB("SMSOrdDel", V_TABLE_ID, V_TABLE_MODE,
					V_ERR_DESC, V_RTN_NAME);
			throw new PosException(V_RTN_NAME);
		}

		// 删除范围内所有炉次相关SLAB DETAIL数据
		PosParameter param5 = new PosParameter();
		param5.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param5.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param5.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// Slab detail rows go first, and the serial-number adjustment then closes the gaps their
		// removal leaves in the slab rows.
		int DelCnt2 = this.getDao("mesdao").delete(
				"NIF012130_SlabDetDel.delete", param5);
		if (DelCnt2 == 0) {
			V_TABLE_ID = "TBF01_SPEC_SLAB_D";
			V_TABLE_MODE = "D";
			V_ERR_DESC = "TBF01_SPEC_SLAB_D DELETE COUNT IS ZERO";
			V_RTN_NAME = "SMSOrdDel " + "TBF01_SPEC_SLAB_D DELETE2 "
					+ String.valueOf(V_CHARGE_EDT_SEQ);
			LogGpError.logMessageToDB("SMSOrdDel", V_TABLE_ID, V_TABLE_MODE,
					V_ERR_DESC, V_RTN_NAME);
			throw new PosException(V_RTN_NAME);
		}

		// 拆分串号处理，把D表的从表删除后，之前铸坯表的串号会有空余，在此做调整
		PosParameter param9 = new PosParameter();
		param9.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param9.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param9.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// The renumbering update's row count is not checked, so zero updated rows is accepted.
		this.getDao("mesdao").update("NIF012130_SlabdnUpt.update", param9);

		// 删除范围内所有炉次相关SLAB数据
		PosParameter param6 = new PosParameter();
		param6.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param6.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param6.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// Slab rows are deleted after their detail rows and before the charge rows.
		int DelCnt3 = this.getDao("mesdao").delete(
				"NIF012130_SlabDel.delete", param6);
		if (DelCnt3 == 0) {
			V_TABLE_ID = "TBF01_SPEC_SLAB";
			V_TABLE_MODE = "D";
			V_ERR_DESC = "TBF01_SPEC_SLAB DELETE COUNT IS ZERO";
			V_RTN_NAME = "SMSOrdDel " + "TBF01_SPEC_SLAB DELETE3 "
					+ String.valueOf(V_CHARGE_EDT_SEQ);
			LogGpError.logMessageToDB("SMSOrdDel", V_TABLE_ID, V_TABLE_MODE,
					V_ERR_DESC, V_RTN_NAME);
			throw new PosException(V_RTN_NAME);
		}

		// 删除范围内所有炉次数据
		PosParameter param7 = new PosParameter();
		param7.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param7.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param7.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// A delete that removes no charge rows is logged to the database and aborts like the other
		// zero-count cases.
		int DelCnt4 = this.getDao("mesdao").delete(
				"NIF012130_ChargeDel.delete", param7);
		if (DelCnt4 == 0) {
			V_TABLE_ID = "TBF01_SPEC_CHARGE";
			V_TABLE_MODE = "D";
			V_ERR_DESC = "TBF01_SPEC_CHARGE DELETE COUNT IS ZERO";
			V_RTN_NAME = "SMSOrdDel " + "TBF01_SPEC_CHARGE DELETE4 "
					+ String.valueOf(V_CHARGE_EDT_SEQ);
			LogGpError.logMessageToDB("SMSOrdDel", V_TABLE_ID, V_TABLE_MODE,
					V_ERR_DESC, V_RTN_NAME);
			throw new PosException(V_RTN_NAME);
		}

		// 调整BOF_CAST_NO
		PosParameter param8 = new PosParameter();
		param8.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param8.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param8.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// BOF_CAST_NO is renumbered after the charges are gone; like the other update, its count
		// is ignored.
		this.getDao("mesdao").update("NIF012130_ChargeCntUpd.update", param8);

		// 删除范围内所有炉次IDX数据
		PosParameter param4 = new PosParameter();
		param4.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST.substring(2, 3));
		param4.setWhereClauseParameter(1, String.valueOf(V_CHG_SEQ_ST));
		param4.setWhereClauseParameter(2, String.valueOf(V_CHG_SEQ_EN));

		// The index rows are deleted last of the range-scoped deletes. Right after it come the
		// unparameterised cast-steel delete, the material service call and the L2 call.
		int DelCnt1 = this.getDao("mesdao").delete(
				"NIF012130_ChargeIdxDel.delete", param4);

		if (DelCnt1 == 0) {
			V_TABLE_ID = "TBF01_CHARGE_IDX";
			V_TABLE_MODE = "D";
			V_ERR_DESC = "TBF01_CHARGE_IDX DELETE COUNT IS ZERO";
			V_RTN_NAME = "SMSOrdDel TBF01_CHARGE_IDX DELETE1 "
					+ String.valueOf(V_CHARGE_EDT_SEQ);
			LogGpError.logMessageToDB("SMSOrdDel", V_TABLE_ID, V_TABLE_MODE,
					V_ERR_DESC, V_RTN_NAME);
			throw new PosException(V_RTN_NAME);
		}

		// 删除铸机受钢数据
		this.getDao("mesdao").delete("NIF012130_SpecCastDel.delete");

		// MAT处理放在最后做
		NIF012180_CALL(P_CHARGE_MANA_NO_ST.substring(2, 3), P_REG_ID);

		// L2
		NIE012080_CALL();

		// Reached only when no step threw.
		return "success";
	}

	// 指令回退，Submit
	public PosContext NIE012070_CALL(String V_ORD_NO, String V_ORD_SEQ,
			String V_CHARGE_MANA_NO, long V_WGT, String V_REG_ID) {

		// Builds a fresh context and message for service "NIE012070". BEF_ORD_NO/BEF_ORD_SEQ carry
		// the order being rolled back, while ORD_NO, ORD_SEQ and PROG_CD are sent empty.
		PosContext ctx = new PosContext();
		PosMessage msg = new PosMESMessageImpl();
		final String TcId = "NIE012070";
		msg.setTCID(TcId);
		msg.setObject("MSG_ID", TcId);
		msg.setObject("BEF_ORD_NO", V_ORD_NO);
		msg.setObject("BEF_ORD_SEQ", V_ORD_SEQ);
		msg.setObject("ORD_NO", "");
		msg.setObject("ORD_SEQ", "");
		msg.setObject("BEF_PROG_CD", "JBA");// 指令为回退时的状态 A-投入
											// B-生产（连铸）C-成品入库
		msg.setObject("PROG_CD", ""); // 指令为回退时的修改状态
		msg.setObject("MAT_TYPE", "CH");
		msg.setObject("MAT_NO", V_CHARGE_MANA_NO);
		// The long weight is wrapped as an exact BigDecimal for the message.
		msg.setObject("WGT", new BigDecimal(V_WGT));
		msg.setObject("PGMID", "SMSOrdDel");
		msg.setObject("REG_ID", V_REG_ID);

		ctx.setMessage(msg);

		/****** 调用Controller ***********/
		msg.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
		// Dispatches by the ServiceName key "NIE012070-service". Errors from the sub-service come
		// back as SERVICE_ERR_MSG in this context rather than as a return value.
		PosBizProvider.getController().doSubController(ctx, false);

		// 如果在SubController出错的情况下，这里抛异常信息来停止执行OnlineController
		final String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		// A non-null error text is rethrown so the calling activity and its loop stop too.
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		// Returns the sub-call context; runActivity discards it.
		return ctx;
	}

	// L2
	public PosContext NIE012080_CALL() {

		// Same dispatch pattern as NIE012070_CALL, for service "NIE012080-service", with the error
		// text rethrown.
		PosContext ctx = new PosContext();
		PosMessage msg = new PosMESMessageImpl();
		final String TcId = "NIE012080";
		msg.setTCID(TcId);
		msg.setObject("MSG_ID", TcId);
		// The message carries only MSG_ID and an empty AA entry.
		msg.setObject("AA", "");

		ctx.setMessage(msg);

		/****** 调用Controller ***********/
		msg.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(ctx, false);

		final String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return ctx;
	}

	// 用于更新文件信息：钢水备货标导出
	public PosContext NIF012180_CALL(String V_PRC_LINE, String V_REG_ID) {

		// Same dispatch pattern, for "NIF012180-service", with the error text rethrown.
		PosContext ctx = new PosContext();
		PosMessage msg = new PosMESMessageImpl();
		final String TcId = "NIF012180";
		msg.setTCID(TcId);
		msg.setObject("MSG_ID", TcId);
		// PRC_LINE receives the charge-number character at index 2 used as the line filter above;
		// L2_SEND is fixed to "N" and CHARGE_MANA_NO is left empty.
		msg.setObject("PRC_LINE", V_PRC_LINE);
		msg.setObject("L2_SEND", "N");
		msg.setObject("CHARGE_MANA_NO", "");
		msg.setObject("REG_ID", V_REG_ID);

		ctx.setMessage(msg);

		/****** 调用Controller ***********/
		msg.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(ctx, false);

		// 如果在SubController出错的情况下，这里抛异常信息来停止执行OnlineController
		final String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return ctx;
	}

}
