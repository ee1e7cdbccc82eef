package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's stored procedures that the slab-design and order code
 * (xin.glue.ui.D, xin.glue.nui.D, xin.glue.ui.E, xin.glue.nui.E) calls. Each works on the tables
 * the caller evidently relies on and returns the OUT values as the single row of a result set,
 * column i being parameter i.
 */
public class UiDEProcs extends Procs {




	/**
	 * PKG_E_ORDSTS.HCOILCOMM02_D(order no, order seq, OUT message), run by the order
	 * recalculation (NIE012100) before it adds up the order's weights: the pieces
	 * (TBH02_COIL_COMM_D) of the order's coils that have no weight yet share their coil's weight
	 * evenly. The message is NULL.
	 */
	public static ResultSet hcoilcomm02D(Connection conn, String ordNo, String ordSeq, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		update(conn, "UPDATE TBH02_COIL_COMM_D D SET COIL_WGT = (SELECT TRUNC(C.COIL_WGT / (SELECT COUNT(*) FROM TBH02_COIL_COMM_D N WHERE N.COIL_NO = C.COIL_NO)) FROM TBH02_COIL_COMM C WHERE C.COIL_NO = D.COIL_NO) "
				+ "WHERE D.COIL_WGT IS NULL AND D.COIL_NO IN (SELECT COIL_NO FROM TBH02_COIL_COMM WHERE ORD_NO = ? AND ORD_SEQ = ?)", ordNo, ordSeq);
		rs.addRow(ordNo, ordSeq, null);
		return rs;
	}

	/**
	 * PKG_E_REP.SERVEAS(material no, order no, order seq, steel-grade sign, chemistry sign,
	 * material sign, strength sign, registrant, OUT message), run by the result report
	 * (NIE031045) for a material that is to serve the order: a slab (TBG02_SLAB_COMM) or coil
	 * (TBH02_COIL_COMM) takes the order, keeping the one it had as its former order, and the move
	 * goes into the order history. The message tells why nothing was done: unknown material or
	 * order, or a steel grade other than the order's without the steel-grade sign Y; it is NULL
	 * when the material was moved.
	 */
	public static ResultSet serveAs(Connection conn, String matNo, String ordNo, String ordSeq, String signStl, String signChem,
			String signMat, String signStrength, String regId, String msg) throws SQLException {
		SimpleResultSet rs = columns(9);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean slab = first(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", matNo) != null;
		boolean coil = !slab && first(conn, "SELECT COIL_NO FROM TBH02_COIL_COMM WHERE COIL_NO = ?", matNo) != null;
		String ordGrd = first(conn, "SELECT NVL(STL_GRD, '*') FROM TBE02_ORD_PRC WHERE ORD_NO = ? AND ORD_SEQ = ?", ordNo, ordSeq);
		String error = null;
		if (!slab && !coil) {
			error = "material " + matNo + " not found";
		} else if (ordGrd == null) {
			error = "order " + ordNo + "-" + ordSeq + " not found";
		} else {
			String table = slab ? "TBG02_SLAB_COMM" : "TBH02_COIL_COMM";
			String key = slab ? "SLAB_NO" : "COIL_NO";
			String matGrd = first(conn, "SELECT STL_GRD FROM " + table + " WHERE " + key + " = ?", matNo);
			if (!"Y".equals(signStl) && !"*".equals(ordGrd) && !ordGrd.equals(matGrd)) {
				error = "steel grade " + matGrd + " of " + matNo + " is not " + ordGrd + " of the order";
			} else {
				String type = slab ? "TM" : "AR";
				update(conn, "INSERT INTO TBE02_ORD_HIS (HIS_KIND, MAT_KIND, ORD_NO, ORD_SEQ, BEF_ORD_NO, BEF_ORD_SEQ, MAT_NO, MAT_TYPE, PGM_ID) "
						+ "SELECT 'S', ?, ?, ?, ORD_NO, ORD_SEQ, " + key + ", ?, 'NIE03_SERVEAS' FROM " + table + " WHERE " + key + " = ?",
						type, ordNo, ordSeq, type, matNo);
				update(conn, "UPDATE " + table + " SET BF_ORD_NO = ORD_NO, BF_ORD_SEQ = ORD_SEQ, ORD_NO = ?, ORD_SEQ = ?, ORD_FL = '1', "
						+ "MOD_PGM_ID = 'NIE03_SERVEAS', MOD_DDTT = SYSDATE WHERE " + key + " = ?", ordNo, ordSeq, matNo);
			}
		}
		rs.addRow(matNo, ordNo, ordSeq, signStl, signChem, signMat, signStrength, regId, error);
		return rs;
	}
	/**
	 * PKG_D_DSN.SLABDN_ASSEMBLE(designed slabs "a|b|...|", slabs per assembled slab, -, -, OUT
	 * assembled slabs, OUT message), run by the assembly of designed slabs (UID010030...): the
	 * slabs (TBD01_SLABDN_RST), taken in groups of the count, each become the children
	 * (P_DSN_SLAB_NO) of a new assembled slab (COMB_YN Y, "A" and the first child's number) that
	 * has their length and weight summed. The message tells why nothing was done (count not a
	 * number below 2, fewer slabs than a group, a slab unknown or already assembled); it is NULL
	 * when the slabs were assembled.
	 */
	public static ResultSet slabdnAssemble(Connection conn, String slabs, String count, String p3, String p4, String out5, String out6) throws SQLException {
		SimpleResultSet rs = columns(6);
		if (columnsOnly(conn)) {
			return rs;
		}
		java.util.List<String> list = new java.util.ArrayList<String>();
		for (String no : (slabs == null ? "" : slabs).split("\\|")) {
			if (no.trim().length() > 0) {
				list.add(no.trim());
			}
		}
		int n = 0;
		try {
			n = Integer.parseInt(count == null ? "" : count.trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		String error = null;
		if (n < 2) {
			error = "assemble count " + count + " is not a number of 2 or more";
		} else if (list.size() < n) {
			error = "select at least " + n + " slabs";
		} else {
			for (String no : list) {
				if (first(conn, "SELECT DSN_SLAB_NO FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = ? AND NVL(COMB_YN, 'N') <> 'Y' AND P_DSN_SLAB_NO IS NULL", no) == null) {
					error = "slab " + no + " is unknown or already assembled";
					break;
				}
			}
		}
		StringBuilder made = new StringBuilder();
		if (error == null) {
			for (int g = 0; g + n <= list.size(); g += n) {
				String parent = "A" + list.get(g);
				update(conn, "INSERT INTO TBD01_SLABDN_RST (DSN_SLAB_NO, ORD_NO, ORD_SEQ, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, SLAB_TRMTH_TP, GRAVITY, AUTODSN_YN, "
						+ "COIL_PACK_WGT_MIN, COIL_PACK_WGT_MAX, FAC_STL_GRD, COIL_THK, COIL_WTH, COIL_LEN, COIL_WGT, PROC_PATH, HCR_YN, EMGMTR_YN, FAC_STL_GRP, COMB_YN, "
						+ "COIL_INDIA, COIL_OUTDIA, KEEPWARM_YN, PROD_LINE, C_COIL_THK, C_COIL_WTH, REG_DDTT) "
						+ "SELECT ?, F.ORD_NO, F.ORD_SEQ, F.SLAB_THK, F.SLAB_WTH, (SELECT SUM(SLAB_LEN) FROM TBD01_SLABDN_RST WHERE INSTR(?, '|' || DSN_SLAB_NO || '|') > 0), "
						+ "(SELECT SUM(SLAB_WGT) FROM TBD01_SLABDN_RST WHERE INSTR(?, '|' || DSN_SLAB_NO || '|') > 0), F.SLAB_TRMTH_TP, F.GRAVITY, F.AUTODSN_YN, "
						+ "F.COIL_PACK_WGT_MIN, F.COIL_PACK_WGT_MAX, F.FAC_STL_GRD, F.COIL_THK, F.COIL_WTH, F.COIL_LEN, F.COIL_WGT, F.PROC_PATH, F.HCR_YN, F.EMGMTR_YN, "
						+ "F.FAC_STL_GRP, 'Y', F.COIL_INDIA, F.COIL_OUTDIA, F.KEEPWARM_YN, F.PROD_LINE, F.C_COIL_THK, F.C_COIL_WTH, SYSDATE FROM TBD01_SLABDN_RST F WHERE F.DSN_SLAB_NO = ?",
						parent, group(list, g, n), group(list, g, n), list.get(g));
				update(conn, "UPDATE TBD01_SLABDN_RST SET P_DSN_SLAB_NO = ?, MOD_DDTT = SYSDATE WHERE INSTR(?, '|' || DSN_SLAB_NO || '|') > 0", parent, group(list, g, n));
				made.append(parent).append('|');
			}
		}
		rs.addRow(slabs, count, p3, p4, error == null ? made.toString() : null, error);
		return rs;
	}

	/** "|a|b|" of n slabs of the list from g on. */
	private static String group(java.util.List<String> list, int g, int n) {
		StringBuilder s = new StringBuilder("|");
		for (int i = g; i < g + n; i++) {
			s.append(list.get(i)).append('|');
		}
		return s.toString();
	}

	/**
	 * PKG_D_DSN.INGR_DESIGN(), run by the confirmation of the chemistry design of the cast design
	 * from plate slabs (UID030010): the order designs (TBB01_ORD_DSN) still waiting (W) of the
	 * orders in that design (TBD01_MATDN_RST2) are confirmed (C). Returns their count.
	 */
	public static int ingrDesign(Connection conn) throws SQLException {
		return update(conn, "UPDATE TBB01_ORD_DSN D SET CONFIRM_STAT = 'C', CONFIRM_ID = 'UID030010', CONFIRM_DTIME = TO_CHAR(SYSDATE, 'YYYYMMDDHH24MISS'), MOD_DDTT = SYSDATE "
				+ "WHERE D.CONFIRM_STAT = 'W' AND EXISTS (SELECT 1 FROM TBD01_MATDN_RST2 M WHERE M.ORD_NO = D.ORD_NO AND M.ORD_SEQ = D.ORD_SEQ)");
	}

	/**
	 * PKG_D_DSN.ROLL_WORK_SLAB(slab in the plan, slab to take its place, operator, OUT answer), run
	 * by UID080010: the second slab takes the place of the first, a slab of the mill plan
	 * (TBF02_SPEC_MILL) still waiting (A). The answer is "Y" when the slab was replaced, else why not
	 * (the first slab not waiting in the plan, the second one already planned).
	 */
	public static ResultSet rollWorkSlab(Connection conn, String slab1, String slab2, String user, String answer) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		String result;
		if (first(conn, "SELECT SLAB_NO FROM TBF02_SPEC_MILL WHERE SLAB_NO = ? AND STATUS_CD = 'A'", slab1) == null) {
			result = "slab " + slab1 + " is not waiting in the mill plan";
		} else if (first(conn, "SELECT SLAB_NO FROM TBF02_SPEC_MILL WHERE SLAB_NO = ? AND STATUS_CD IN ('A', 'B')", slab2) != null) {
			result = "slab " + slab2 + " is already in the mill plan";
		} else {
			update(conn, "UPDATE TBF02_SPEC_MILL SET SLAB_NO = ?, MOD_DDTT = SYSDATE WHERE SLAB_NO = ? AND STATUS_CD = 'A'", slab2, slab1);
			result = "Y";
		}
		rs.addRow(slab1, slab2, user, result);
		return rs;
	}
}
