/*
 * Places a batch of slabs at a yard address for the JH or ZH case. For each slab it looks up a
 * free layer at the first address, writes a history row through a stored procedure, updates the
 * slab tables and records the slab at the address plus that layer. It then sends the NIE012070 and
 * NIE012080 messages through the sub-controller. The input arrays run in parallel by slab. A zero
 * update count ends the run with "failure", and a non-null SERVICE_ERR_MSG from either message
 * throws PosException out of runActivity.
 */
package xin.glue.ui.G.G04;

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

public class XINSaveJiahui extends PosActivity {

	/**
	 * Slab data is read at the loop index. Yard address, type, shift, group and register id are
	 * read from index 0 for every slab.
	 */
	public String runActivity(PosContext ctx) {
		String[] slabNo = (String[]) ctx.get("SLAB_NO");
		String[] yardAddr = (String[]) ctx.get("CUR_LOAD_LOC");

		String[] slabThk = (String[]) ctx.get("SLAB_THK");
		String[] slabWth = (String[]) ctx.get("SLAB_WTH");
		String[] slabLen = (String[]) ctx.get("SLAB_LEN");
		String[] slabWgt = (String[]) ctx.get("SLAB_WGT");
		String[] scraptWgt = (String[]) ctx.get("SCRAP_WGT");

		String[] jhType = (String[]) ctx.get("BACK_TP");

		String[] shift = (String[]) ctx.get("SHIFT");
		String[] group = (String[]) ctx.get("GROUP");
		String[] regId = (String[]) ctx.get("REGID");

		String[] ordNo = (String[]) ctx.get("ORD_NO");
		String[] ordSeq = (String[]) ctx.get("ORD_SEQ");
		String[] befOrdNo = (String[]) ctx.get("ORG_ORD_NO");
		String[] befOrdSeq = (String[]) ctx.get("ORG_ORD_SEQ");
		String[] progCd = (String[]) ctx.get("CUR_PROG_CD");
		String[] befProgCd = (String[]) ctx.get("BEF_PROG_CD");

		// Both are reset at the top of each iteration, so no layer or parameter carries over from
		// one slab to the next.
		String storeLay = "";
		PosParameter param = new PosParameter();

		for (int i = 0; i < slabNo.length; i++) {
			// 取目标地址的空闲层位
			storeLay = "";
			param = new PosParameter();
			// The free layer of the first target address is looked up for each slab, so each slab
			// takes the layer above the one before. If the query returns no row, storeLay stays ""
			// and the save goes on with the bare address.
			param.setWhereClauseParameter(0, yardAddr[0]);
			PosRowSet compToVo = getDao("mesdao").find(
					"UIG040060_COMPLUS_TO_ADDR.select", param);
			if (compToVo.hasNext()) {
				PosRow compToVoRow = compToVo.next();
				storeLay = (String) compToVoRow.getAttribute("STORELAY");

				// A row with an empty or null STORELAY means the stack is full, so the method
				// returns before any write for this slab.
				if (storeLay == null || storeLay.equals("")) {
					ctx.put("MESSAGES", " 跺位已经满，不能放置!");
					return "success";
				}
			}

			// Only jhType[0] is read, so one branch is chosen for the whole batch. With any other
			// value no table is written, but both messages are still sent for each slab.
			if (jhType[0].equals("JH")) {

				CallableStatement cstm = null;

				param = new PosParameter();
				// A failure of the history procedure is only logged; the SLABCOMM and SLAB_YARD
				// updates still run for the slab.
				try {

					// 记录履历
					cstm = getDao("mesdao").getCallableStatement(
							"ORD_HIS_INSERT.call");
					cstm.setString(1, "B");
					cstm.setString(2, "S");
					cstm.setString(3, "");
					cstm.setString(4, "UIG040062");
					cstm.setString(5, "");
					cstm.setString(6, "");
					cstm.setString(7, "");
					cstm.setString(8, slabNo[i]);
					cstm.setString(9, "TM");
					cstm.setString(10, "");
					cstm.setString(11, "");
					cstm.setString(12, "");
					cstm.setString(13, "");

					cstm.execute();

				} catch (Exception ex) {
					logger.logError(ex.getMessage(), ex);
				} finally {
					if (cstm != null) {
						try {
							cstm.close();
						} catch (SQLException e) {
							logger.logWarn(e.getMessage(), e);
						}
					}
				}

				// 更新SLABCOMM表
				param = new PosParameter();
				// The stored location is the address with the layer appended, e.g. yardAddr[0]
				// "A1" and storeLay "02" give "A102"; with no free-layer row it is just "A1".
				param.setWhereClauseParameter(0, yardAddr[0] + storeLay);
				param.setWhereClauseParameter(1, shift[0]);
				param.setWhereClauseParameter(2, group[0]);
				param.setWhereClauseParameter(3, regId[0]);
				param.setWhereClauseParameter(4, slabNo[i]);
				// This count is checked only after both SLAB_YARD statements below have run.
				int updateCnt = getDao("mesdao").update(
						"UIG040062_SLABCOMM_JH.update", param);

				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);
				// The row count of this update is not checked, so zero matching rows does not fail
				// the slab.
				getDao("mesdao").update(
						"UIG040062_SLABCOMM_D_JH.update", param);

				// 清空SLAB_YARD表
				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);
				// Runs before the SLAB_YARD update for the same slab; its row count is not
				// checked.
				getDao("mesdao").update("UIG040062_CLEAR_SLABYARD.update",
						param);

				// 更新SLAB_YARD表
				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);
				param.setWhereClauseParameter(1, yardAddr[0]);
				param.setWhereClauseParameter(2, storeLay);
				int updateCnt2 = getDao("mesdao").update(
						"UIG040062_SLABYARD.update", param);

				// A zero count fails the service, which undoes the writes of the request.
				if (updateCnt < 1 || updateCnt2 < 1) {
					ctx.put("errorMsg", " 保存零条记录，操作失败!");
					return "failure";
				}

			} else if (jhType[0].equals("ZH")) {

				CallableStatement cstm = null;

				param = new PosParameter();
				try {

					// 记录履历
					cstm = getDao("mesdao").getCallableStatement(
							"ORD_HIS_INSERT.call");
					cstm.setString(1, "B");
					cstm.setString(2, "S");
					cstm.setString(3, "");
					cstm.setString(4, "UIG040062");
					cstm.setString(5, "");
					cstm.setString(6, "");
					cstm.setString(7, "");
					cstm.setString(8, slabNo[i]);
					cstm.setString(9, "TM");
					cstm.setString(10, "");
					cstm.setString(11, "");
					cstm.setString(12, "");
					cstm.setString(13, "");

					cstm.execute();

				} catch (Exception ex) {
					logger.logError(ex.getMessage(), ex);
				} finally {
					if (cstm != null) {
						try {
							cstm.close();
						} catch (SQLException e) {
							logger.logWarn(e.getMessage(), e);
						}
					}
				}

				// 更新SLABCOMM表
				param = new PosParameter();
				// Unlike the JH branch, this update also writes thickness, width, length, weight
				// and scrap weight from index i, and there is no second SLABCOMM update.
				param.setWhereClauseParameter(0, yardAddr[0] + storeLay);
				param.setWhereClauseParameter(1, slabThk[i]);
				param.setWhereClauseParameter(2, slabWth[i]);
				param.setWhereClauseParameter(3, slabLen[i]);
				param.setWhereClauseParameter(4, slabWgt[i]);
				param.setWhereClauseParameter(5, scraptWgt[i]);
				param.setWhereClauseParameter(6, shift[0]);
				param.setWhereClauseParameter(7, group[0]);
				param.setWhereClauseParameter(8, regId[0]);
				param.setWhereClauseParameter(9, slabNo[i]);
				int updateCnt = getDao("mesdao").update(
						"UIG040062_SLABCOMM_ZH.update", param);

				// 清空SLAB_YARD表

				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);
				getDao("mesdao").update("UIG040062_CLEAR_SLABYARD.update",
						param);

				// 更新SLAB_YARD表
				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);
				param.setWhereClauseParameter(1, yardAddr[0]);
				param.setWhereClauseParameter(2, storeLay);
				int updateCnt2 = getDao("mesdao").update(
						"UIG040062_SLABYARD.update", param);

				param = new PosParameter();
				param.setWhereClauseParameter(0, slabNo[i]);

				// Same zero-count rule as the JH branch: both SLABCOMM_ZH and SLABYARD must touch
				// at least one row.
				if (updateCnt < 1 || updateCnt2 < 1) {
					ctx.put("errorMsg", " 保存零条记录，操作失败!");
					return "failure";
				}
			}

			// 发送电文NIE012070
			SendProg_NIE012070(slabNo[i], ordNo[i], ordSeq[i], befOrdNo[i],
					befOrdSeq[i], progCd[i], befProgCd[i], "TM", slabWgt[i]);

			// 发送电文NIE012080
			SendProg_NIE012080();
		}
		ctx.put("MESSAGES", " 操作成功! ");
		return "success";
	}

	public String SendProg_NIE012070(String matNo, String ordNo,
			String ordSeq, String befOrdNo, String befOrdSeq, String progCd,
			String befProgCd, String matType, String weightText) {

		logger.logInfo("PosSaveSlabCutting--->   nwgt:" + weightText);

		PosContext ctx = new PosContext();

		PosMessage req = new PosMESMessageImpl();

		// new BigDecimal throws on a null or non-numeric weight text, before any message is built.
		BigDecimal weight = new BigDecimal(weightText);

		String tcId = "NIE012070";
		req.setTCID(tcId);

		req.setObject("MSG_ID", tcId);
		req.setObject("BEF_ORD_NO", befOrdNo);
		req.setObject("BEF_ORD_SEQ", befOrdSeq);
		req.setObject("ORD_NO", ordNo);
		req.setObject("ORD_SEQ", ordSeq);
		req.setObject("BEF_PROG_CD", befProgCd);
		req.setObject("PROG_CD", progCd);
		req.setObject("MAT_TYPE", matType);
		req.setObject("MAT_NO", matNo);
		req.setObject("WGT", weight);
		req.setObject("PGMID", "PosSaveSlabCutting");
		req.setObject("REG_ID", "UIG020060");

		ctx.setMessage(req);

		req.setTCID(tcId);

		String SERVICE_POSTFIX = "-service";

		ctx.put("ServiceName", tcId + SERVICE_POSTFIX);

		// The sub-controller runs the "NIE012070-service" service on this fresh context, and an
		// error is reported back by putting SERVICE_ERR_MSG into that same context.
		PosBizProvider.getController().doSubController(ctx, false);

		// 判断是否错误
		String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		logger.logInfo("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:"
				+ SERVICE_ERR_MSG);
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		// Returns null on every path that does not throw.
		return null;

	}

	/**
	 * Sends NIE012080 with only MSG_ID and a null AA field, so it carries no slab data; the error
	 * check works as in SendProg_NIE012070.
	 */
	public String SendProg_NIE012080() {

		PosContext ctx = new PosContext();

		PosMessage req = new PosMESMessageImpl();

		String tcId = "NIE012080";
		req.setTCID(tcId);

		req.setObject("MSG_ID", tcId);

		req.setObject("AA", null);

		ctx.setMessage(req);

		req.setTCID(tcId);

		String SERVICE_POSTFIX = "-service";

		ctx.put("ServiceName", tcId + SERVICE_POSTFIX);

		PosBizProvider.getController().doSubController(ctx, false);

		// 判断是否错误
		String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		logger.logInfo("PosSaveSlabCutting SendProg_NIE012080 SERVICE_ERR_MSG:"
				+ SERVICE_ERR_MSG);
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return null;

	}

}
