package core.util;

import core.rfid.db.DBPool;
import core.rfid.db.DBPoolMgr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connections of the pool named DB_POOL_NAME, and quiet closing.
 */
public class DBUtil {

	public static Connection getConnection() throws SQLException {
		// The pool name is read on every call, so a changed property applies to the next
		// connection.
		String poolName = PropertyUtil.getProperty("DB_POOL_NAME");
		DBPool pool = DBPoolMgr.getPool(poolName);
		if (pool == null)
			throw new SQLException(new StringBuffer("no connection pool: ").append(poolName).toString());
		return pool.getConnection();
	}

	/**
	 * Closes whichever of the three is not null; errors are only logged.
	 */
	public static void close(ResultSet rs, Statement stmt, Connection conn) {
		// Each close has its own try, so one failure does not keep the others open. Dependents are
		// closed before the connection.
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			LogUtil.error("[DBUtil] ", e);
		}
		try {
			if (stmt != null)
				stmt.close();
		} catch (SQLException e) {
			LogUtil.error("[DBUtil] ", e);
		}
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			LogUtil.error("[DBUtil] ", e);
		}
	}
}
