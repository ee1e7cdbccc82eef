package standin.db.procs;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-ins for the plant database's stored procedures that the quality screens
 * (xin.glue.ui.B) call through getCallableStatement, registered in schema/ZZ_procs_ui-B.sql.
 * Each takes one argument per '?' of its call and answers with one row whose column i is
 * parameter i: the IN values as passed, the OUT positions carrying the procedure's answer (an
 * error message is NULL when it went through). Where the callers rely on what a procedure
 * writes, the stand-in writes it to the quality tables; the others only answer.
 * Also Oracle's TO_NUMBER, which the SQL in the callers' code uses and H2 lacks.
 */
public class UiBProcs extends Procs {

	/**
	 * Oracle TO_NUMBER(text): NULL for NULL or blank text.
	 */
	public static BigDecimal toNumber(String text) {
		return text == null || text.trim().length() == 0 ? null : new BigDecimal(text.trim());
	}

	/**
	 * PKG_QUALITY_DSN.CALC_PROC_INGR(grade, code, steel grade, action, user, OUT message): the
	 * calculation of UIB010052; its callers read nothing back.
	 */
	public static ResultSet calcProcIngr(Connection conn, String facStlGrd, String facCode, String stlGrd,
			String action, String user, String msg) throws SQLException {
		return answer(conn, new Object[] { facStlGrd, facCode, stlGrd, action, user, null });
	}

	/**
	 * PKG_QUALITY_DSN.SAVE_PROC_INGR_RMK(grade, code, detail, user, OUT message): keeps the remark
	 * of the process chemistry of a factory grade and code (TBB01_PROC_INGR_RMK).
	 */
	public static ResultSet saveProcIngrRmk(Connection conn, String facStlGrd, String facCode, String detail,
			String user, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			int n = update(conn, "UPDATE TBB01_PROC_INGR_RMK SET DETAIL = ?, MOD_NM = ?, MOD_DDTT = SYSDATE WHERE FAC_STL_GRD = ? AND FAC_CODE = ?",
					new Object[] { detail, user, facStlGrd, facCode });
			if (n == 0) {
				update(conn, "INSERT INTO TBB01_PROC_INGR_RMK (FAC_STL_GRD, FAC_CODE, DETAIL, REG_NM, REG_DDTT) VALUES (?, ?, ?, ?, SYSDATE)",
						new Object[] { facStlGrd, facCode, detail, user });
			}
		}
		return answer(conn, new Object[] { facStlGrd, facCode, detail, user, null });
	}

	/**
	 * PKG_QUALITY_DSN.COPY_TAFAC_INGR(grade, target grade, user, OUT message): copies the
	 * chemistry of a target factory grade (TBB01_TAFAC_INGR) to another one, replacing its rows.
	 */
	public static ResultSet copyTafacIngr(Connection conn, String grade, String target, String user, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "DELETE FROM TBB01_TAFAC_INGR WHERE TAFAC_STL_GRD = ?", new Object[] { target });
			update(conn, "INSERT INTO TBB01_TAFAC_INGR (TAFAC_STL_GRD, CHEM_CD, COMP_YN, CHEM_AIM, CHEM_MIN, CHEM_MAX, REG_NM, REG_DDTT)"
					+ " SELECT ?, CHEM_CD, COMP_YN, CHEM_AIM, CHEM_MIN, CHEM_MAX, ?, SYSDATE FROM TBB01_TAFAC_INGR WHERE TAFAC_STL_GRD = ?",
					new Object[] { target, user, grade });
		}
		return answer(conn, new Object[] { grade, target, user, null });
	}

	/**
	 * PKG_QUALITY_DSN.COPY_DEV_DEL(spec, degree, deleted spec, needed grade, p5, user, OUT
	 * message) of UIB010270; its callers read nothing back.
	 */
	public static ResultSet copyDevDel(Connection conn, String spec, String degree, String delSpec, String needGrd,
			String p5, String user, String msg) throws SQLException {
		return answer(conn, new Object[] { spec, degree, delSpec, needGrd, p5, user, null });
	}

	/**
	 * PKG_QUALITY_DSN.SET_SPEC_USED(product, abbreviation, spec grade, used flag, OUT message):
	 * sets the used flag of the design keys of a spec (TBB01_DSN_KEY).
	 */
	public static ResultSet setSpecUsed(Connection conn, String prdnmCd, String abbsym, String specStlGrd,
			String usedYn, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB01_DSN_KEY SET USED_YN = ?, MOD_DDTT = SYSDATE WHERE PRDNM_CD = ? AND SPEC_ABBSYM = ? AND SPEC_STL_GRD = ?",
					new Object[] { usedYn, prdnmCd, abbsym, specStlGrd });
		}
		return answer(conn, new Object[] { prdnmCd, abbsym, specStlGrd, usedYn, null });
	}

	/**
	 * PKG_QUALITY_RST.SAVE_CHARGE_CHEM(charge, process, sequence, element, value, L2 process,
	 * user, remark, row index, OUT message): keeps one chemistry value of a charge
	 * (TBB02_CHARGE_CHEM).
	 */
	public static ResultSet saveChargeChem(Connection conn, String chargeNo, String procCd, String chemSeq, String chemCd,
			String chemVal, String l2ProcCd, String user, String rmk, String rowIndex, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			Object[] key = { chargeNo, procCd, chemSeq, chemCd };
			int n = update(conn, "UPDATE TBB02_CHARGE_CHEM SET CHEM_VAL = ?, CHEM_L2_PROC_CD = ?, MOD_RMK = ?, MOD_NM = ?, MOD_DDTT = SYSDATE"
					+ " WHERE CHARGE_NO = ? AND PROC_CD = ? AND CHEM_SEQ = ? AND CHEM_CD = ?",
					new Object[] { toNumber(chemVal), l2ProcCd, rmk, user, key[0], key[1], key[2], key[3] });
			if (n == 0) {
				update(conn, "INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL, CHEM_L2_PROC_CD, MOD_RMK, REG_NM, REG_DDTT)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, SYSDATE)",
						new Object[] { chargeNo, procCd, chemSeq, chemCd, toNumber(chemVal), l2ProcCd, rmk, user });
			}
		}
		return answer(conn, new Object[] { chargeNo, procCd, chemSeq, chemCd, chemVal, l2ProcCd, user, rmk, rowIndex, null });
	}

	/**
	 * PKG_QUALITY_RST.DEL_CHARGE_CHEM(charge, process, sequence, OUT message): removes one
	 * analysis of a charge (TBB02_CHARGE_CHEM).
	 */
	public static ResultSet delChargeChem(Connection conn, String chargeNo, String procCd, String chemSeq, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "DELETE FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = ? AND PROC_CD = ? AND CHEM_SEQ = ?",
					new Object[] { chargeNo, procCd, chemSeq });
		}
		return answer(conn, new Object[] { chargeNo, procCd, chemSeq, null });
	}

	/**
	 * PKG_QUALITY_RST.JUDGE_CHARGE_CHEM(charge, OUT code, OUT message): judges the chemistry of a
	 * charge against the limits of its steel grade (TBB01_FAC_INGR) and keeps the result in
	 * TBG02_CHARGE_COMM.CHEM_DEC_CD: 1 within the limits, 2 out of them.
	 */
	public static ResultSet judgeChargeChem(Connection conn, String chargeNo, String code, String msg) throws SQLException {
		String result = columnsOnly(conn) ? null : judge(conn, chargeNo);
		return answer(conn, new Object[] { chargeNo, result, null });
	}

	/**
	 * PKG_QUALITY_RST.JUDGE_CHARGE_CHEM_BY(charge, kind, OUT code, OUT message): the same
	 * judgement, asked for from the slab side (kind 2).
	 */
	public static ResultSet judgeChargeChemBy(Connection conn, String chargeNo, String kind, String code, String msg)
			throws SQLException {
		String result = columnsOnly(conn) ? null : judge(conn, chargeNo);
		return answer(conn, new Object[] { chargeNo, kind, result, null });
	}

	private static String judge(Connection conn, String chargeNo) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM TBB02_CHARGE_CHEM CH, TBG02_CHARGE_COMM GC, TBB01_FAC_INGR F"
				+ " WHERE GC.CHARGE_NO = CH.CHARGE_NO AND F.FAC_STL_GRD = GC.STL_GRD AND F.CHEM_CD = CH.CHEM_CD AND CH.CHARGE_NO = ?"
				+ " AND (CH.CHEM_VAL < F.CHEM_MIN OR CH.CHEM_VAL > F.CHEM_MAX)");
		String result;
		try {
			ps.setString(1, chargeNo);
			ResultSet rs = ps.executeQuery();
			rs.next();
			result = rs.getInt(1) == 0 ? "1" : "2";
		} finally {
			ps.close();
		}
		update(conn, "UPDATE TBG02_CHARGE_COMM SET CHEM_DEC_CD = ?, MOD_DDTT = SYSDATE WHERE CHARGE_NO = ?", new Object[] { result, chargeNo });
		return result;
	}

	/**
	 * PKG_QUALITY_RST.RESAMPLE_COIL(coil, reason, OUT code, OUT message): marks the samples of a
	 * coil for re-sampling (TBB02_SMP.RE_SMP_YN).
	 */
	public static ResultSet resampleCoil(Connection conn, String coilNo, String reason, String code, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP SET RE_SMP_YN = 'Y', MOD_DDTT = SYSDATE WHERE COIL_NO = ?", new Object[] { coilNo });
		}
		return answer(conn, new Object[] { coilNo, reason, null, null });
	}

	/**
	 * PKG_QUALITY_RST.SLAB_FINISH_FLAGS(slab, OUT order status flag, OUT mill flag, OUT code, OUT
	 * message) of UIB020220: whether the finishing change of a slab touches its order (N) or its
	 * rolling (N).
	 */
	public static ResultSet slabFinishFlags(Connection conn, String slabNo, String osFl, String millFl, String code,
			String msg) throws SQLException {
		return answer(conn, new Object[] { slabNo, "N", "N", null, null });
	}

	/**
	 * PKG_QUALITY_RST.SLAB_GRADE_CHANGED(slab, order flag, OUT code, OUT message) of UIB020220;
	 * its callers read nothing back.
	 */
	public static ResultSet slabGradeChanged(Connection conn, String slabNo, String ordFl, String code, String msg)
			throws SQLException {
		return answer(conn, new Object[] { slabNo, ordFl, null, null });
	}

	/**
	 * PKG_QUALITY_RST.SEND_CRET(certificate, OUT message): marks a certificate as sent to the
	 * quality assurance system (TBB02_CRET.ZB_SEND_YN).
	 */
	public static ResultSet sendCret(Connection conn, String cretNo, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_CRET SET ZB_SEND_YN = 'Y', MOD_DDTT = SYSDATE WHERE CRET_NO = ?", new Object[] { cretNo });
		}
		return answer(conn, new Object[] { cretNo, null });
	}

	/**
	 * PKG_QUALITY_DSN.LOCK_ORD_CONFIRM, UNLOCK_ORD_CONFIRM and END_ORD_CONFIRM(mode, OUT code,
	 * OUT message): lock and release the order design confirmation of a mode
	 * (TBB01_ORD_CFM_LOCK).
	 */
	public static ResultSet lockOrdConfirm(Connection conn, String mode, String code, String msg) throws SQLException {
		return ordConfirmLock(conn, mode, "Y");
	}

	public static ResultSet unlockOrdConfirm(Connection conn, String mode, String code, String msg) throws SQLException {
		return ordConfirmLock(conn, mode, "N");
	}

	public static ResultSet endOrdConfirm(Connection conn, String mode, String code, String msg) throws SQLException {
		return ordConfirmLock(conn, mode, "N");
	}

	private static ResultSet ordConfirmLock(Connection conn, String mode, String lock) throws SQLException {
		if (!columnsOnly(conn)) {
			int n = update(conn, "UPDATE TBB01_ORD_CFM_LOCK SET LOCK_YN = ?, LOCK_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS') WHERE LOCK_TP = ?",
					new Object[] { lock, mode });
			if (n == 0) {
				update(conn, "INSERT INTO TBB01_ORD_CFM_LOCK (LOCK_TP, LOCK_YN, LOCK_DTIME) VALUES (?, ?, TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'))",
						new Object[] { mode, lock });
			}
		}
		return answer(conn, new Object[] { mode, null, null });
	}

	/**
	 * PKG_QUALITY_RST.FIND_SUBSTITUTE_GRADE(grade, charge, process, OUT message code, OUT grade):
	 * the first steel grade type of the grade (TBB01_MOD_STL) whose limits the analysis of the
	 * charge meets; NO_SUBSTITUTE when there is none.
	 */
	public static ResultSet findSubstituteGrade(Connection conn, String befStlGrd, String chargeNo, String procCd,
			String msgCd, String anStl) throws SQLException {
		String grade = null;
		if (!columnsOnly(conn)) {
			PreparedStatement ps = conn.prepareStatement("SELECT MIN(A.MOD_STL_GRD) FROM TBB01_MOD_STL A"
					+ " WHERE A.FAC_STL_GRD = ? AND A.MOD_STL_GRD <> ' ' AND NOT EXISTS (SELECT 1 FROM TBB02_CHARGE_CHEM CH, TBB01_FAC_INGR F"
					+ " WHERE CH.CHARGE_NO = ? AND CH.PROC_CD = ? AND F.FAC_STL_GRD = A.MOD_STL_GRD AND F.CHEM_CD = CH.CHEM_CD"
					+ " AND (CH.CHEM_VAL < F.CHEM_MIN OR CH.CHEM_VAL > F.CHEM_MAX))");
			try {
				ps.setString(1, befStlGrd);
				ps.setString(2, chargeNo);
				ps.setString(3, procCd);
				ResultSet rs = ps.executeQuery();
				rs.next();
				grade = rs.getString(1);
			} finally {
				ps.close();
			}
		}
		return answer(conn, new Object[] { befStlGrd, chargeNo, procCd, grade == null ? "NO_SUBSTITUTE" : null, grade });
	}

	/**
	 * PKG_QUALITY_RST.SEND_CHARGE_DCS(charge, process, sequence, revision, user, OUT code, OUT
	 * message): the analysis of the process becomes the one the charge is decided on
	 * (TBG02_CHARGE_COMM.CHEM_DEC_PROC_CD).
	 */
	public static ResultSet sendChargeDcs(Connection conn, String chargeNo, String procCd, String chemSeq, String revision,
			String user, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_CHARGE_COMM SET CHEM_DEC_PROC_CD = ?, MOD_DDTT = SYSDATE WHERE CHARGE_NO = ?", new Object[] { procCd, chargeNo });
		}
		return answer(conn, new Object[] { chargeNo, procCd, chemSeq, revision, user, null, null });
	}

	/**
	 * PKG_QUALITY_RST.DECIDE_REQUESTED(kind, user, OUT code, OUT message): decides the samples
	 * whose decision was asked for (TBB02_SMP.QLTY_DCS_TP Y).
	 */
	public static ResultSet decideRequested(Connection conn, String kind, String user, String code, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP SET QLTY_DCS_YN = 'Y', QLTY_DCS_TP = 'N', QLTY_DCS_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'),"
					+ " MOD_NM = ?, MOD_DDTT = SYSDATE WHERE QLTY_DCS_TP = 'Y'", new Object[] { user });
		}
		return answer(conn, new Object[] { kind, user, null, null });
	}

	/**
	 * PKG_QUALITY_RST.SEND_SAMPLE(sample, cut location, OUT code, OUT message): sends a sample to
	 * the laboratory (TBB02_SMP.SMP_SEND_DTIME).
	 */
	public static ResultSet sendSample(Connection conn, String smpNo, String loc, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP SET SMP_SEND_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), MOD_DDTT = SYSDATE WHERE SMP_NO = ? AND SMP_CUT_LOC = ?",
					new Object[] { smpNo, loc });
		}
		return answer(conn, new Object[] { smpNo, loc, null, null });
	}

	/**
	 * PKG_QUALITY_IF.JUDGE_COIL(coil, OUT code, OUT message): the total decision of a coil is its
	 * worst part decision (TBH02_COIL_COMM.TOT_DEC_GRD), decided now.
	 */
	public static ResultSet judgeCoil(Connection conn, String coilNo, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBH02_COIL_COMM SET TOT_DEC_GRD = GREATEST(NVL(INGR_DEC_GRD, '1'), NVL(MATLQLTY_DEC_GRD, '1'),"
					+ " NVL(EXTSHAPE_DEC_GRD, '1'), NVL(SIZE_DEC_RST, '1')), TOT_DEC_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'),"
					+ " MOD_DDTT = SYSDATE WHERE COIL_NO = ?", new Object[] { coilNo });
		}
		return answer(conn, new Object[] { coilNo, null, null });
	}

	/**
	 * PKG_QUALITY_IF.SET_COIL_GRADE(coil, grade, original grade, OUT message): the judged grade
	 * becomes the total decision of the coil.
	 */
	public static ResultSet setCoilGrade(Connection conn, String coilNo, String grade, String orgGrade, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBH02_COIL_COMM SET TOT_DEC_GRD = ?, TOT_DEC_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), MOD_DDTT = SYSDATE"
					+ " WHERE COIL_NO = ?", new Object[] { grade, coilNo });
		}
		return answer(conn, new Object[] { coilNo, grade, orgGrade, null });
	}

	/**
	 * PKG_QUALITY_IF.SAMPLE_DECIDED(sample): the sample is decided (TBB02_SMP.QLTY_DCS_YN).
	 */
	public static ResultSet sampleDecided(Connection conn, String smpNo) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP SET QLTY_DCS_YN = 'Y', QLTY_DCS_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), MOD_DDTT = SYSDATE"
					+ " WHERE SMP_NO = ?", new Object[] { smpNo });
		}
		return answer(conn, new Object[] { smpNo });
	}

	/**
	 * PKG_QUALITY_RST.DECIDE_SLAB(slab, chemistry grade, shape grade, chemistry grade for the
	 * outside, shape grade for the outside, total grade, popular order, user, output type, OUT
	 * message): keeps the decision of a slab (TBG02_SLAB_COMM).
	 */
	public static ResultSet decideSlab(Connection conn, String slabNo, String ingrGrd, String shapeGrd, String ingrExt,
			String shapeExt, String totGrd, String popOrd, String user, String outTp, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_SLAB_COMM SET SLAB_INGR_DEC_GRD = ?, SLAB_TOT_DEC_GRD = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?",
					new Object[] { ingrGrd, totGrd, slabNo });
		}
		return answer(conn, new Object[] { slabNo, ingrGrd, shapeGrd, ingrExt, shapeExt, totGrd, popOrd, user, outTp, null });
	}

	/**
	 * PKG_QUALITY_RST.ORDER_SAMPLE(coil, OUT code, OUT message): orders a sample of a coil that
	 * has none (TBB02_SMP, numbered after the coil's sample number).
	 */
	public static ResultSet orderSample(Connection conn, String coilNo, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO, SMP_PROG_CD, REG_DDTT)"
					+ " SELECT NVL(C.OLD_SAMPL_NO, C.COIL_NO), 'T', C.COIL_NO, 'C', SYSDATE FROM TBH02_COIL_COMM C"
					+ " WHERE C.COIL_NO = ? AND NOT EXISTS (SELECT 1 FROM TBB02_SMP S WHERE S.COIL_NO = C.COIL_NO)", new Object[] { coilNo });
		}
		return answer(conn, new Object[] { coilNo, null, null });
	}

	/**
	 * PKG_QUALITY_RST.CHANGE_CHARGE_GRADE(charge, grade, slab route, user, detail, OUT code, OUT
	 * message): decides the steel grade and route of a charge and its slabs (TBG02_CHARGE_COMM,
	 * TBG02_SLAB_COMM).
	 */
	public static ResultSet changeChargeGrade(Connection conn, String chargeNo, String grade, String slabRt, String user,
			String detail, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_CHARGE_COMM SET STL_GRD = ?, SLAB_RT = ?, MOD_DDTT = SYSDATE WHERE CHARGE_NO = ?",
					new Object[] { grade, slabRt, chargeNo });
			update(conn, "UPDATE TBG02_SLAB_COMM SET STL_GRD = ?, SLAB_RT = ?, MOD_DDTT = SYSDATE WHERE CHARGE_NO = ?",
					new Object[] { grade, slabRt, chargeNo });
		}
		return answer(conn, new Object[] { chargeNo, grade, slabRt, user, detail, null, null });
	}

	/**
	 * PKG_QUALITY_RST.CHANGE_SLAB_GRADE(slab, grade, slab route, detail, user, OUT code, OUT
	 * message): decides the steel grade and route of a slab (TBG02_SLAB_COMM).
	 */
	public static ResultSet changeSlabGrade(Connection conn, String slabNo, String grade, String slabRt, String detail,
			String user, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_SLAB_COMM SET STL_GRD = ?, SLAB_RT = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?",
					new Object[] { grade, slabRt, slabNo });
		}
		return answer(conn, new Object[] { slabNo, grade, slabRt, detail, user, null, null });
	}

	/**
	 * PKG_QUALITY_RST.DECIDE_SLAB_BY_HAND(slab, user, decision, detail, OUT message): keeps the
	 * decision an inspector made on a slab (TBB02_SLAB_QLTY).
	 */
	public static ResultSet decideSlabByHand(Connection conn, String slabNo, String user, String flag, String detail,
			String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			int n = update(conn, "UPDATE TBB02_SLAB_QLTY SET PERSON_DCS_YN = ?, DCS_DETAIL = ?, MOD_NM = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?",
					new Object[] { flag, detail, user, slabNo });
			if (n == 0) {
				update(conn, "INSERT INTO TBB02_SLAB_QLTY (SLAB_NO, PERSON_DCS_YN, DCS_DETAIL, REG_NM, REG_DDTT) VALUES (?, ?, ?, ?, SYSDATE)",
						new Object[] { slabNo, flag, detail, user });
			}
		}
		return answer(conn, new Object[] { slabNo, user, flag, detail, null });
	}

	/*
	 * Procedures whose callers read nothing back but their OUT messages, NULL when they went
	 * through: interfaces to other systems and recalculations of the plant database.
	 */

	/** PKG_QUALITY_IF.NCRS_STOCK(kind, OUT code, OUT message) of NIB020251 */
	public static ResultSet ncrsStock(Connection conn, String kind, String code, String msg) throws SQLException {
		return answer(conn, new Object[] { kind, null, null });
	}

	/** PKG_QUALITY_IF.JUDGE_RESPONSE(OUT message) of UIB020250 */
	public static ResultSet judgeResponse(Connection conn, String msg) throws SQLException {
		return answer(conn, new Object[] { null });
	}

	/** PKG_QUALITY_DSN.APPLY_CUST_INGR(spec number, kind, copy kind, user, OUT message) of UIB010030 */
	public static ResultSet applyCustIngr(Connection conn, String specNo, String nfTp, String copyTp, String user, String msg)
			throws SQLException {
		return answer(conn, new Object[] { specNo, nfTp, copyTp, user, null });
	}

	/** PKG_QUALITY_DSN.APPLY_PROC_INGR(grade, L2 flag, OUT code, OUT message) of UIB010052 */
	public static ResultSet applyProcIngr(Connection conn, String grade, String l2Flag, String code, String msg)
			throws SQLException {
		return answer(conn, new Object[] { grade, l2Flag, null, null });
	}

	/** PKG_QUALITY_RST.JUDGE_TEST_CONDITION(charge, OUT message) of UIB020235 */
	public static ResultSet judgeTestCondition(Connection conn, String chargeNo, String msg) throws SQLException {
		return answer(conn, new Object[] { chargeNo, null });
	}

	/** PKG_QUALITY_RST.SAMPLE_SLAB(slab, OUT, OUT, OUT message) of UIB020035 */
	public static ResultSet sampleSlab(Connection conn, String slabNo, String o2, String o3, String msg) throws SQLException {
		return answer(conn, new Object[] { slabNo, null, null, null });
	}

	/** PKG_QUALITY_IF.L2_MATERIAL_POINTER(coil, OUT message) of UIB020237 */
	public static ResultSet l2MaterialPointer(Connection conn, String coilNo, String msg) throws SQLException {
		return answer(conn, new Object[] { coilNo, null });
	}

	/** PKG_QUALITY_IF.CHECK_DONE(coil, user, OUT message) of UIB020236 */
	public static ResultSet checkDone(Connection conn, String coilNo, String user, String msg) throws SQLException {
		return answer(conn, new Object[] { coilNo, user, null });
	}

	/** PKG_QUALITY_IF.CHECK_ALL_DONE(OUT message) of UIB020236 */
	public static ResultSet checkAllDone(Connection conn, String msg) throws SQLException {
		return answer(conn, new Object[] { null });
	}

	/** PKG_QUALITY_IF.RESAMPLE_DONE(coil, sample, reason, user, OUT message) of UIB020172 */
	public static ResultSet resampleDone(Connection conn, String coilNo, String smpNo, String reason, String user, String msg)
			throws SQLException {
		return answer(conn, new Object[] { coilNo, smpNo, reason, user, null });
	}

	/** PKG_QUALITY_RST.REHEAT_INSTRUCTION(grade, charge, sequence, OUT message) of UIB030202 */
	public static ResultSet reheatInstruction(Connection conn, String grade, String chargeNo, String chemSeq, String msg)
			throws SQLException {
		return answer(conn, new Object[] { grade, chargeNo, chemSeq, null });
	}

	/** PKG_QUALITY_TEST.TEST_TABLE(coils, OUT message) that TestCall prepares */
	public static ResultSet testTable(Connection conn, Object coils, String msg) throws SQLException {
		return answer(conn, new Object[] { coils, null });
	}

	/**
	 * PKG_QUALITY_IF.SAVE_L2_CHEM(charge, process, sequence, element, value, extra info, slot,
	 * OUT message): keeps one element of a laboratory analysis (TBB02_CHARGE_CHEM); empty slots
	 * and values that are no number are left out.
	 */
	public static ResultSet saveL2Chem(Connection conn, String chargeNo, String procCd, String chemSeq, String chemCd,
			String chemVal, String extraInfo, String slot, String msg) throws SQLException {
		BigDecimal value = null;
		try {
			value = toNumber(chemVal);
		} catch (NumberFormatException e) {
			value = null;
		}
		if (!columnsOnly(conn) && chemCd != null && chemCd.trim().length() > 0 && value != null) {
			int n = update(conn, "UPDATE TBB02_CHARGE_CHEM SET CHEM_VAL = ?, EXTRA_INFO = ?, MOD_DDTT = SYSDATE"
					+ " WHERE CHARGE_NO = ? AND PROC_CD = ? AND CHEM_SEQ = ? AND CHEM_CD = ?",
					new Object[] { value, extraInfo, chargeNo, procCd, chemSeq, chemCd.trim() });
			if (n == 0) {
				update(conn, "INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL, EXTRA_INFO, REG_DDTT)"
						+ " VALUES (?, ?, ?, ?, ?, ?, SYSDATE)", new Object[] { chargeNo, procCd, chemSeq, chemCd.trim(), value, extraInfo });
			}
		}
		return answer(conn, new Object[] { chargeNo, procCd, chemSeq, chemCd, chemVal, extraInfo, slot, null });
	}

	/**
	 * PKG_QUALITY_IF.QLTY_RECEIVED(sample, cut location, OUT code, OUT message): a sample whose
	 * quality items all have values is declared complete (TBB02_SMP.SMP_DCL_YN).
	 */
	public static ResultSet qltyReceived(Connection conn, String smpNo, String loc, String code, String msg)
			throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP S SET SMP_DCL_YN = 'Y', MOD_DDTT = SYSDATE WHERE S.SMP_NO = ? AND S.SMP_CUT_LOC = ?"
					+ " AND NOT EXISTS (SELECT 1 FROM TBB02_SMP_QLTY Q WHERE Q.SMP_NO = S.SMP_NO AND Q.SMP_CUT_LOC = S.SMP_CUT_LOC AND Q.QLTY_VAL_WK IS NULL)",
					new Object[] { smpNo, loc });
		}
		return answer(conn, new Object[] { smpNo, loc, null, null });
	}



}
