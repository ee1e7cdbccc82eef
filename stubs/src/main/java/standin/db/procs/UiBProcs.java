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
public class UiBProcs {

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
		if (!columnList(conn)) {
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
		if (!columnList(conn)) {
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
		if (!columnList(conn)) {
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
		if (!columnList(conn)) {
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
		if (!columnList(conn)) {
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
		String result = columnList(conn) ? null : judge(conn, chargeNo);
		return answer(conn, new Object[] { chargeNo, result, null });
	}

	/**
	 * PKG_QUALITY_RST.JUDGE_CHARGE_CHEM_BY(charge, kind, OUT code, OUT message): the same
	 * judgement, asked for from the slab side (kind 2).
	 */
	public static ResultSet judgeChargeChemBy(Connection conn, String chargeNo, String kind, String code, String msg)
			throws SQLException {
		String result = columnList(conn) ? null : judge(conn, chargeNo);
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
		if (!columnList(conn)) {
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
		if (!columnList(conn)) {
			update(conn, "UPDATE TBB02_CRET SET ZB_SEND_YN = 'Y', MOD_DDTT = SYSDATE WHERE CRET_NO = ?", new Object[] { cretNo });
		}
		return answer(conn, new Object[] { cretNo, null });
	}

	private static boolean columnList(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}

	/**
	 * One row, column i holding parameter i (columns only when H2 asks for the column list).
	 */
	private static ResultSet answer(Connection conn, Object[] params) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < params.length; i++) {
			rs.addColumn("P" + (i + 1), Types.VARCHAR, 4000, 0);
		}
		if (columnList(conn)) {
			return rs;
		}
		Object[] row = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			row[i] = params[i] == null ? null : params[i].toString();
		}
		rs.addRow(row);
		return rs;
	}

	private static int update(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
