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
	 * calculation of UIB010052: each element of the factory chemistry of the factory grade and code
	 * (TBB01_FAC_INGR) goes into its process chemistry (TBB01_PROC_INGR), replacing that element,
	 * narrowed to the target chemistry of the steel grade (TBB01_TAFAC_INGR): the higher minimum,
	 * the lower maximum, the factory aim or else the middle. A message when the grade and code have
	 * no factory chemistry.
	 */
	public static ResultSet calcProcIngr(Connection conn, String facStlGrd, String facCode, String stlGrd,
			String action, String user, String msg) throws SQLException {
		String error = null;
		if (!columnsOnly(conn)) {
			if (first(conn, "SELECT CHEM_CD FROM TBB01_FAC_INGR WHERE FAC_STL_GRD = ? AND FAC_CODE = ?", facStlGrd, facCode) == null) {
				error = "factory grade " + facStlGrd + " " + facCode + " has no chemistry";
			} else {
				update(conn, "DELETE FROM TBB01_PROC_INGR P WHERE FAC_STL_GRD = ? AND FAC_CODE = ? AND EXISTS (SELECT 1 FROM TBB01_FAC_INGR F"
						+ " WHERE F.FAC_STL_GRD = P.FAC_STL_GRD AND F.FAC_CODE = P.FAC_CODE AND F.CHEM_CD = P.CHEM_CD)", facStlGrd, facCode);
				update(conn, "INSERT INTO TBB01_PROC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, COMP_YN, CHEM_AIM, CHEM_MIN, CHEM_MAX, REG_NM, REG_DDTT)"
						+ " SELECT FAC_STL_GRD, FAC_CODE, CHEM_CD, COMP_YN, NVL(CHEM_AIM, (MN + MX) / 2), MN, MX, ?, SYSDATE FROM (SELECT F.FAC_STL_GRD,"
						+ " F.FAC_CODE, F.CHEM_CD, F.COMP_YN, F.CHEM_AIM, GREATEST(NVL(F.CHEM_MIN, T.CHEM_MIN), NVL(T.CHEM_MIN, F.CHEM_MIN)) MN,"
						+ " LEAST(NVL(F.CHEM_MAX, T.CHEM_MAX), NVL(T.CHEM_MAX, F.CHEM_MAX)) MX FROM TBB01_FAC_INGR F LEFT JOIN TBB01_TAFAC_INGR T"
						+ " ON T.TAFAC_STL_GRD = ? AND T.CHEM_CD = F.CHEM_CD WHERE F.FAC_STL_GRD = ? AND F.FAC_CODE = ?)", user, stlGrd, facStlGrd, facCode);
			}
		}
		return answer(conn, new Object[] { facStlGrd, facCode, stlGrd, action, user, error });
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
	 * PKG_QUALITY_DSN.COPY_DEV_DEL(spec, degree, target spec, target degree, p5, user, OUT
	 * message) of UIB010270: the tolerances of the special spec and degree (TBB01_DEV_DEL) are
	 * copied to the target spec and degree, replacing its rows. A message when the spec and degree
	 * have none.
	 */
	public static ResultSet copyDevDel(Connection conn, String spec, String degree, String delSpec, String needGrd,
			String p5, String user, String msg) throws SQLException {
		String error = null;
		if (!columnsOnly(conn)) {
			if (first(conn, "SELECT DEV_SPEC_CD FROM TBB01_DEV_DEL WHERE DEV_SPEC_CD = ? AND DEV_DGR_CD = ?", spec, degree) == null) {
				error = "spec " + spec + " degree " + degree + " has no tolerances";
			} else {
				update(conn, "DELETE FROM TBB01_DEV_DEL WHERE DEV_SPEC_CD = ? AND DEV_DGR_CD = ?", delSpec, needGrd);
				update(conn, "INSERT INTO TBB01_DEV_DEL (DEV_SPEC_CD, DEV_DGR_CD, DEL_TOL_CD, THK_MIN, THK_MAX, WTH_MIN, WTH_MAX, EMEC_TP, TOL_MIN_SYM,"
						+ " TOL_MIN, TOL_MAX_SYM, TOL_MAX, TOL_UNIT, TOL_VAL, DEV_RMK, REG_NM, REG_DDTT) SELECT ?, ?, DEL_TOL_CD, THK_MIN, THK_MAX, WTH_MIN,"
						+ " WTH_MAX, EMEC_TP, TOL_MIN_SYM, TOL_MIN, TOL_MAX_SYM, TOL_MAX, TOL_UNIT, TOL_VAL, DEV_RMK, ?, SYSDATE FROM TBB01_DEV_DEL"
						+ " WHERE DEV_SPEC_CD = ? AND DEV_DGR_CD = ?", delSpec, needGrd, user, spec, degree);
			}
		}
		return answer(conn, new Object[] { spec, degree, delSpec, needGrd, p5, user, error });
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
	 * message) of UIB020220: whether the finishing change of a slab touches its order (Y when the
	 * slab has one) and its rolling (Y when it is bound for the mill, MILL_FL Y); a message when the
	 * slab is unknown.
	 */
	public static ResultSet slabFinishFlags(Connection conn, String slabNo, String osFl, String millFl, String code,
			String msg) throws SQLException {
		String flags = columnsOnly(conn) ? null
				: first(conn, "SELECT NVL2(ORD_NO, 'Y', 'N') || DECODE(MILL_FL, 'Y', 'Y', 'N') FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo);
		return flags == null ? answer(conn, new Object[] { slabNo, "N", "N", null, "slab " + slabNo + " not found" })
				: answer(conn, new Object[] { slabNo, flags.substring(0, 1), flags.substring(1), null, null });
	}

	/**
	 * PKG_QUALITY_RST.SLAB_GRADE_CHANGED(slab, order flag, OUT code, OUT message) of UIB020220:
	 * the slab (TBG02_SLAB_COMM) takes the steel grade its quality record now has
	 * (TBB02_SLAB_QLTY.STL_GRD) and the order flag; a message when the slab is unknown.
	 */
	public static ResultSet slabGradeChanged(Connection conn, String slabNo, String ordFl, String code, String msg)
			throws SQLException {
		int n = columnsOnly(conn) ? 1 : update(conn, "UPDATE TBG02_SLAB_COMM S SET STL_GRD = NVL((SELECT Q.STL_GRD FROM TBB02_SLAB_QLTY Q"
				+ " WHERE Q.SLAB_NO = S.SLAB_NO), STL_GRD), ORD_FL = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ?", ordFl, slabNo);
		return answer(conn, new Object[] { slabNo, ordFl, null, n == 0 ? "slab " + slabNo + " not found" : null });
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
	 * message): keeps the decision of a slab (TBG02_SLAB_COMM: chemistry, shape and total grade,
	 * output type).
	 */
	public static ResultSet decideSlab(Connection conn, String slabNo, String ingrGrd, String shapeGrd, String ingrExt,
			String shapeExt, String totGrd, String popOrd, String user, String outTp, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_SLAB_COMM SET SLAB_INGR_DEC_GRD = ?, EXTSHAPE_GRD = ?, SLAB_TOT_DEC_GRD = ?, SLAB_OUT_TP = ?, MOD_DDTT = SYSDATE"
					+ " WHERE SLAB_NO = ?", new Object[] { ingrGrd, shapeGrd, totGrd, outTp, slabNo });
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

	/** The current time as the text the quality tables keep (yyyyMMddHHmmss). */
	private static final String NOW = "TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS')";

	/**
	 * PKG_QUALITY_IF.NCRS_STOCK(kind, OUT code, OUT message) of NIB020251: the stock state of the
	 * decided coils: each decided coil (TOT_DEC_GRD) that lies in a yard (CUR_LOAD_LOC) and is not
	 * shipped is checked in stock now (STOCK_CHK_DTIME).
	 */
	public static ResultSet ncrsStock(Connection conn, String kind, String code, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBH02_COIL_COMM SET STOCK_CHK_DTIME = " + NOW + ", MOD_DDTT = SYSDATE WHERE TOT_DEC_GRD IS NOT NULL"
					+ " AND CUR_LOAD_LOC IS NOT NULL AND SHIP_DTIME IS NULL");
		}
		return answer(conn, new Object[] { kind, null, null });
	}

	/**
	 * PKG_QUALITY_IF.JUDGE_RESPONSE(OUT message) of UIB020250: the judgement is answered: the
	 * samples (TBB02_SMP) of the coils decided (TOT_DEC_GRD) that are not decided yet are decided now.
	 */
	public static ResultSet judgeResponse(Connection conn, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBB02_SMP S SET QLTY_DCS_YN = 'Y', QLTY_DCS_DTIME = " + NOW + ", MOD_DDTT = SYSDATE WHERE NVL(S.QLTY_DCS_YN, 'N') <> 'Y'"
					+ " AND EXISTS (SELECT 1 FROM TBH02_COIL_COMM C WHERE C.COIL_NO = S.COIL_NO AND C.TOT_DEC_GRD IS NOT NULL)");
		}
		return answer(conn, new Object[] { null });
	}

	/**
	 * PKG_QUALITY_DSN.APPLY_CUST_INGR(spec number, kind, copy kind, user, OUT message) of
	 * UIB010030: the chemistry of the kind of the customer spec (TBB01_CUST_INGR) becomes the
	 * customer chemistry (TBB01_ORD_INGR, DSN_KIND 1) of the order lines not yet confirmed that are
	 * designed on that spec (TBB01_ORD_DSN.CUST_SPEC_NO, directly or through the spec's chemistry
	 * number TBB01_CUST_SPEC.CUST_SPEC_NO_INGR), replacing theirs. A message when the spec has no
	 * chemistry of that kind.
	 */
	public static ResultSet applyCustIngr(Connection conn, String specNo, String nfTp, String copyTp, String user, String msg)
			throws SQLException {
		String error = null;
		if (!columnsOnly(conn)) {
			String lines = " FROM TBB01_ORD_DSN D WHERE NVL(D.CONFIRM_STAT, 'W') <> 'C' AND (D.CUST_SPEC_NO = ? OR D.CUST_SPEC_NO IN"
					+ " (SELECT P.CUST_SPEC_NO FROM TBB01_CUST_SPEC P WHERE P.CUST_SPEC_NO_INGR = ?))";
			if (first(conn, "SELECT CHEM_CD FROM TBB01_CUST_INGR WHERE CUST_SPEC_NO = ? AND NF_TP = ?", specNo, nfTp) == null) {
				error = "customer spec " + specNo + " has no chemistry of kind " + nfTp;
			} else {
				update(conn, "DELETE FROM TBB01_ORD_INGR O WHERE O.DSN_KIND = '1' AND EXISTS (SELECT 1" + lines + " AND D.ORD_NO = O.ORD_NO"
						+ " AND D.ORD_SEQ = O.ORD_SEQ)", specNo, specNo);
				update(conn, "INSERT INTO TBB01_ORD_INGR (ORD_NO, ORD_SEQ, DSN_KIND, CHEM_CD, CHEM_MIN, CHEM_MAX, REG_NM, REG_DDTT) SELECT D.ORD_NO,"
						+ " D.ORD_SEQ, '1', I.CHEM_CD, I.CHEM_MIN, I.CHEM_MAX, ?, SYSDATE" + lines.replaceFirst("WHERE", "JOIN TBB01_CUST_INGR I ON I.CUST_SPEC_NO = ?"
						+ " AND I.NF_TP = ? WHERE"), user, specNo, nfTp, specNo, specNo);
			}
		}
		return answer(conn, new Object[] { specNo, nfTp, copyTp, user, error });
	}

	/**
	 * PKG_QUALITY_DSN.APPLY_PROC_INGR(grade, L2 flag, OUT code, OUT message) of UIB010052: the
	 * process chemistry of the factory grade (TBB01_PROC_INGR, each of its codes) becomes the
	 * factory chemistry of those codes (TBB01_FAC_INGR), replacing it. A message when the grade has
	 * no process chemistry.
	 */
	public static ResultSet applyProcIngr(Connection conn, String grade, String l2Flag, String code, String msg)
			throws SQLException {
		String error = null;
		if (!columnsOnly(conn)) {
			if (first(conn, "SELECT FAC_CODE FROM TBB01_PROC_INGR WHERE FAC_STL_GRD = ?", grade) == null) {
				error = "factory grade " + grade + " has no process chemistry";
			} else {
				update(conn, "DELETE FROM TBB01_FAC_INGR WHERE FAC_STL_GRD = ? AND FAC_CODE IN (SELECT FAC_CODE FROM TBB01_PROC_INGR WHERE FAC_STL_GRD = ?)",
						grade, grade);
				update(conn, "INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, COMP_YN, CHEM_AIM, CHEM_MIN, CHEM_MAX, REG_NM, REG_DDTT)"
						+ " SELECT FAC_STL_GRD, FAC_CODE, CHEM_CD, COMP_YN, CHEM_AIM, CHEM_MIN, CHEM_MAX, NVL(MOD_NM, REG_NM), SYSDATE FROM TBB01_PROC_INGR"
						+ " WHERE FAC_STL_GRD = ?", grade);
			}
		}
		return answer(conn, new Object[] { grade, l2Flag, null, error });
	}

	/**
	 * PKG_QUALITY_RST.JUDGE_TEST_CONDITION(charge, OUT message) of UIB020235: one coil of a charge
	 * is tested: when none of the coils rolled from the charge's slabs has a sample (TBB02_SMP) or
	 * is marked for one (SAMPL_PICK_YN Y), the first of them is marked. A message when the charge
	 * has no coils.
	 */
	public static ResultSet judgeTestCondition(Connection conn, String chargeNo, String msg) throws SQLException {
		String error = null;
		if (!columnsOnly(conn)) {
			String coils = " FROM TBH02_COIL_COMM C JOIN TBG02_SLAB_COMM S ON S.SLAB_NO = C.SLAB_NO WHERE S.CHARGE_NO = ?";
			String coil = first(conn, "SELECT MIN(C.COIL_NO)" + coils, chargeNo);
			if (coil == null) {
				error = "charge " + chargeNo + " has no coils";
			} else if (first(conn, "SELECT C.COIL_NO" + coils + " AND (C.SAMPL_PICK_YN = 'Y' OR EXISTS (SELECT 1 FROM TBB02_SMP M WHERE M.COIL_NO = C.COIL_NO))",
					chargeNo) == null) {
				update(conn, "UPDATE TBH02_COIL_COMM SET SAMPL_PICK_YN = 'Y', MOD_DDTT = SYSDATE WHERE COIL_NO = ?", coil);
			}
		}
		return answer(conn, new Object[] { chargeNo, error });
	}

	/**
	 * PKG_QUALITY_RST.SAMPLE_SLAB(slab, OUT sample, OUT cut location, OUT message) of UIB020035:
	 * orders a sample of the slab (TBB02_SMP, numbered as the slab, cut location S, progress S)
	 * unless it has one, and answers it; a message when the slab is unknown.
	 */
	public static ResultSet sampleSlab(Connection conn, String slabNo, String o2, String o3, String msg) throws SQLException {
		if (!columnsOnly(conn) && first(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo) == null) {
			return answer(conn, new Object[] { slabNo, null, null, "slab " + slabNo + " not found" });
		}
		if (!columnsOnly(conn)) {
			update(conn, "INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, SMP_PROG_CD, REG_DDTT) SELECT ?, 'S', 'S', SYSDATE FROM DUAL"
					+ " WHERE NOT EXISTS (SELECT 1 FROM TBB02_SMP WHERE SMP_NO = ? AND SMP_CUT_LOC = 'S')", slabNo, slabNo);
		}
		return answer(conn, new Object[] { slabNo, slabNo, "S", null });
	}

	/**
	 * PKG_QUALITY_IF.L2_MATERIAL_POINTER(coil, OUT message) of UIB020237: the coil's number goes
	 * to the hot-mill Level 2 again, as changed (TBH06_L2_COIL_NO_INS, SEND_CLF 2) from its place in
	 * the mill plan (TBF02_SPEC_MILL); a message when the coil is not in the plan.
	 */
	public static ResultSet l2MaterialPointer(Connection conn, String coilNo, String msg) throws SQLException {
		int n = columnsOnly(conn) ? 1 : update(conn, "INSERT INTO TBH06_L2_COIL_NO_INS (SET_SEQ, TRANS_DTIME, SEND_CLF, ROLL_MANA_NO, ROLL_SLAB_SEQ,"
				+ " SLAB_NO, COIL_NO, SEND_YN) SELECT L2_COIL_NO_SET_SEQ.NEXTVAL, " + NOW + ", '2', ROLL_MANA_NO, ROLL_SLAB_SEQ, SLAB_NO, COIL_NO, 'N'"
				+ " FROM TBF02_SPEC_MILL WHERE COIL_NO = ?", coilNo);
		return answer(conn, new Object[] { coilNo, n == 0 ? "coil " + coilNo + " not in the mill plan" : null });
	}

	/**
	 * PKG_QUALITY_IF.CHECK_DONE(coil, user, OUT message) of UIB020236: the coil is quality-checked
	 * (TBH02_COIL_COMM.QK_FL 1) by the user; a message when the coil is unknown.
	 */
	public static ResultSet checkDone(Connection conn, String coilNo, String user, String msg) throws SQLException {
		int n = columnsOnly(conn) ? 1
				: update(conn, "UPDATE TBH02_COIL_COMM SET QK_FL = '1', QK_EMP_ID = ?, MOD_DDTT = SYSDATE WHERE COIL_NO = ?", user, coilNo);
		return answer(conn, new Object[] { coilNo, user, n == 0 ? "coil " + coilNo + " not found" : null });
	}

	/**
	 * PKG_QUALITY_IF.CHECK_ALL_DONE(OUT message) of UIB020236: the checked coils (QK_FL 1) take the
	 * thickness and width decided for them (DCS_THK, DCS_WTH) as their size.
	 */
	public static ResultSet checkAllDone(Connection conn, String msg) throws SQLException {
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBH02_COIL_COMM SET COIL_THK = NVL(DCS_THK, COIL_THK), COIL_WTH = NVL(DCS_WTH, COIL_WTH), MOD_DDTT = SYSDATE"
					+ " WHERE QK_FL = '1' AND (DCS_THK IS NOT NULL OR DCS_WTH IS NOT NULL)");
		}
		return answer(conn, new Object[] { null });
	}

	/**
	 * PKG_QUALITY_IF.RESAMPLE_DONE(coil, sample, reason, user, OUT message) of UIB020172: the
	 * re-sampling of the coil's sample is done: its mark (RE_SMP_YN) is taken off and the work is
	 * noted (SMP_WORK_NM, SMP_WORK_DTIME); a message when the coil has no such sample.
	 */
	public static ResultSet resampleDone(Connection conn, String coilNo, String smpNo, String reason, String user, String msg)
			throws SQLException {
		int n = columnsOnly(conn) ? 1 : update(conn, "UPDATE TBB02_SMP SET RE_SMP_YN = 'N', SMP_WORK_NM = ?, SMP_WORK_DTIME = " + NOW
				+ ", MOD_DDTT = SYSDATE WHERE SMP_NO = ? AND COIL_NO = ?", user, smpNo, coilNo);
		return answer(conn, new Object[] { coilNo, smpNo, reason, user, n == 0 ? "sample " + smpNo + " of coil " + coilNo + " not found" : null });
	}

	/**
	 * PKG_QUALITY_RST.REHEAT_INSTRUCTION(grade, charge, sequence, OUT message) of UIB030202: the
	 * analysis of that sequence of the charge (TBB02_CHARGE_CHEM) is held against the limits of the
	 * steel grade (TBB01_FAC_INGR); the charge's chemistry decision (TBG02_CHARGE_COMM.CHEM_DEC_CD)
	 * becomes 1 within them, else 2, and the message (the instruction back to refining) names each
	 * element out of its limits, NULL when none is; a message when the charge has no such analysis.
	 */
	public static ResultSet reheatInstruction(Connection conn, String grade, String chargeNo, String chemSeq, String msg)
			throws SQLException {
		if (!columnsOnly(conn) && first(conn, "SELECT CHEM_CD FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = ? AND CHEM_SEQ = ?", chargeNo, chemSeq) == null) {
			return answer(conn, new Object[] { grade, chargeNo, chemSeq, "charge " + chargeNo + " has no analysis " + chemSeq });
		}
		String out = columnsOnly(conn) ? null : first(conn, "SELECT LISTAGG(CH.CHEM_CD || ' ' || CH.CHEM_VAL || ' not in ' || F.CHEM_MIN || '~' || F.CHEM_MAX, '; ')"
				+ " WITHIN GROUP (ORDER BY CH.CHEM_CD) FROM TBB02_CHARGE_CHEM CH JOIN TBB01_FAC_INGR F ON F.FAC_STL_GRD = ? AND F.CHEM_CD = CH.CHEM_CD"
				+ " WHERE CH.CHARGE_NO = ? AND CH.CHEM_SEQ = ? AND (CH.CHEM_VAL < F.CHEM_MIN OR CH.CHEM_VAL > F.CHEM_MAX)", grade, chargeNo, chemSeq);
		if (!columnsOnly(conn)) {
			update(conn, "UPDATE TBG02_CHARGE_COMM SET CHEM_DEC_CD = ?, MOD_DDTT = SYSDATE WHERE CHARGE_NO = ?", out == null ? "1" : "2", chargeNo);
		}
		return answer(conn, new Object[] { grade, chargeNo, chemSeq, out });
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
