package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * What the stand-ins of the plant database's stored procedures share. H2 runs a procedure as a
 * Java method taking the connection and one argument per '?'; OUT parameters come back as the
 * single row of the result set it returns, column i being parameter i.
 */
class Procs {

	/**
	 * @return true when H2 only asks for the result's columns
	 */
	static boolean columnsOnly(Connection conn) throws SQLException {
		return "jdbc:columnlist:connection".equals(conn.getMetaData().getURL());
	}

	/**
	 * @return the result's columns P1 to Pn, one per parameter
	 */
	static SimpleResultSet columns(int count) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= count; i++) {
			rs.addColumn("P" + i, Types.VARCHAR, 4000, 0);
		}
		return rs;
	}

	/**
	 * @return the result holding the row, column i being parameter i
	 */
	static ResultSet answer(Connection conn, Object... row) throws SQLException {
		SimpleResultSet rs = columns(row.length);
		if (!columnsOnly(conn)) {
			rs.addRow(row);
		}
		return rs;
	}

	static int update(Connection conn, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}

	/**
	 * @return the first column of the query's first row, or null
	 */
	static String first(Connection conn, String sql, Object... keys) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < keys.length; i++) {
				ps.setObject(i + 1, keys[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
