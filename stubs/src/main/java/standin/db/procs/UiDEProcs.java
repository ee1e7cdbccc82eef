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
public class UiDEProcs {

	private static boolean columnsOnly(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}

	private static SimpleResultSet columns(int count) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= count; i++) {
			rs.addColumn("P" + i, Types.VARCHAR, 4000, 0);
		}
		return rs;
	}

	private static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}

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
	private static String one(Connection conn, String sql, String... keys) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < keys.length; i++) {
				ps.setString(i + 1, keys[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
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
		boolean slab = one(conn, "SELECT SLAB_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", matNo) != null;
		boolean coil = !slab && one(conn, "SELECT COIL_NO FROM TBH02_COIL_COMM WHERE COIL_NO = ?", matNo) != null;
		String ordGrd = one(conn, "SELECT NVL(STL_GRD, '*') FROM TBE02_ORD_PRC WHERE ORD_NO = ? AND ORD_SEQ = ?", ordNo, ordSeq);
		String error = null;
		if (!slab && !coil) {
			error = "material " + matNo + " not found";
		} else if (ordGrd == null) {
			error = "order " + ordNo + "-" + ordSeq + " not found";
		} else {
			String table = slab ? "TBG02_SLAB_COMM" : "TBH02_COIL_COMM";
			String key = slab ? "SLAB_NO" : "COIL_NO";
			String matGrd = one(conn, "SELECT STL_GRD FROM " + table + " WHERE " + key + " = ?", matNo);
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
}
