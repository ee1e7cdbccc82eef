package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's stored procedures that the hot-mill, roll-shop, coil-yard and
 * skin-pass code (xin.glue.ui.H, xin.glue.nui.H) calls. Each works on the tables the caller
 * evidently relies on and returns the OUT values as the single row of a result set, column i
 * being parameter i.
 */
public class UiHProcs {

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

	private static boolean exists(Connection conn, String sql, String key) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/**
	 * PKG_MILL_IF.NIB027010 and NIB02701X, its cancel (coil no, kind, OUT code, OUT message): hands
	 * a coil's common data to the quality side; answers "0" when the coil is known, else "1" with a
	 * message.
	 */
	public static ResultSet nib027010(Connection conn, String coilNo, String kind, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(4);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean known = coilNo != null && exists(conn, "SELECT 1 FROM TBH02_COIL_COMM WHERE COIL_NO = ?", coilNo);
		rs.addRow(coilNo, kind, known ? "0" : "1", known ? null : "coil " + coilNo + " not found");
		return rs;
	}

	/**
	 * PKG_MILL_IF.NIB028040(coil no, OUT code, OUT message): hands a coil's mill result to the
	 * quality side; answers "0" when the mill result exists, else "1" with a message.
	 */
	public static ResultSet nib028040(Connection conn, String coilNo, String code, String msg) throws SQLException {
		SimpleResultSet rs = columns(3);
		if (columnsOnly(conn)) {
			return rs;
		}
		boolean known = coilNo != null && exists(conn, "SELECT 1 FROM TBH02_MILL_RESULT WHERE COIL_NO = ?", coilNo);
		rs.addRow(coilNo, known ? "0" : "1", known ? null : "mill result of " + coilNo + " not found");
		return rs;
	}
}
