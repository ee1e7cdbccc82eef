/*
 * Runs SQL for query ids, whose text comes from the query manager, or for SQL given directly.
 * Every statement is prepared on the connection PosDataSourceTransactionManager holds for the data
 * source, so the work joins the thread's transaction. Statements are closed after each call, but
 * the connection is left open. Query rows are copied into a PosRowSetImpl, one LinkedHashMap per
 * row, with numbers, BLOBs and CLOBs converted by value.
 */
package com.zentalin.glue.dao;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.sequence.PosSequence;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.dao.vo.PosRowSetImpl;
import com.zentalin.glue.transaction.PosDataSourceTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * JDBC data access on a data source, inside the thread's transaction on it.
 */
public class PosJdbcDao implements PosGenericDao {

	/**
	 * SQL text and bind values are logged at debug under this logger name.
	 */
	private static final PosLog sqlLogger = PosLogFactory.getLogger("com.zentalin.glue.dao.PosJdbcTemplate");

	private DataSource dataSource;

	private PosQueryManager queryManager;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setQueryManager(PosQueryManager queryManager) {
		this.queryManager = queryManager;
	}

	public PosQueryManager getQueryManager() {
		return queryManager;
	}

	public PosRowSet find(String queryId) {
		return find(queryId, null);
	}

	public PosRowSet find(String queryId, PosParameter param) {
		// An undefined id throws PosDaoException before any statement is prepared.
		return query(queryId, sql(queryId), param);
	}

	public PosRowSet findByQueryStatement(String sql) {
		return findByQueryStatement(sql, null);
	}

	public PosRowSet findByQueryStatement(String sql, PosParameter param) {
		// The SQL text doubles as the name in error messages.
		return query(sql, sql, param);
	}

	public int insert(String queryId) {
		return insert(queryId, null);
	}

	public int insert(String queryId, PosParameter param) {
		return execute(queryId, sql(queryId), param);
	}

	public int update(String queryId) {
		return update(queryId, null);
	}

	public int update(String queryId, PosParameter param) {
		return execute(queryId, sql(queryId), param);
	}

	public int delete(String queryId) {
		return delete(queryId, null);
	}

	public int delete(String queryId, PosParameter param) {
		return execute(queryId, sql(queryId), param);
	}

	public int deleteByQueryStatement(String sql) {
		return deleteByQueryStatement(sql, null);
	}

	public int deleteByQueryStatement(String sql, PosParameter param) {
		return execute(sql, sql, param);
	}

	public CallableStatement getCallableStatement(String queryId) {
		String sql = sql(queryId);
		log(sql, null);
		try {
			// The statement stays open for the caller; only the connection belongs to the
			// transaction.
			return PosDataSourceTransactionManager.getConnection(dataSource).prepareCall(sql);
		} catch (SQLException e) {
			throw new PosDaoException("Query [" + queryId + "] can not be prepared: " + e.getMessage(), e);
		}
	}

	/**
	 * @return the connection of the thread's transaction; the caller may close it, which leaves it
	 *         to the transaction
	 */
	public Connection getDBConnection() {
		final Connection conn = PosDataSourceTransactionManager.getConnection(dataSource);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Ignoring close keeps the transaction's connection usable for its commit
						// or rollback; every other call goes to the real connection.
						if ("close".equals(method.getName())) {
							return null;
						}
						try {
							return method.invoke(conn, args);
						} catch (InvocationTargetException e) {
							// Unwrapped so callers see the SQLException itself, not the reflection
							// wrapper.
							throw e.getCause();
						}
					}
				});
	}

	public PosSequence getSequence() {
		// A new PosSequence on each call, working through this DAO.
		return new PosSequence(this);
	}

	private String sql(String queryId) {
		PosQueryDefinition definition = queryManager.getQueryDefinition(queryId);
		if (definition == null) {
			throw new PosDaoException("Query id [" + queryId + "] is not defined");
		}
		return definition.getQueryStatement();
	}

	private PosRowSet query(String name, String sql, PosParameter param) {
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, param);
			// The result set is not closed on its own; under JDBC, closing the statement in
			// finally closes it.
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			PosRowSetImpl rows = new PosRowSetImpl();
			while (rs.next()) {
				Map row = new LinkedHashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Keys are column labels, so aliases name the entries; two columns with the
					// same label leave the later value.
					row.put(meta.getColumnLabel(i), value(rs.getObject(i)));
				}
				rows.addRow(row);
			}
			return rows;
		} catch (SQLException e) {
			// Wrapped unchecked, so the service fails and doAction rolls back.
			throw new PosDaoException("Query [" + name + "] failed: " + e.getMessage(), e);
		} finally {
			close(ps);
		}
	}

	private int execute(String name, String sql, PosParameter param) {
		PreparedStatement ps = null;
		try {
			ps = prepare(sql, param);
			// The update count, such as the number of rows inserted, updated or deleted.
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new PosDaoException("Statement [" + name + "] failed: " + e.getMessage(), e);
		} finally {
			close(ps);
		}
	}

	private PreparedStatement prepare(String sql, PosParameter param) throws SQLException {
		List values = param == null ? null : param.getBindParameters();
		log(sql, values);
		PreparedStatement ps = PosDataSourceTransactionManager.getConnection(dataSource).prepareStatement(sql);
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				// JDBC parameters count from 1, so list element i binds to placeholder i + 1; a
				// null param binds nothing.
				ps.setObject(i + 1, values.get(i));
			}
		}
		return ps;
	}

	private static void log(String sql, List values) {
		// Skips building the log strings when debug is off.
		if (!sqlLogger.isDebugEnabled()) {
			return;
		}
		sqlLogger.logDebug("Executing SQL statement [" + sql + "]");
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				sqlLogger.logDebug("Setting SQL statement parameter value: column index " + (i + 1)
						+ ", parameter value [" + values.get(i) + "]");
			}
		}
	}

	/**
	 * Numbers come back as BigDecimal, a BLOB as an InputStream and a CLOB as a String.
	 */
	private static Object value(Object value) throws SQLException {
		if (value instanceof Number && !(value instanceof BigDecimal)) {
			// Converted through toString, so a Double 1.5 becomes exactly 1.5 rather than its
			// binary expansion, and an Integer 5 becomes 5.
			return new BigDecimal(value.toString());
		}
		if (value instanceof Blob) {
			Blob blob = (Blob) value;
			// LOB positions start at 1; the whole content is read into memory while the row is
			// current, with its length cast to int.
			return new ByteArrayInputStream(blob.getBytes(1, (int) blob.length()));
		}
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			return clob.getSubString(1, (int) clob.length());
		}
		return value;
	}

	private static void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				// A close failure is dropped so it neither hides the result nor replaces an
				// exception already thrown.
				ps.close();
			} catch (SQLException e) {
				// nothing left to do with it
			}
		}
	}
}
