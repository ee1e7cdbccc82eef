package core.rfid;

import core.util.DBUtil;
import core.util.PropertyUtil;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.junit.BeforeClass;

/**
 * Points the daemons at an in-memory H2 database of the tests' own (each test class runs in a JVM
 * of its own) and gives short timeouts; SQL goes through the daemons' own connection pool.
 */
public abstract class LinkTestSupport {

	@BeforeClass
	public static void pointAtTestDatabase() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open,
		// because every helper closes its connection after each statement. MODE=Oracle serves
		// NEXTVAL, SYSDATE, NVL and DUAL.
		PropertyUtil.setProperty("DB_URL", "jdbc:h2:mem:core;MODE=Oracle;DB_CLOSE_DELAY=-1");
		PropertyUtil.setProperty("ACU_TIMEOUT", "1000");
	}

	/**
	 * Returns the update count. Each call takes its own pooled connection and gives it back.
	 */
	static int sql(String sql, Object... params) throws Exception {
		Connection conn = DBUtil.getConnection();
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			return stmt.executeUpdate();
		} finally {
			// No result set to close for an update.
			DBUtil.close(null, stmt, conn);
		}
	}

	/** The first column of the first row, or null when there is no row. */
	static String value(String sql, Object... params) throws Exception {
		Connection conn = DBUtil.getConnection();
		PreparedStatement stmt = conn.prepareStatement(sql);
		ResultSet rs = null;
		try {
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			rs = stmt.executeQuery();
			// Any further rows and columns are ignored.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			DBUtil.close(rs, stmt, conn);
		}
	}

	/** Polls the query until it gives the expected value, for at most 20 s; returns the last value. */
	static String waitFor(String expected, String sql, Object... params) throws Exception {
		String last = null;
		// Checks every 100 ms. After 20 s the last value read is returned, which may be null or
		// something other than expected, and the caller's assertion then fails.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			last = value(sql, params);
			if (expected.equals(last))
				break;
		}
		return last;
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port. The socket is closed again so that the daemon
		// under test can bind that port.
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	/** A link on this machine whose send port is its receive port, with a 40-char header. */
	static Hashtable link(String l2Id, int port, String factCd, String askYn) {
		// HD_LEN 40 is the length of the answer line that RecvControlTest expects.
		Hashtable config = new Hashtable();
		config.put("L2_ID", l2Id);
		config.put("L2_ADDR", "127.0.0.1");
		config.put("L2_SEND_PORT", String.valueOf(port));
		config.put("L2_RECV_PORT", String.valueOf(port));
		config.put("FACT_CD", factCd);
		config.put("HD_LEN", "40");
		config.put("RECV_ASK_YN", askYn);
		config.put("SEND_ASK_YN", askYn);
		config.put("END_FLAG_YN", "Y");
		return config;
	}
}
