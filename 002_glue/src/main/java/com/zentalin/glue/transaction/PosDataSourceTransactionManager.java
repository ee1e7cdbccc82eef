package com.zentalin.glue.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import com.zentalin.glue.dao.PosDaoException;

/**
 * Thread-bound transactions: the first statement of a thread on a data source opens a connection
 * without auto-commit, and every later statement of the thread on that data source joins it until
 * the transaction is committed or rolled back. A nested service that joins the transaction marks
 * its start with savepoints, and a rollback inside it undoes only its own work.
 */
public class PosDataSourceTransactionManager implements PosTransactionManager {

	/**
	 * Connections are keyed by the identity of the DataSource object, so two equal but distinct
	 * data sources each get their own connection.
	 */
	private static final ThreadLocal bound = new ThreadLocal() {
		protected Object initialValue() {
			return new IdentityHashMap();
		}
	};

	/** The savepoints of the nested services running on the thread, innermost last. */
	private static final ThreadLocal nested = new ThreadLocal() {
		protected Object initialValue() {
			return new ArrayList();
		}
	};

	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void commit() {
		end(dataSource, true);
	}

	public void rollback() {
		List scopes = (List) nested.get();
		// Outside a nested service the whole transaction ends. Inside one, only the work since
		// that service's savepoints is undone, and the connection stays open.
		if (scopes.isEmpty()) {
			end(dataSource, false);
		} else {
			rollback((Map) scopes.get(scopes.size() - 1), dataSource);
		}
	}

	/**
	 * @return the connection of the current transaction on the data source
	 */
	public static Connection getConnection(DataSource dataSource) {
		Map connections = (Map) bound.get();
		Connection conn = (Connection) connections.get(dataSource);
		// The first use on the thread opens the connection. Later calls get the same one until end
		// removes it.
		if (conn == null) {
			try {
				conn = dataSource.getConnection();
				// With auto-commit off, the statements form one transaction that only commit or
				// rollback ends.
				conn.setAutoCommit(false);
			} catch (SQLException e) {
				throw new PosDaoException("Connection can not be opened", e);
			}
			connections.put(dataSource, conn);
		}
		return conn;
	}

	/**
	 * @return true when the current thread has a transaction on a data source
	 */
	public static boolean isBound() {
		return !((Map) bound.get()).isEmpty();
	}

	/**
	 * Ends every transaction of the current thread.
	 */
	public static void endAll(boolean commit) {
		Map connections = (Map) bound.get();
		PosDaoException failure = null;
		// Walks a copy because end removes entries from the bound map.
		for (Iterator it = new IdentityHashMap(connections).keySet().iterator(); it.hasNext();) {
			try {
				end((DataSource) it.next(), commit);
			} catch (PosDaoException e) {
				failure = e;
				// After one failure, the remaining connections are rolled back, not committed. The
				// last failure is thrown once every connection is ended.
				commit = false;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	/**
	 * Marks the start of a nested service in the transactions of the current thread.
	 *
	 * @return the savepoint of each data source; a connection opened later has none
	 */
	public static Map savepoint() {
		Map points = new IdentityHashMap();
		for (Iterator it = ((Map) bound.get()).entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				points.put(entry.getKey(), ((Connection) entry.getValue()).setSavepoint());
			} catch (SQLException e) {
				throw new PosDaoException("Savepoint can not be set", e);
			}
		}
		((List) nested.get()).add(points);
		return points;
	}

	/**
	 * Ends the nested service that savepoint marked; a failed one is undone up to its start.
	 */
	public static void release(Map points, boolean failed) {
		List scopes = (List) nested.get();
		// Pops the innermost scope, whatever points is passed, so release calls must come in the
		// reverse order of their savepoint calls.
		scopes.remove(scopes.size() - 1);
		// A connection opened after the savepoint has none, so it is rolled back entirely.
		for (Iterator it = ((Map) bound.get()).keySet().iterator(); failed && it.hasNext();) {
			rollback(points, (DataSource) it.next());
		}
	}

	/**
	 * Takes the transactions away from the current thread, so that a new unit of work starts.
	 */
	public static Object[] suspend() {
		// The old maps are returned as they are, for resume. The new unit of work must end its own
		// connections before resume, because resume drops the maps that suspend set.
		Object[] outer = { bound.get(), nested.get() };
		bound.set(new IdentityHashMap());
		nested.set(new ArrayList());
		return outer;
	}

	public static void resume(Object[] outer) {
		bound.set(outer[0]);
		nested.set(outer[1]);
	}

	private static void rollback(Map points, DataSource dataSource) {
		// conn is null when this data source has no transaction on the thread, and then nothing is
		// rolled back.
		Connection conn = (Connection) ((Map) bound.get()).get(dataSource);
		Savepoint point = (Savepoint) points.get(dataSource);
		try {
			if (point != null) {
				conn.rollback(point);
			} else if (conn != null) {
				conn.rollback();
			}
		} catch (SQLException e) {
			throw new PosDaoException("Transaction can not be rolled back", e);
		}
	}

	private static void end(DataSource dataSource, boolean commit) {
		// Removed first, so the thread is unbound even when commit or close fails.
		Connection conn = (Connection) ((Map) bound.get()).remove(dataSource);
		if (conn == null) {
			return;
		}
		try {
			if (commit) {
				conn.commit();
			} else {
				conn.rollback();
			}
		} catch (SQLException e) {
			throw new PosDaoException("Transaction can not be ended", e);
		} finally {
			// Closed in every case, also after a failed commit or rollback.
			try {
				conn.close();
			} catch (SQLException e) {
				// the connection is given up either way
			}
		}
	}
}
