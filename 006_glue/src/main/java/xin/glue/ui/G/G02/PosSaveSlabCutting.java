/*
 * Records slab-cutting results for the selected grid rows of one charge, where each request value
 * is a string array with one entry per grid row and header values (charge number, shift, group,
 * employee, caster) are read from element 0. runActivity handles each checked row in turn. It
 * resolves the plan slab and strand, creates a new sub-slab when the slab was already cut, and
 * loads the slab and instruction rows. It then derives progress code, hot/cold class, order flag,
 * size grade and yard, writes the slab tables and sends L1 messages through the SendProg methods.
 * After that it closes out the charge via LastSlabCut for an end slab and assigns a yard slot.
 * Validation failures set MESSAGES and return early; SendProg_NIE012070 and SendProg_NIE012080
 * throw PosException when the called service reports an error.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.G.G01.XTBGCOMM;
import xin.glue.ui.G.G01.XTBGCreateMaterial;

/**
 * @describe 保存板坯切割实绩
 */
public class PosSaveSlabCutting extends PosActivity {

	/**
	 * 实际执行
	 * 
	 * @param PosContext
	 * @return String
	 */
	public String runActivity(PosContext context) {
		// One DAO instance is shared by the helper objects below, while many later statements
		// fetch the DAO again by the same "mesdao" name.
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = new PosParameter();
		PosRowSet vo = null;
		PosRow row = null;

		XTBGCreateMaterial xtbcm = new XTBGCreateMaterial(dao);
		XTBGCOMM xtbgcomm = new XTBGCOMM(dao);

		// Each array is indexed by grid row (readRows); arrays used only at index 0 carry one
		// header value for the whole charge.
		String[] CUT_WKSHIFT = (String[]) context.get("CUT_WKSHIFT");
		String[] CUT_WKGROUP = (String[]) context.get("CUT_WKGROUP");
		String[] CUT_EMP_ID = (String[]) context.get("CUT_EMP_ID");
		String[] CC_DEVNO = (String[]) context.get("CC_DEVNO");
		String[] ROW_STUTS = (String[]) context.get("rowStuts");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		
		String[] YS_SLAB_THK = (String[]) context.get("SLAB_THK");
		String[] YS_SLAB_WTH = (String[]) context.get("SLAB_WTH");
		String[] YS_SLAB_LEN = (String[]) context.get("SLAB_LEN");
		String[] YS_SLAB_WGT = (String[]) context.get("SLAB_WGT");
		
		String[] ORD_FL = (String[]) context.get("ORD_FL");
		String[] SLAB_SIZE_DEC_GRD = (String[]) context.get("SLAB_SIZE_DEC_GRD");
		String[] LAST_SLAB_YN = (String[]) context.get("LAST_SLAB_YN");// 尾坯标识
		String[] SURPLMATL_YN = (String[]) context.get("SURPLMATL_YN");// 余材标识
		String[] STRAND_NO1 = (String[]) context.get("STRAND_NO1");
		String[] STRAND_NO2 = (String[]) context.get("STRAND_NO2");
		String[] CHK = (String[]) context.get("CHK");
		String[] DIFF_STL_GRD_STA_END_YN = (String[]) context.get("DIFF_STL_GRD_STA_END_YN");
		String[] TW_SLAB_YN = (String[]) context.get("TW_SLAB_YN");// 头尾坯标识
		String[] PLAN_SLAB_NO = (String[]) context.get("PLAN_SLAB_NO");
		String[] YS_CHARGE_NO = (String[]) context.get("CHARGE_NO");
		String[] SUB_SLAB_NO = (String[]) context.get("SUB_SLAB_NO");

		// A null rowStuts array means nothing was selected, so the method stops with a prompt
		// before touching the database.
		if (ROW_STUTS == null) {
			context.put("MESSAGES", " 必须选择一行记录! ");
			return "success";
		}

		String hcrClf = null;
		String slabRt = null;
		String ordFl = "";
		String sfCode = null;
		String dsnSlabNo = null;
		String ordNo = null;
		String ordSeq = null;
		String millFl = null;

		String slabWay = null;
		String ingrDec = null;

		String loadLoc = null;
		String curProgCd = null;
		String prBefProgCd = null;
		String prChargeWgt = null;
		String edPlanSlabNo = null;
		String edSlabNo = null;
		String edDiffStlGrdStaEndYn1 = "1";
		String slabSizeDecGrd = "1";
		String statusCd = null;
		String slabStatus = null;

		String nonordCause = null;
		String yardLoc = null;
		String linYardLoc = null;
		String rstSlabCutDtime = null;
		String befOrdNo = null;
		String befOrdSeq = null;
		String curStrandNo = "";
		

		// These three charge-level time updates run once per call, before any row is processed and
		// even if no row is checked.
		dao.update("NIG020200_BOF_STAT_DTIME.update"); // 取得出渣时间

		dao.update("NIG020200_CASTING_STA_DTIME.update"); // 取得开浇时间

		dao.update("NIG020200_CASTING_END_DTIME.update"); // 取得拉坯结束时间

		String[] strandNos = new String[SLAB_NO.length];
		if (ROW_STUTS != null) {

			// Every per-row variable is reset first so a value derived for one row never leaks
			// into the next.
			for (int readRows = 0; readRows < ROW_STUTS.length; readRows++) { // 处理每行记录
				ordNo = null;
				ordSeq = null;
				millFl = null;
				statusCd = null;
				hcrClf = null;
				slabRt = null;
				ordFl = "";
				sfCode = null;
				dsnSlabNo = null;
				ingrDec = null;
				loadLoc = null;
				curProgCd = null;
				prBefProgCd = null;
				prChargeWgt = null;
				edPlanSlabNo = null;
				edSlabNo = null;
				befOrdNo = null;
				befOrdSeq = null;
				nonordCause = null;
				yardLoc = null;
				linYardLoc = null;
				rstSlabCutDtime = null;


				edDiffStlGrdStaEndYn1 = "1";
				slabSizeDecGrd = "1";
				slabStatus = null;
				curStrandNo = "";

				// Only rows whose CHK entry is "Y" are processed; other rows are skipped without
				// any update.
				if (CHK[readRows].equals("Y")) {
					// With no plan slab number, one is built from the charge's plan charge number
					// plus "010" and written back into PLAN_SLAB_NO so every later step of this
					// row uses it.
					if (PLAN_SLAB_NO[readRows] == null || PLAN_SLAB_NO[readRows].equals("")) {
						param = new PosParameter();
						param.setWhereClauseParameter(0, YS_CHARGE_NO[0]);
						PosRowSet chargeVO = getDao("mesdao").find("UIG020060_02.select", param);

						if (chargeVO.hasNext()) {
							PosRow chargeROW = chargeVO.next();
							String planChargeNo = (String) chargeROW.getAttribute("PLAN_CHARGE_NO");
							edPlanSlabNo = planChargeNo + "010";
							PLAN_SLAB_NO[readRows] = edPlanSlabNo;
						}

						// For a surplus virtual slab ("S") a slab record is created for the
						// derived plan slab number before it is queried below.
						if (SURPLMATL_YN[readRows] != null && SURPLMATL_YN[readRows].equals("S")) { // 余材虚拟铸坯
							xtbcm.CreateSlab(PLAN_SLAB_NO[readRows], "");
						}
					}
					// Strand 1 wins when both strand flags are "Y"; a row with neither flag aborts
					// the whole call.
					if (STRAND_NO1[readRows].equals("Y")) {
						strandNos[readRows] = "1";
					} else if (STRAND_NO2[readRows].equals("Y")) {
						strandNos[readRows] = "2";
					} else {
						context.put("MESSAGES", (SLAB_NO[readRows])+ " 流号不能为空,操作失败! ");
						return "success";
					}

					// 查询该板坯信息明细
					String slabCommDVO = "select * from TBG02_SLAB_COMM where SLAB_NO = ?";
					param = new PosParameter();
					param.setWhereClauseParameter(0, PLAN_SLAB_NO[readRows]);
					// Sorting by SUB_SLAB_NO descending makes the single row read below the newest
					// sub-slab of this plan slab.
					String chkSlabManaNo = "SELECT T.SLAB_STAT,T.STRAND_NO FROM TBG02_SLAB_COMM T WHERE T.PLAN_SLAB_NO =  ? ORDER BY T.SUB_SLAB_NO DESC";
					vo = dao.findByQueryStatement(chkSlabManaNo, param);

					if (vo.hasNext()) {
						row = vo.next();
						String slabStat = (String) row.getAttribute("SLAB_STAT");
						String tmpStrandNo = (String) row.getAttribute("STRAND_NO");

						// A strand already stored for the plan slab must match the strand chosen
						// on screen, otherwise the call aborts.
						if (tmpStrandNo != null && !tmpStrandNo.equals(strandNos[readRows])) {
							context.put("MESSAGES", " 切割完成流号不能修改! ");
							return "success";
						}

						// A stored state of "1" means this plan slab was already cut, so a fresh
						// sub-slab row is created and the rest of this row works on that new slab.
						if (slabStat.equals("1")) { // 该板坯已经切割过

							param = new PosParameter(); // 将该板坯信息备份to最新子板坯

							// Value parameter order must match the placeholders of
							// UIG020060_SUBSLABN0_CREATE: strand, the charge number six times,
							// then the plan slab number.
							param.setValueParamter(0, strandNos[readRows]);
							param.setValueParamter(1, YS_CHARGE_NO[0]);
							param.setValueParamter(2, YS_CHARGE_NO[0]);
							param.setValueParamter(3, YS_CHARGE_NO[0]);
							param.setValueParamter(4, YS_CHARGE_NO[0]);
							param.setValueParamter(5, YS_CHARGE_NO[0]);
							param.setValueParamter(6, YS_CHARGE_NO[0]);
							param.setValueParamter(7, PLAN_SLAB_NO[readRows]);

							getDao("mesdao").update("UIG020060_SUBSLABN0_CREATE", param);

							// 获取出子板坯编号
							param = new PosParameter();

							// Re-reads the newest sub-slab so the slab number just created is
							// picked up.
							String lastSlabSql = "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE PLAN_SLAB_NO = ? ORDER BY SUB_SLAB_NO DESC";
							param.setWhereClauseParameter(0, PLAN_SLAB_NO[readRows]);
							vo = dao.findByQueryStatement(lastSlabSql, param);
							if (!vo.hasNext()) {
								context.put("MESSAGES", " 错误! ");
								return "success";
							}

							row = vo.next();
							String tempNo = (String) row.getAttribute("SLAB_NO");
							// Characters 10 to 12 of the new slab number replace the row's slab
							// suffix; for example a 13-character slab number ending in "002"
							// leaves SLAB_NO as "002".
							SLAB_NO[readRows] = tempNo.substring(10, 13);
						}
					}
					// The working slab number is the charge number followed by the three-character
					// slab suffix; the same concatenation is repeated in later statements.
					edSlabNo = YS_CHARGE_NO[0] + SLAB_NO[readRows];
					edPlanSlabNo = PLAN_SLAB_NO[readRows];

					param = new PosParameter();
					param.setWhereClauseParameter(0, edSlabNo);
					vo = dao.findByQueryStatement(slabCommDVO, param);

					// When no slab row exists these fields stay null, and curProgCd falls back to
					// "JJB" further down.
					if (vo.hasNext()) {
						row = vo.next();
						ingrDec = (String) row.getAttribute("SLAB_INGR_DEC_GRD");
						loadLoc = (String) row.getAttribute("CUR_LOAD_LOC");
						curProgCd = (String) row.getAttribute("CUR_PROG_CD");
						prBefProgCd = (String) row.getAttribute("BEF_PROG_CD");
						prChargeWgt = (String) row.getAttribute("CHARGE_WGT");
						curStrandNo = (String) row.getAttribute("STRAND_NO");
						ordFl = (String) row.getAttribute("ORD_FL");
					}

					param = new PosParameter();
					param.setWhereClauseParameter(0, edPlanSlabNo);
					// The slab instruction row is required; without it the call aborts with a
					// message.
					vo = getDao("mesdao").find("UIG020060_03.select", param);
					if (!vo.hasNext()) {
						context.put("MESSAGES", " 缺少板坯指示信息,操作失败! ");
						return "success";
					}

					row = vo.next();
					ordNo = (String) row.getAttribute("ORD_NO");
					ordSeq = (String) row.getAttribute("ORD_SEQ");
					// The order number and sequence are kept as the previous order before later
					// rules may clear them.
					befOrdNo = ordNo;
					befOrdSeq = ordSeq;
					millFl = (String) row.getAttribute("MILL_FL");
					statusCd = (String) row.getAttribute("STATUS_CD");
					hcrClf = (String) row.getAttribute("HCR_CLF");
					slabRt = (String) row.getAttribute("SLAB_RT");
					sfCode = (String) row.getAttribute("SCARPING_PROC_YN");
					dsnSlabNo = (String) row.getAttribute("DSN_SLAB_NO");

					// A slab with no current progress code is treated as "JJB".
					if (curProgCd == null) {
						curProgCd = "JJB";
					}
					// Progress codes RBB, RGF, RGC and RCB block the save for this slab and abort
					// the whole call.
					if (curProgCd.equals("RBB") || curProgCd.equals("RGF")
							|| curProgCd.equals("RGC") || curProgCd.equals("RCB")) {
						context.put("MESSAGES", curProgCd+ "已经编制轧制计划，需吊轧制吊销才能修改，操作失败！");
						return "success";
					}

					// A "Y" mixed-grade flag is stored as "2"; otherwise the stored value stays
					// "1".
					if (DIFF_STL_GRD_STA_END_YN[readRows].equals("Y")) {
						edDiffStlGrdStaEndYn1 = "2";
					}
					// Head/tail slabs (flag "1" or "2") are forced to progress code RAB and cold
					// class C.
					if (TW_SLAB_YN != null && (("1".equals(TW_SLAB_YN[readRows])) || ("2".equals(TW_SLAB_YN[readRows])))) {
						curProgCd = "RAB";
						hcrClf = "C";
					}

					if (SLAB_SIZE_DEC_GRD[readRows] != null && !SLAB_SIZE_DEC_GRD[readRows].equals("")) {
						slabSizeDecGrd = SLAB_SIZE_DEC_GRD[readRows];
					}

					// The weight text must be a valid number, otherwise BigDecimal throws
					// NumberFormatException here.
					BigDecimal SlbWgt = new BigDecimal(YS_SLAB_WGT[readRows]);
					// A missing slab route ends the call at once with "success" and no message, so
					// later rows are not processed.
					if (slabRt == null) {
						return "success";
					}

					// Only order flag "1" gets a size check: "N" from SlabSizeDec gives grade "2",
					// while "Y" or null (routes other than H, P and Z) give grade "1".
					if ("1".equals(ordFl)) {
						String rtnSizeDec = SlabSizeDec(slabRt, new BigDecimal(YS_SLAB_THK[readRows]),
								new BigDecimal(YS_SLAB_WTH[readRows]), new BigDecimal(YS_SLAB_LEN[readRows]),
								edSlabNo, edPlanSlabNo, SlbWgt);
						if ("N".equals(rtnSizeDec)) {
							slabSizeDecGrd = "2";
						} else {
							slabSizeDecGrd = "1";
						}
					}

					// A non-order slab (flag "2") gets cause "1A" and loses its order number and
					// sequence.
					if (ordFl != null && ordFl.equals("2")) { // 非定尺提示未定原因为“其他”

						nonordCause = "1A";
						ordNo = null;
						ordSeq = null;
					}

					DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
					String currDate = formatter.format(new Date());

					// rstSlabCutDtime was reset to null for this row, so it always takes the
					// current time in yyyyMMddHHmmss form.
					if (rstSlabCutDtime == null || rstSlabCutDtime.equals("")) {
						rstSlabCutDtime = currDate;
					}

					// A location starting with L, Z or H is kept as both yard and line yard; an
					// empty location string would make substring throw.
					if (loadLoc != null
							&& (loadLoc.substring(0, 1).equals("L") || loadLoc.substring(0, 1).equals("Z") || loadLoc
									.substring(0, 1).equals("H"))) { // 当前在线上，无需进堆
						yardLoc = loadLoc;
						linYardLoc = loadLoc;
					} else if (CC_DEVNO[0] != null && CC_DEVNO[0].equals("J2")) {
						yardLoc = "C0"; // J2入C0堆
						linYardLoc = "C0";
					} else {
						yardLoc = "A0"; // 其他铸机是A0
						linYardLoc = "A0";
					}

					// 处理余材
					if (slabRt.equals("P") || slabRt.equals("Z")) {
						ordFl = "2";
						curProgCd = "RRC";
						ordNo = "";
						ordSeq = "";
						hcrClf = "C";
					}

					// An ingredient grade other than "1", or a surplus virtual slab, forces RRC
					// for P/Z routes and RAB with cold class for all others.
					if ((ingrDec != null && !ingrDec.equals("1")) || (SURPLMATL_YN[readRows] != null && SURPLMATL_YN[readRows].equals("S"))) {
						if (slabRt.equals("P") || slabRt.equals("Z")) {
							ordFl = "2";
							curProgCd = "RRC";
							ordNo = "";
							ordSeq = "";
							hcrClf = "C";
						} else {
							curProgCd = "RAB";
							hcrClf = "C";
						}
					}

					// An order slab with no ingredient grade, or with the mixed-grade flag "2", is
					// also forced to RAB and cold.
					if (("1".equals(ordFl)) && ((ingrDec == null) || (ingrDec.equals("")) || edDiffStlGrdStaEndYn1.equals("2"))) {
						curProgCd = "RAB";
						hcrClf = "C";
					}
					
					// For P/Z routes a linked design slab gets its status updated and is then
					// linked to the slab number built from charge and suffix.
					if (slabRt != null && (slabRt.equals("P") || slabRt.equals("Z"))) {// 余材下达至仓库
						if (ordFl.equals("2")) {
							slabStatus = "01";
						} else {
							slabStatus = "05";
						}
						if (dsnSlabNo != null) {
							PosParameter paramV = new PosParameter();
							paramV.setWhereClauseParameter(0, slabStatus);
							paramV.setWhereClauseParameter(1, dsnSlabNo);
							getDao("mesdao").update("NIG020610_TBD01_SLABDN.update", paramV);
							
							paramV = new PosParameter();
							paramV.setWhereClauseParameter(0, YS_CHARGE_NO[0] + SLAB_NO[readRows]);
							getDao("mesdao").update("NIG020610_TBD01_DSN_SLABNO.update", paramV);
						}

					}

					// 设置去向目的地
					if (!slabRt.equals("P") && !slabRt.equals("Z")) {

						// 非定尺材
						if (ordFl != null && ordFl.equals("2")) {
							curProgCd = "RRC";
							ordNo = null;
							ordSeq = null;
						}
						// 尺寸判定不合格
						else if (slabSizeDecGrd != null && slabSizeDecGrd.equals("2")) {
							hcrClf = "C";
							ordFl = "2";
							curProgCd = "RRC";
							ordNo = null;
							ordSeq = null;
							nonordCause = "3B";
						}
						// 合格热钢坯
						else if ((hcrClf != null) && (hcrClf.equals("H"))
								&& ("Y".equals(millFl) && !curProgCd.equals("RAB"))) {
							curProgCd = "RBB"; // 热送
						}
						// 普通定尺，未软清理 -- 送软清理

						else if ((hcrClf != null) && ("N".equals(millFl) && !curProgCd.equals("RAB"))) {
							curProgCd = "RBA";
							hcrClf = "C";
						}
					}

					// The route is passed as DecSlabWay's slabWay argument, so route "P" selects
					// use "1" for a cold slab.
					slabWay = DecSlabWay(edSlabNo, hcrClf, slabRt, sfCode);
					// Non-order slabs get an order-history record; a failing call is only logged
					// and the row carries on.
					if ("2".equals(ordFl)) {
						CallableStatement cstm = null;
						param = new PosParameter();
						try {
							cstm = dao.getCallableStatement("ORD_HIS_INSERT.call");
							cstm.setString(1, "B");
							cstm.setString(2, "S");
							cstm.setString(3, "");
							cstm.setString(4, "UIG020060");
							cstm.setString(5, "");
							cstm.setString(6, "");
							cstm.setString(7, "");
							cstm.setString(8, YS_CHARGE_NO[0] + SLAB_NO[readRows]);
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
					}

					// 保存板坯管理表
					param = new PosParameter();
					// The 27 parameters must follow the placeholder order of UIG020060_01.update;
					// the last two both carry the slab number built from charge and suffix.
					param.setWhereClauseParameter(0, curProgCd);
					param.setWhereClauseParameter(1, "PosSaveSlabCutting");
					param.setWhereClauseParameter(2, "PosSaveSlabCutting");
					param.setWhereClauseParameter(3, ordNo);
					param.setWhereClauseParameter(4, ordSeq);
					param.setWhereClauseParameter(5, ordFl);
					param.setWhereClauseParameter(6, YS_SLAB_THK[readRows]);
					param.setWhereClauseParameter(7, YS_SLAB_WTH[readRows]);
					param.setWhereClauseParameter(8, YS_SLAB_LEN[readRows]);
					param.setWhereClauseParameter(9, YS_SLAB_WGT[readRows]);
					param.setWhereClauseParameter(10, hcrClf);
					param.setWhereClauseParameter(11, slabWay);
					param.setWhereClauseParameter(12, slabRt);
					param.setWhereClauseParameter(13, LAST_SLAB_YN[readRows]);
					param.setWhereClauseParameter(14, CUT_WKSHIFT[0]);
					param.setWhereClauseParameter(15, CUT_WKGROUP[0]);
					param.setWhereClauseParameter(16, CUT_EMP_ID[0]);
					param.setWhereClauseParameter(17, SURPLMATL_YN[readRows]);
					param.setWhereClauseParameter(18, yardLoc);
					param.setWhereClauseParameter(19, slabSizeDecGrd);
					param.setWhereClauseParameter(20, edDiffStlGrdStaEndYn1);
					param.setWhereClauseParameter(21, CC_DEVNO[0]);
					param.setWhereClauseParameter(22, strandNos[readRows]);
					param.setWhereClauseParameter(23, nonordCause);
					param.setWhereClauseParameter(24, TW_SLAB_YN == null ? null : TW_SLAB_YN[readRows]);
					param.setWhereClauseParameter(25, YS_CHARGE_NO[0] + SLAB_NO[readRows]);
					param.setWhereClauseParameter(26, YS_CHARGE_NO[0] + SLAB_NO[readRows]);

					// 保存板坯管理表
					getDao("mesdao").update("UIG020060_01.update", param);

					param = new PosParameter();

					// The detail table receives the same order flag, order number and sequence as
					// the main slab table.
					param.setValueParamter(0, ordFl);
					param.setValueParamter(1, ordNo);
					param.setValueParamter(2, ordSeq);
					param.setValueParamter(3, YS_CHARGE_NO[0] + SLAB_NO[readRows]);
					getDao("mesdao").update("UIG020060_SLAB_COMM_D_02.update", param);

					// The previous order is kept only when a non-order cause was set, and then
					// only for the L1 message below.
					if (nonordCause == null) {
						befOrdNo = null;
						befOrdSeq = null;
					}

					// 更新炉次的铸机号

					param = new PosParameter();
					param.setWhereClauseParameter(0, YS_CHARGE_NO[0]);
					// The caster number pending in the L2 table is rewritten as "J" plus its
					// second character, for example "S2" becomes "J2".
					String ccDrvNoSql = "SELECT  'J'||SUBSTR(X.CC_DEVNO,2,1 )  CC_DEVNO"
							+ "   FROM TBG06_L2_CHARGE_DEVNO X"
							+ " WHERE    X.MSG_FLAG = 'N'"
							+ " AND  X.CHARGE_NO = ?";
					vo = getDao("mesdao").findByQueryStatement(ccDrvNoSql, param);

					param = new PosParameter();
					// When an L2 caster entry exists it is written to the charge and a second
					// update keyed by the charge follows; otherwise the screen's caster number is
					// used.
					if (vo.hasNext()) {
						row = vo.next();

						param.setValueParamter(0, row.getAttribute("CC_DEVNO"));
						param.setValueParamter(1, row.getAttribute("CC_DEVNO"));
						param.setValueParamter(2, YS_CHARGE_NO[0]);
						getDao("mesdao").update("UIG020060_CH_COM.update", param);

						param = new PosParameter();
						param.setValueParamter(0, YS_CHARGE_NO[0]);
						getDao("mesdao").update("UIG020060_charge_ccdevno_06.update", param);
					} else {
						param.setValueParamter(0, CC_DEVNO[0]);
						param.setValueParamter(1, CC_DEVNO[0]);
						param.setValueParamter(2, YS_CHARGE_NO[0]);
						getDao("mesdao").update("UIG020060_CH_COM.update", param);
					}

					// send to L1
					if (!"S".equals(SURPLMATL_YN[readRows])) {
						SendProg_NIE012070(edSlabNo, ordNo, ordSeq, befOrdNo, befOrdSeq, curProgCd, "",
								"TM", YS_SLAB_WGT[readRows]); // 变更板坯信息

						SendProg_NIE012080();
					}

					String rejKind = null;
					// A reject message is sent only for mill flag "Y", non-surplus slabs and
					// status "B": kind "Z" for a failed size grade, kind "M" for a missing or "2"
					// ingredient grade.
					if ((millFl != null) && (millFl.equals("Y")) && (!"S".equals(SURPLMATL_YN[readRows]))
							&& (statusCd.equals("B"))) { // 判定异常时报送
						if (slabSizeDecGrd.equals("2")) {
							rejKind = "Z";
							SendProg_NIF024060(edSlabNo, rejKind);
						} else if ((ingrDec == null) || ((ingrDec != null) && (ingrDec.equals("2")))
								|| ("H".equals(hcrClf) && ("C".equals(hcrClf)))) {
							rejKind = "M";
							SendProg_NIF024060(edSlabNo, rejKind);
						}
					}
					xtbgcomm.specSlabProcUpt(PLAN_SLAB_NO[readRows], "C");
					String chargeCommSql = "SELECT CUR_PROG_CD,BEF_PROG_CD,TO_CHAR(CHARGE_WGT) CHARGE_WGT"
							+ "  FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = ?"
							+ "  ";
					param = new PosParameter();
					param.setWhereClauseParameter(0, YS_CHARGE_NO[0]);
					vo = getDao("mesdao").findByQueryStatement(chargeCommSql, param);

					// SendProg_NIE012070 parses the weight as BigDecimal, so a missing charge
					// weight is sent as "0".
					if (prChargeWgt == null) {
						prChargeWgt = "0";
					}

					if (SURPLMATL_YN[readRows] == null || SURPLMATL_YN[readRows].equals("")) {
						// The charge progress message uses the first ten characters of the plan
						// slab number with kind "CH".
						SendProg_NIE012070(PLAN_SLAB_NO[readRows].substring(0, 10), "", "", "", "", "JJB",
								prBefProgCd, "CH", prChargeWgt); // 发送炉次进程信息
					}

					// An end-slab flag "E" closes out the charge; surplus slabs pass a fixed plan
					// slab number instead of their own.
					if (LAST_SLAB_YN[readRows] != null) {
						if (LAST_SLAB_YN[readRows].equals("E")) {
							if ("S".equals(SURPLMATL_YN[readRows])) {
								LastSlabCut(YS_CHARGE_NO[0] + SLAB_NO[readRows], "J01-00000A900", millFl,
										slabRt, dsnSlabNo);
							} else {
								LastSlabCut(YS_CHARGE_NO[0] + SLAB_NO[readRows], PLAN_SLAB_NO[readRows],
										millFl, slabRt, dsnSlabNo);
							}

							SendProg_NIE012070(PLAN_SLAB_NO[readRows].substring(0, 10), "", "", "", "", "JJB",
									prBefProgCd, "CH", prChargeWgt); // 发送炉次进程信息
						}
					}

					// NIE012080 is sent for every processed row, after any earlier send.
					SendProg_NIE012080();

					// A slot is assigned only when the slab is not already recorded in that yard.
					if (linYardLoc != null && (linYardLoc.equals("A0") || linYardLoc.equals("C0"))) { // 分配货位
						PosParameter param13 = new PosParameter();
						param13.setWhereClauseParameter(0, edSlabNo);
						param13.setWhereClauseParameter(1, linYardLoc);
						PosRowSet slabExistVo = getDao("mesdao").find("NIG020610_YARD_SLAB_EXIST.select", param13);

						if (!slabExistVo.hasNext()) {
							PosParameter param15 = new PosParameter();
							param15.setWhereClauseParameter(0, linYardLoc);
							param15.setWhereClauseParameter(1, edSlabNo);

							PosRowSet YardMapVo = getDao("mesdao").find("NIG020610_YARD.select", param15);
							// Each row returned for the yard is written back to the address formed
							// by YARD_ADDR followed by YARD_LAY, before this slab takes its slot.
							while (YardMapVo.hasNext()) {
								PosRow YardMapROW = YardMapVo.next();
								String yardAddr = (String) YardMapROW.getAttribute("YARD_ADDR");
								String yardLay = (String) YardMapROW.getAttribute("YARD_LAY");
								String slabNo = (String) YardMapROW.getAttribute("SLAB_NO");
								String lineAddr = yardAddr + yardLay;
								PosParameter param16 = new PosParameter();
								param16.setValueParamter(0, slabNo);
								param16.setValueParamter(1, lineAddr);
								getDao("mesdao").update("NIG020610_YARD.update", param16);
							}

							// The cut slab goes to slot "01" of its yard, for example "A001".
							String updLoc = yardLoc + "01";
							PosParameter param14 = new PosParameter();
							param14.setValueParamter(0, edSlabNo);
							param14.setValueParamter(1, updLoc);
							getDao("mesdao").update("NIG020610_YARD.update", param14);
						}
					}

				}
			}
		}

		// Reached only when every checked row went through without an early return.
		context.put("MESSAGES", "操作成功！");
		return "success";
	}

	/**
	 * SubSlabNo
	 */
	public String getSubSlabNo(PosContext context, String slabNo, String strandNo) {
		String subSlabNo = null;
		if (strandNo == null || strandNo.equals("")) {
			context.put("MESSAGES", (slabNo) + " 缺少板坯流号,操作失败! ");
			return "success";
		}

		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, slabNo);
		param.setWhereClauseParameter(1, strandNo);
		PosRowSet rowset = getDao("mesdao").find("", param);

		if (rowset.hasNext()) {
			rowset.next();
		}
		return subSlabNo;
	}

	/**
	 * 尾坯切割
	 */
	public void LastSlabCut(String slabNo, String planSlabNo, String millFl, String slabRt, String dsnSlabNo) {

		PosParameter param9 = new PosParameter();
		param9.setValueParamter(0, "C");
		param9.setValueParamter(1, "JJB");
		// The spec charge key replaces the first character of the slab number with "3"; for
		// example "K230100123002" gives "3230100123".
		param9.setValueParamter(2, "3" + slabNo.substring(1, 10));
		getDao("mesdao").update("NIG020610_SPEC_CHARGE.update", param9);
		PosParameter param10 = new PosParameter();
		param10.setValueParamter(0, "C");
		param10.setValueParamter(1, "3" + slabNo.substring(1, 10));
		getDao("mesdao").update("NIG020610_SPEC_CHARGE_IDX.update", param10);

		PosParameter param11 = new PosParameter();
		param11.setValueParamter(0, "3");
		param11.setValueParamter(1, "JJB");
		param11.setValueParamter(2, "CCM_CUT");
		// The first ten characters of the slab number are the charge number, for example
		// "K230100123" for the slab above.
		param11.setValueParamter(3, slabNo.substring(0, 10));
		getDao("mesdao").update("NIG020610_CHARGE_COMM.update", param11);

		param11 = new PosParameter();
		param11.setValueParamter(0, "3");
		param11.setValueParamter(1, "JJB");
		param11.setValueParamter(2, "CCM_CUT");
		param11.setValueParamter(3, slabNo.substring(0, 10));
		getDao("mesdao").update("NIG020610_CHARGE_COMM_D.update", param11);
		// 更新炼钢进程
		PosParameter param12 = new PosParameter();
		param12.setValueParamter(0, "3");
		param12.setValueParamter(1, slabNo.substring(0, 10));
		getDao("mesdao").update("NIG020610_STLMAKE_PROG.update", param12);

		// 处理尾坯之后剩余的计划板坯
		PosParameter paramB = new PosParameter();
		paramB.setWhereClauseParameter(0, "3" + slabNo.substring(1, 10));
		PosRowSet lastSlabVo = getDao("mesdao").find("NIG020610_SPEC_LAST_SLAB.select", paramB);
		if (lastSlabVo.hasNext()) {
			PosRow lastSlabRow = lastSlabVo.next();
			String slabEditNo = (String) lastSlabRow.getAttribute("SLAB_EDIT_NO");
			// The plan slab suffix (characters 10 to 12) is compared as text with SLAB_EDIT_NO, so
			// "003" before "005" processes the remaining slabs while an equal or later suffix
			// changes nothing.
			if (planSlabNo.substring(10, 13).compareTo(slabEditNo) < 0) {

				PosParameter paramC = new PosParameter();
				paramC.setWhereClauseParameter(0, slabNo);
				paramC.setWhereClauseParameter(1, planSlabNo);

				// Each remaining slab of the charge beyond the cut plan slab is closed out in
				// turn.
				PosRowSet remSlabVo = getDao("mesdao").find("NIG020610_REM_SLAB.select", paramC);
				while (remSlabVo.hasNext()) {
					PosRow remSlabRow = remSlabVo.next();
					String remSlabNo = (String) remSlabRow.getAttribute("SLAB_NO");
					String remPlnSlabNo = (String) remSlabRow.getAttribute("PLAN_SLAB_NO");
					String remDsnSlabNo = (String) remSlabRow.getAttribute("DSN_SLAB_NO");

					String ordNo = (String) remSlabRow.getAttribute("ORD_NO");
					String ordSeq = (String) remSlabRow.getAttribute("ORD_SEQ");
					String ordCustCD = (String) remSlabRow.getAttribute("ORDCUST_CD");

					CallableStatement cstm = null;
					PosParameter param = new PosParameter();
					// A failing order-history call is only logged so the remaining slabs are still
					// handled.
					try {
						cstm = (CallableStatement) getDao("mesdao")
								.getCallableStatement("ORD_HIS_INSERT.call");
						cstm.setString(1, "B");
						cstm.setString(2, "S");
						cstm.setString(3, "");
						cstm.setString(4, "UIG020060");
						cstm.setString(5, "");
						cstm.setString(6, "");
						cstm.setString(7, "");
						cstm.setString(8, remSlabNo);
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

					// 板坯实绩表
					PosParameter param13 = new PosParameter();
					// Remaining slabs are ended with status values "5" and "3".
					param13.setValueParamter(0, "5");
					param13.setValueParamter(1, "3");
					param13.setValueParamter(2, remSlabNo);
					getDao("mesdao").update("NIG020610_SLAB_END.update", param13);

					// 板坯实绩明细
					param13 = new PosParameter();
					param13.setWhereClauseParameter(0, remSlabNo);
					getDao("mesdao").update("NIG020610_SLAB_END_D.update", param13);

					// Hot-send charges also report each remaining slab to L1 as reject kind "M".
					if (millFl != null && millFl.equals("Y")) { // 热送材

						SendProg_NIF024060(remSlabNo, "M");
					}

					// 更新剩余板坯的钢种计划状态
					PosParameter paramD = new PosParameter();
					paramD.setWhereClauseParameter(0, remPlnSlabNo);

					PosRowSet remSpecVo = getDao("mesdao").find("NIG020610_SLAB_SPEC.select", paramD);
					// Every spec slab row under the remaining plan slab is set to "C" in both spec
					// tables.
					while (remSpecVo.hasNext()) {
						PosRow remSpecRow = remSpecVo.next();
						Number slabEdtSeq = (Number) remSpecRow.getAttribute("SLAB_EDT_SEQ");
						String slabManaNo = (String) remSpecRow.getAttribute("SLAB_MANA_NO");

						PosParameter paramE = new PosParameter();
						paramE.setValueParamter(0, "C");
						paramE.setValueParamter(1, slabManaNo);
						getDao("mesdao").update("NIG020610_SPEC_SLAB.update", paramE);

						PosParameter paramF = new PosParameter();
						paramF.setValueParamter(0, "C");
						paramF.setValueParamter(1, slabEdtSeq);
						getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", paramF);
					}

					// 余材下达至仓库
					if (slabRt.equals("P") || slabRt.equals("Z")) {
						PosParameter paramV = new PosParameter();
						paramV.setWhereClauseParameter(0, "01");
						paramV.setWhereClauseParameter(1, remDsnSlabNo);
						getDao("mesdao").update("NIG020610_TBD01_SLABDN.update", paramV);
					}
				}
				return;
			}
		}
	}

	/**
	 * 判定用途区分
	 */
	public String DecSlabWay(String slabNo, String hcrCd, String slabWay, String sfCode) {
		// Chooses the slab use code from the hot/cold class; for example class "C" with scarfing
		// "Y" gives "1", class "C" with scarfing "N" and route "H" gives "2", and class "H" or
		// null gives "3".
		logger.logInfo("PosSaveSlabCutting--->   DecSlabWay");
		String way = null;
		if (hcrCd != null && hcrCd.equals("C")) {
			if ((sfCode != null && sfCode.equals("Y")) || (slabWay != null && slabWay.equals("P"))) {
				way = "1"; // 软卡
			} else {
				way = "2"; // 软铰,无扒皮工艺程序的按软铰 钢坯
			}
		} else {
			way = "3"; // 热装
		}
		return way;
	}

	/**
	 * 判定板坯钢种和计划钢种是否一致
	 */
	public String DiffStlGrd(String chargeNo, String mcNo, String stlGrd) {
		String getStlGrd = null;
		PosParameter param3 = new PosParameter();
		param3.setWhereClauseParameter(0, chargeNo);
		param3.setWhereClauseParameter(1, mcNo);
		param3.setWhereClauseParameter(2, chargeNo);
		PosRowSet diffStlGrdVO = getDao("mesdao").find("NIG020610_DIFF_STL_GRD.select", param3);

		while (diffStlGrdVO.hasNext()) {
			PosRow diffStlGrdRow = diffStlGrdVO.next();
			getStlGrd = (String) diffStlGrdRow.getAttribute("STL_GRD");

			if ((getStlGrd != null) && (stlGrd != null)) {
				if (!stlGrd.equals(getStlGrd)) {
					return getStlGrd;
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * L1SERVICE
	 */
	public String SendProg_NIE012070(String matNo, String ordNo, String ordSeq, String befOrdNo, String befOrdSeq,
			String progCd, String befProgCd, String kind, String nwgt) {
		logger.logInfo(new StringBuilder().append("PosSaveSlabCutting--->   nwgt:").append(nwgt).toString());

		PosContext context = new PosContext();
		PosMessage message = (PosMESMessageImpl) new PosMESMessageImpl();
		BigDecimal wgt = new BigDecimal(nwgt);
		String tcId = "NIE012070";
		message.setTCID(tcId);
		message.setObject("MSG_ID", tcId);
		message.setObject("BEF_ORD_NO", befOrdNo);
		message.setObject("BEF_ORD_SEQ", befOrdSeq);
		message.setObject("ORD_NO", ordNo);
		message.setObject("ORD_SEQ", ordSeq);
		message.setObject("BEF_PROG_CD", befProgCd);
		message.setObject("PROG_CD", progCd);
		message.setObject("MAT_TYPE", kind);
		message.setObject("MAT_NO", matNo);
		message.setObject("WGT", wgt);
		message.setObject("PGMID", "PosSaveSlabCutting");
		message.setObject("REG_ID", "UIG020060");

		context.setMessage(message);

		message.setTCID(tcId);
		String servicePostfix = "-service";
		context.put("ServiceName", tcId + servicePostfix);
		PosBizProvider.getController().doSubController(context, false);
		String serviceErrMsg = (String) context.get("SERVICE_ERR_MSG");
		logger.logInfo(new StringBuilder().append("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:")
				.append(serviceErrMsg).toString());
		if (serviceErrMsg != null) {
			throw new PosException(serviceErrMsg);
		}
		return null;
	}

	/**
	 * L1SERVICE
	 */
	public String SendProg_NIE012080() {
		PosContext context = new PosContext();
		PosMessage message = (PosMESMessageImpl) new PosMESMessageImpl();
		String tcId = "NIE012080";
		message.setTCID(tcId);
		message.setObject("MSG_ID", tcId);
		message.setObject("AA", null);

		context.setMessage(message);

		message.setTCID(tcId);
		String servicePostfix = "-service";
		context.put("ServiceName", tcId + servicePostfix);
		PosBizProvider.getController().doSubController(context, false);
		String serviceErrMsg = (String) context.get("SERVICE_ERR_MSG");
		logger.logInfo(new StringBuilder().append("PosSaveSlabCutting SendProg_NIE012080 SERVICE_ERR_MSG:")
				.append(serviceErrMsg).toString());
		if (serviceErrMsg != null) {
			throw new PosException(serviceErrMsg);
		}
		return null;
	}

	/**
	 * L1SERVICE
	 */
	public void SendProg_NIF024060(String slabNo, String rejType) {
		logger.logInfo("PosSaveMissionNo SendProg_NIF024060 ");

		PosContext context = new PosContext();
		PosMessage message = (PosMESMessageImpl) new PosMESMessageImpl();
		String TC_ID = "NIF024060";

		message.setTCID(TC_ID);
		message.setObject("MSG_ID", TC_ID);
		message.setObject("TYPE", rejType);
		message.setObject("FROM", slabNo);
		message.setObject("TO", slabNo);
		message.setObject("REG_ID", "UIG020060");

		context.setMessage(message);

		processComponent(1, context);
		context.getMessage().getTC();
		message.setTCID(TC_ID);
		String serviceName = "NIF024060";
		String servicePostfix = "-service";
		context.put("ServiceName", serviceName + servicePostfix);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
	}

	/**
	 * SlabSizeDec 尺寸判定
	 */
	public String SlabSizeDec(String slabRt, BigDecimal slabThk, BigDecimal slabWth, BigDecimal slabLen,
			String slabNo, String planSlabNo, BigDecimal slabWgt) {

		logger.logInfo("XinSaveSlabComm  SlabWgt:" + slabWgt);

		BigDecimal lSlabThk = slabThk;
		BigDecimal lSlabWth = slabWth;
		BigDecimal lSlabLen = slabLen;
		BigDecimal ordThk = new BigDecimal(0);
		BigDecimal ordWth = new BigDecimal(0);
		BigDecimal ordLen = new BigDecimal(0);
		BigDecimal ordWgt = new BigDecimal(0);

		BigDecimal coilOutDia = new BigDecimal(0);
		BigDecimal coilInDia = new BigDecimal(0);

		if (slabRt.equals("Z") || slabRt.equals("P")) {
			return "N";
		}
		if (slabRt.equals("H")) {
			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, slabNo);
			PosRowSet commDVO = getDao("mesdao").find("NIG020610_SLAB_COMM_D.select", param);
			// Both queries use the slab number: the first gives weight limits, the second order
			// thickness, width and coil inner diameter, which stay zero if no row is found.
			PosRowSet commDVO2 = getDao("mesdao").find("UIG020060_SLAB_COMMD_ORD.select", param);
			if (commDVO2.hasNext()) {
				PosRow row = commDVO2.next();
				ordThk = (BigDecimal) row.getAttribute("ORD_THK");
				ordWth = (BigDecimal) row.getAttribute("ORD_WTH");
				coilInDia = (BigDecimal) row.getAttribute("COIL_INDIA");

			}
			// The accepted width window runs from the order width to 100 above it; for example
			// order width 1250 passes widths 1250 to 1350 and fails 1360.
			BigDecimal total = ordWth.add((new BigDecimal(100)));

			if (lSlabWth.compareTo(ordWth) < 0 || total.compareTo(lSlabWth) < 0) {
				return "N";
			}
			param = new PosParameter();
			PosRowSet rateVo = getDao("mesdao").find("UIG020060_proc_rate.select", param);
			// Without a rate row the rate stays 1, which leaves the weight divided by 100 below.
			BigDecimal procRate = new BigDecimal(1);

			if (rateVo.hasNext()) {
				PosRow rateRow = rateVo.next();
				procRate = (BigDecimal) rateRow.getAttribute("PROC_RATE");
			}
			if (commDVO.hasNext()) {
				PosRow commDRow = commDVO.next();
				BigDecimal prodWgtMin = (BigDecimal) commDRow.getAttribute("PROD_WGT_MIN");
				BigDecimal prodWgtMax = (BigDecimal) commDRow.getAttribute("PROD_WGT_MAX");

				logger.logInfo("XinSaveSlabComm  PROD_WGT_MIN:" + prodWgtMin);

				logger.logInfo(prodWgtMin);
				logger.logInfo(prodWgtMax);

				// The order weight is the slab weight times the rate percent; for example 20000 at
				// rate 97 gives 19400.
				ordWgt = slabWgt.multiply(procRate);
				ordWgt = ordWgt.divide((new BigDecimal(100)));
				logger.logInfo("XinSaveSlabComm  ordWgt:" + ordWgt);
				// Missing limits default to 0 and 300000, so only the bound that is present is
				// really checked.
				if (prodWgtMin == null)
					prodWgtMin = new BigDecimal(0);
				if (prodWgtMax == null)
					prodWgtMax = new BigDecimal(300000);
				if (ordWgt.compareTo(prodWgtMin) < 0 || prodWgtMax.compareTo(ordWgt) < 0) {
					return "N";
				}
			}

			logger.logInfo("ordWgt=" + ordWgt);
			logger.logInfo("ordThk=" + ordThk);
			logger.logInfo("SlabWth=" + lSlabWth);

			// Length follows from weight, thickness and width with rounding at each step; for
			// example 19400 at thickness 230 and width 1250 gives 84347826.087, then 67478.261,
			// then 8651.
			ordLen = ordWgt.multiply(new BigDecimal(1000000));
			ordLen = ordLen.divide(ordThk, 3, BigDecimal.ROUND_HALF_UP);
			ordLen = ordLen.divide(ordWth, 3, BigDecimal.ROUND_HALF_UP);
			ordLen = ordLen.divide(new BigDecimal(7.8), 0, BigDecimal.ROUND_HALF_UP);

			// 卷外径 = sqrt(重量*4/(π*密度*宽度) + 内径²)
			BigDecimal step1 = (ordWgt.multiply(new BigDecimal(1000000).multiply(new BigDecimal(4)).divide(
					new BigDecimal(24.00216), 3, BigDecimal.ROUND_HALF_UP).divide(ordWth, 0, BigDecimal.ROUND_HALF_UP))).add(coilInDia
					.multiply(coilInDia));

			// The square root is taken in double precision, so the stored diameter carries the
			// binary value of that double.
			double sqrtVal = Math.sqrt(step1.doubleValue());
			coilOutDia = new BigDecimal(sqrtVal);

			param = new PosParameter();

			// Parameter order must match UIG020060_slab_comm_d.update: measured thickness, width,
			// length, derived length, weight, outer diameter, then the slab number as key.
			param.setWhereClauseParameter(0, slabThk);
			param.setWhereClauseParameter(1, slabWth);
			param.setWhereClauseParameter(2, slabLen);
			param.setWhereClauseParameter(3, ordLen);
			param.setWhereClauseParameter(4, ordWgt);
			param.setWhereClauseParameter(5, coilOutDia);
			param.setWhereClauseParameter(6, slabNo);

			getDao("mesdao").update("UIG020060_slab_comm_d.update", param);

			return "Y";
		}
		return null;
	}
}
