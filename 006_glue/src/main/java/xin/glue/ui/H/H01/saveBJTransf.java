/*
 * Moves checked coil samples whose route is B and whose current progress code is SFA. For each
 * such row it inserts a record into an interface table, runs two updates keyed by the sample
 * number, and sends two messages. Grid columns arrive as parallel string arrays indexed by row; a
 * few header values are read from index 0 only. Shipment numbers are fetched once before the loop.
 * Rows that fail the route or status check set the context key rs, and the method still returns
 * "success".
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class saveBJTransf extends PosActivity {
	public String runActivity(PosContext context) {
		String[] rowStuts = (String[]) context.get("rowStatus");// 行状态
		String[] CHK = (String[]) context.get("CHK");// 选择
		String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");// 样品号
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");// 标准钢种
		String[] ORD_NO = (String[]) context.get("ORD_NO");// 订单号
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");// 订单序

		String[] SLAB_NO = (String[]) context.get("SLAB_NO");// 板坯号
		String[] COIL_THK = (String[]) context.get("COIL_THK");// 实绩厚
		String[] COIL_WTH = (String[]) context.get("COIL_WTH");// 实绩宽
		String[] COIL_LEN = (String[]) context.get("COIL_LEN");// 实绩长
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");// 实绩重量
		String[] COIL_INDIA = (String[]) context.get("COIL_INDIA");// 卷内径
		String[] COIL_OUTDIA = (String[]) context.get("COIL_OUTDIA");// 卷外径
		String[] TRANS_CAR_NO = (String[]) context.get("TRANS_CAR_NO");// 车号
		String[] ROUTE = (String[]) context.get("ROUTE");// 去向
		String[] DEVLMT_DTIME = (String[]) context.get("DEVLMT_DTIME");// 计划结束时间
		String[] ORDCUST_CD = (String[]) context.get("ORDCUST_CD");// 订货客户代码
		String[] DEST_PCD = (String[]) context.get("DEST_PCD");// 交货国家代码
		String[] PRODNM_CD = (String[]) context.get("PRODNM_CD");// 产品名称代码
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");// 标准略号
		String[] MILL_DTIME = (String[]) context.get("MILL_DTIME");// 上线日期（轧制）
		String[] INSTR_COIL_THK = (String[]) context.get("INSTR_COIL_THK");// 计划厚
		String[] INSTR_COIL_WTH = (String[]) context.get("INSTR_COIL_WTH");// 计划宽
		String[] INSTR_COIL_LEN = (String[]) context.get("INSTR_COIL_LEN");// 计划长
		String[] INSTR_COIL_WGT = (String[]) context.get("INSTR_COIL_WGT");// 计划重量
		String[] INSTR_COIL_INDIA = (String[]) context.get("INSTR_COIL_INDIA");// 计划内径
		String[] INSTR_COIL_OUTDIA = (String[]) context.get("INSTR_COIL_OUTDIA");// 计划外径
		String[] EXTSHAPE_DEC_GRD = (String[]) context.get("EXTSHAPE_DEC_GRD");// 外形等级
		String[] INGR_DEC_GRD = (String[]) context.get("INGR_DEC_GRD");// 成份等级
		String[] MATLQLTY_DEC_GRD = (String[]) context.get("MATLQLTY_DEC_GRD");// 材质等级
		String[] SIZE_DEC_RST = (String[]) context.get("SIZE_DEC_RST");// 尺寸判定结果
		String[] WGT_DEC_RST = (String[]) context.get("WGT_DEC_RST");// 重量判定结果
		String[] TOT_DEC_GRD = (String[]) context.get("TOT_DEC_GRD");// 总判定等级

		String[] CRK_CD1 = (String[]) context.get("CRK_CD1");// 表面裂纹
		String[] CRK_CD2 = (String[]) context.get("CRK_CD2");// 内部裂纹
		String[] CRK_CD3 = (String[]) context.get("CRK_CD3");// 板坯焊补1
		String[] CRK_CD4 = (String[]) context.get("CRK_CD4");// 板坯焊补2
		String[] CRK_CD5 = (String[]) context.get("CRK_CD5");// 板坯焊补3
		String[] REG_ID = (String[]) context.get("REG_ID");// 用户ID

		String[] MOVE_SHIFT = (String[]) context.get("MOVE_SHIFT");
		String[] MOVE_GROUP = (String[]) context.get("MOVE_GROUP");
		String[] ENTRY_REG = (String[]) context.get("ENTRY_REG");
		String[] ENTRY_DTIME = (String[]) context.get("ENTRY_DTIME");
		String[] COIL_NO = (String[]) context.get("COIL_NO");

		// Becomes true only after a row's insert and both updates have run, and it decides whether
		// a later status failure may roll back tx1.
		boolean anyRowSaved = false;
		String SHIP_INVNO = null;// 发货明细
		// Queried once with no parameters, so every row moved in one call shares the same
		// SHIP_INVNO; if the query returns no row, null is written into the insert and the update.
		PosParameter param0 = new PosParameter();
		PosRowSet SHIP_INVNOVo = getDao("mesdao").find("UIH070010_03.select",
				param0);
		if (SHIP_INVNOVo.hasNext()) {
			PosRow SHIP_INVNORow = SHIP_INVNOVo.next();
			SHIP_INVNO = (String) SHIP_INVNORow.getAttribute("SHIP_INVNO");
			logger.logInfo("saveBJTransf \u79fb\u9001\u677f\u52a0\u7684\u53d1\u8d27\u660e\u7ec6\u7f16\u53f7\u4e3a" + SHIP_INVNO);
		}
		String SHIP_INVNO_CR = null;
		PosParameter SHIP_INVNO_CRp = new PosParameter();
		PosRowSet SHIP_INVNO_CRVo = getDao("mesdao").find("UIH070010_05.select",
				SHIP_INVNO_CRp);
		if (SHIP_INVNO_CRVo.hasNext()) {
			PosRow SHIP_INVNO_CRRow = SHIP_INVNO_CRVo.next();
			SHIP_INVNO_CR = (String) SHIP_INVNO_CRRow.getAttribute("SHIP_INVNO_CR");
			logger.logInfo("saveBJTransf \u79fb\u9001\u677f\u52a0\u7684\u53d1\u8d27\u660e\u7ec6\u7f16\u53f7\u4e3a" + SHIP_INVNO_CR);
		}
		// Here the row count comes from the "rowStatus" key; every indexed array must be at least
		// that long, and CHK entries must be non-null.
		for (int i = 0; i < rowStuts.length; i++) {
			if (CHK[i].equals("Y")) { // 勾选了CHK
				// 去向确认
				if (ROUTE[i] != null && ROUTE[i].equals("B")) {
					// 1.查看该样品号的当前状态码 CUR_PROG_CD
					PosParameter param = new PosParameter();
					// For route B the sample's current progress code is read from the database,
					// not from the grid.
					param.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
					PosRowSet CUR_PROG_CDVo = getDao("mesdao").find(
							"UIH070010_06.select", param);
					String CUR_PROG_CD = null;
					// If the sample has no progress row at all, the grid row is skipped without
					// setting rs or rolling back.
					if (CUR_PROG_CDVo.hasNext()) {
						PosRow CUR_PROG_CDRow = CUR_PROG_CDVo.next();
						CUR_PROG_CD = (String) CUR_PROG_CDRow
								.getAttribute("CUR_PROG_CD");
						if (CUR_PROG_CD != null && CUR_PROG_CD.equals("SFA")) {// 只有状态为SFA时才能移送
							// 2.插入接口表
							PosParameter param1 = new PosParameter();
							// Positions 0 to 48 must match the column order of
							// UIH070010_01.insert, and each array value is written as the string
							// received from the screen.
							param1.setValueParamter(0, OLD_SAMPL_NO[i]);// 样品号
							param1.setValueParamter(1, SPEC_STL_GRD[i]);// 标准钢种
							param1.setValueParamter(2, ORD_NO[i]);// 订单号
							param1.setValueParamter(3, ORD_SEQ[i]);// 订单号序
							param1.setValueParamter(4, SLAB_NO[i]);// 板坯号
							param1.setValueParamter(5, COIL_THK[i]);// 实绩厚
							param1.setValueParamter(6, COIL_WTH[i]);// 实绩宽
							param1.setValueParamter(7, COIL_LEN[i]);// 实绩长
							param1.setValueParamter(8, ACT_WGT[i]);// 实绩重量
							param1.setValueParamter(9, COIL_INDIA[i]);// 卷取内径
							param1.setValueParamter(10, COIL_OUTDIA[i]);// 卷取外径
							param1.setValueParamter(11, TRANS_CAR_NO[i]);// 车号
							param1.setValueParamter(12, SHIP_INVNO);// 发货明细
							param1.setValueParamter(13, ROUTE[i]);// 去向
							param1.setValueParamter(14, "0");// 数据发送FLAG
							param1.setValueParamter(15, DEVLMT_DTIME[i]);// 计划结束时间
							param1.setValueParamter(16, ORDCUST_CD[i]);// 订货客户代码
							param1.setValueParamter(17, DEST_PCD[i]);// 交货国家代码
							param1.setValueParamter(18, PRODNM_CD[i]);// 产品名称代码
							param1.setValueParamter(19, SPEC_ABBSYM[i]);// 标准略号
							param1.setValueParamter(20, MILL_DTIME[i]);// 上线日期（轧制）
							param1.setValueParamter(21, INSTR_COIL_THK[i]);// 计划厚
							param1.setValueParamter(22, INSTR_COIL_WTH[i]);// 计划宽
							param1.setValueParamter(23, INSTR_COIL_LEN[i]);// 计划长
							param1.setValueParamter(24, INSTR_COIL_WGT[i]);// 计划重量
							param1.setValueParamter(25, INSTR_COIL_INDIA[i]);// 计划内径
							param1.setValueParamter(26, INSTR_COIL_OUTDIA[i]);// 计划外径
							param1.setValueParamter(27, EXTSHAPE_DEC_GRD[i]);// 外形等级
							param1.setValueParamter(28, INGR_DEC_GRD[i]);// 成份等级
							param1.setValueParamter(29, MATLQLTY_DEC_GRD[i]);// 材质等级
							param1.setValueParamter(30, SIZE_DEC_RST[i]);// 尺寸判定结果
							param1.setValueParamter(31, WGT_DEC_RST[i]);// 重量判定结果
							param1.setValueParamter(32, TOT_DEC_GRD[i]);// 总判定等级
							param1.setValueParamter(33, CRK_CD1[i]);// 表面裂纹
							param1.setValueParamter(34, CRK_CD2[i]);// 内部裂纹
							param1.setValueParamter(35, CRK_CD3[i]);// 板坯焊补1
							param1.setValueParamter(36, CRK_CD4[i]);// 板坯焊补2
							param1.setValueParamter(37, CRK_CD5[i]);// 板坯焊补3
							// Positions 38 and 44 to 47 read index 0 of their arrays, so one
							// header value applies to every row, and those arrays need at least
							// one entry.
							param1.setValueParamter(38, REG_ID[0]);// 登记人
							param1.setValueParamter(39, SPEC_ABBSYM[i]);
							param1.setValueParamter(40,
									OLD_SAMPL_NO[i].substring(0, 9));// 母材
							param1.setValueParamter(41, SLAB_NO[i].substring(0, 9));// 板坯号
							// Positions 42 and 43 are fixed literals, as their trailing comments
							// label them, and they are the same for every row.
							param1.setValueParamter(42, "\u70ed\u8f67");// 父工程
							param1.setValueParamter(43, "\u677f\u52a0");// 子工程
							param1.setValueParamter(44, MOVE_SHIFT[0]);// 移送班
							param1.setValueParamter(45, MOVE_GROUP[0]);// 移送组
							param1.setValueParamter(46, ENTRY_REG[0]);// 录入人
							param1.setValueParamter(47, ENTRY_DTIME[0]);// 录入时间
							param1.setValueParamter(48, COIL_NO[i]);// 卷号
							getDao("mesdao").insert("UIH070010_01.insert", param1);

							logger.logInfo("saveBJTransf \u6570\u636e\u8fc1\u79fb\u5230\u63a5\u53e3\u8868" + param1);
							// 更新接口表
							PosParameter param2 = new PosParameter();
							// Binds the shared shipment number, the row's car number and route,
							// and the sample number last, in the order UIH070010_01.update
							// expects.
							param2.setWhereClauseParameter(0, SHIP_INVNO);// 发货明细编号
							param2.setWhereClauseParameter(1, TRANS_CAR_NO[i]);
							param2.setWhereClauseParameter(2, ROUTE[i]);
							param2.setWhereClauseParameter(3, OLD_SAMPL_NO[i]);// 样品号
							getDao("mesdao")
									.update("UIH070010_01.update", param2);
							// 按样品号更新
							PosParameter C_DTL_param = new PosParameter();
							C_DTL_param.setWhereClauseParameter(0,
									OLD_SAMPL_NO[i]);// 样品号
							getDao("mesdao").update(
									"UIH070010_05.update", C_DTL_param);
							// Set before the messages are sent, so once one row is written, later
							// failing rows no longer roll back tx1.
							anyRowSaved = true;
							// 发母材收货实绩
							BigDecimal bd = new BigDecimal(ACT_WGT[i]);
							// The coil number is sent as the material number, with "SFF" as the
							// new progress code, "SFA" as the previous one and "AR" as the
							// material kind.
							SendProg_NIE012070(COIL_NO[i], ORD_NO[i], ORD_SEQ[i],
									"SFF", "SFA", "AR", bd);
							// 母材收货
							SendProg_NIE012080();
						} else {
							logger.logDebug("saveYSreturn \u6b64\u5377\u7684\u72b6\u6001\u4e0d\u4e3aSFA\uff0c\u4e0d\u80fd\u8fdb\u884c\u79fb\u9001\u64cd\u4f5c "
									+ CUR_PROG_CD);
							String vtemp = "CUR_PROG_CD";
							// rs tells the caller that the status check failed; tx1 is rolled
							// back only while no earlier row has been written, and the loop goes
							// on with the next rows.
							context.put("rs", vtemp);
							if (!anyRowSaved) {
								rollbackTransaction("tx1");// 回滚事务
							}
						}
					}
				} else if (ROUTE[i] == null || !ROUTE[i].equals("C")) {
					logger.logDebug("saveYSreturn \u79fb\u9001\u76ee\u7684\u5730\u6ca1\u6709\u9009\u4e2d\uff0c\u4e0d\u80fd\u8fdb\u884c\u79fb\u9001\u64cd\u4f5c "
							+ ROUTE[i]);
					String vtemp = "ROUTE";
					// rs is overwritten by each failing row, so after the loop it names only the
					// last failure type.
					context.put("rs", vtemp);
				}
			}
		}
		// The result is "success" whatever happened to the rows, so callers must check rs to
		// detect skipped rows.
		return "success";
	}

	/**
	 * Builds the message in a fresh context and runs processComponent(1, context) on it. It then
	 * sets the service name and dispatches through the controller's doSubController with false.
	 * The same message object is reused for the dispatch after its TC id is set again.
	 */
	public void SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq,
			String sProgCd, String sBefProgCd, String sKind, BigDecimal wgt) {
		logger.logDebug("saveBJTransf SendProg_NIE012070 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId); // 送信電文ＩＤ=TC
		message.setObject("BEF_ORD_NO", null); // 分割元オーダ番号
		message.setObject("BEF_ORD_SEQ", null); // 分割元オーダ連番
		message.setObject("ORD_NO", sOrdNo); // オーダ番号
		message.setObject("ORD_SEQ", sOrdSeq); // オーダ連番
		message.setObject("BEF_PROG_CD", sBefProgCd); // 前工程コード
		message.setObject("PROG_CD", sProgCd); // 工程コード
		message.setObject("MAT_TYPE", sKind); // 材料区分
		message.setObject("MAT_NO", MatNo); // 材料番号
		message.setObject("WGT", wgt); // 重量
		message.setObject("PGMID", "saveBJTransf"); // プログラムＩＤ
		message.setObject("REG_ID", "UIH070010"); // ユーザＩＤ
		context.setMessage(message);
		processComponent(1, context);
		// The value returned by getTC is not used; the message sent below is still the local
		// message object.
		context.getMessage().getTC();
		// 電文構造設定
		message.setTCID(TcId);
		String arStrings = "NIE012070";
		String g_strServicSuffix = "-service";
		// 配信先サービス名を作成する
		context.put("ServiceName", arStrings + g_strServicSuffix);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false); // ここで送信処理
	}

	/**
	 * Follows the same build, process and dispatch sequence as SendProg_NIE012070, but with a
	 * single AA field set to null and no data from the moved row.
	 */
	public void SendProg_NIE012080() {
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId); // 送信電文ＩＤ=TC
		message.setObject("AA", null);
		context.setMessage(message);
		processComponent(1, context);
		context.getMessage().getTC();
		// 電文構造設定
		message.setTCID(TcId);
		String arStrings = "NIE012080";
		String g_strServicSuffix = "-service";
		// 配信先サービス名を作成する
		context.put("ServiceName", arStrings + g_strServicSuffix);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false); // ここで送信処理
	}
}
