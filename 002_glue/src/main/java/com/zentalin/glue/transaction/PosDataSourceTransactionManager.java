package com.zentalin.glue.transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import com.zentalin.glue.dao.PosDaoException;

/**
 * Thread-bound transactions: the first statement of a thread on a data source opens a connection
 * without auto-commit, and every later statement of the thread on that data source joins it until
 * the transaction is committed or rolled back.
 */
public class PosDataSourceTransactionManager implements PosTransactionManager {

	private static final ThreadLocal bound = new ThreadLocal() {
		protected Object initialValue() {
			return new IdentityHashMap();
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
		end(dataSource, false);
	}

	/**
	 * @return the connection of the current transaction on the data source
	 */
	public static Connection getConnection(DataSource dataSource) {
		Map connections = (Map) bound.get();
		Connection conn = (Connection) connections.get(dataSource);
		if (conn == null) {
			try {
				conn = dataSource.getConnection();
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
		for (Iterator it = new IdentityHashMap(connections).keySet().iterator(); it.hasNext();) {
			try {
				end((DataSource) it.next(), commit);
			} catch (PosDaoException e) {
				failure = e;
				commit = false;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	/**
	 * Takes the transactions away from the current thread, so that a new unit of work starts.
	 */
	public static Map suspend() {
		Map connections = (Map) bound.get();
		bound.set(new IdentityHashMap());
		return connections;
	}

	public static void resume(Map connections) {
		bound.set(connections);
	}

	private static void end(DataSource dataSource, boolean commit) {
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
			try {
				conn.close();
			} catch (SQLException e) {
				// the connection is given up either way
			}
		}
	}
}
