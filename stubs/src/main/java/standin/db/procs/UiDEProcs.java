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
}
