package oracle.jdbc.pool;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

import standin.db.StandInDatabase;

/**
 * Stand-in for Oracle's connection cache OracleConnectionCacheImpl, which only the old ojdbc14 held
 * (ojdbc6 does not): a small working connection cache, with the members core.rfid.db.DBPool calls.
 * It opens its connections through DriverManager on the data source's URL, user and password, so the
 * URL may name the H2 database stand-in. A connection the caller closes goes back to the cache; at
 * most the max limit of connections stay open, more are opened while needed and closed on return.
 * On its first connection it creates the stand-in database's schema (standin.db.StandInDatabase,
 * every schema/*.sql on the classpath), since it stands in for a server that already has it.
 */
public class OracleConnectionCacheImpl {

	private final OracleConnectionPoolDataSource dataSource;

	private final LinkedList idle = new LinkedList();

	private int minLimit = 0;

	private int maxLimit = 1;

	/** Physical connections open, handed out or idle. */
	private int cacheSize = 0;

	private boolean schemaCreated = false;

	public OracleConnectionCacheImpl(OracleConnectionPoolDataSource dataSource) throws SQLException {
		this.dataSource = dataSource;
	}

	public synchronized void setMinLimit(int minLimit) throws SQLException {
		this.minLimit = minLimit;
	}

	public synchronized int getMinLimit() {
		return minLimit;
	}

	public synchronized void setMaxLimit(int maxLimit) throws SQLException {
		this.maxLimit = maxLimit;
	}

	public synchronized int getMaxLimit() {
		return maxLimit;
	}

	public synchronized int getCacheSize() {
		return cacheSize;
	}

	public Connection getConnection() throws SQLException {
		Connection physical = null;
		synchronized (this) {
			while (physical == null && !idle.isEmpty()) {
				physical = (Connection) idle.removeFirst();
				if (physical.isClosed()) {
					physical = null;
					cacheSize--;
				}
			}
			if (physical == null) {
				physical = open();
				cacheSize++;
			}
		}
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
				new Handle(physical));
	}

	/**
	 * Closes the idle connections; those handed out are closed when they come back.
	 */
	public synchronized void close() throws SQLException {
		maxLimit = 0;
		while (!idle.isEmpty()) {
			((Connection) idle.removeFirst()).close();
			cacheSize--;
		}
	}

	private Connection open() throws SQLException {
		Connection conn = DriverManager.getConnection(dataSource.getURL(), dataSource.getUser(),
				dataSource.getPassword());
		if (!schemaCreated) {
			try {
				StandInDatabase.createSchema(conn);
			} catch (IOException e) {
				conn.close();
				throw new SQLException(e);
			} catch (SQLException e) {
				conn.close();
				throw e;
			}
			schemaCreated = true;
		}
		return conn;
	}

	private synchronized void giveBack(Connection physical) throws SQLException {
		if (!physical.isClosed() && cacheSize <= maxLimit) {
			idle.addLast(physical);
		} else {
			cacheSize--;
			physical.close();
		}
	}

	/**
	 * The caller's view of a cached connection: close() gives it back, all else goes to it.
	 */
	private class Handle implements InvocationHandler {

		private Connection physical;

		Handle(Connection physical) {
			this.physical = physical;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if ("close".equals(name) && method.getParameterCount() == 0) {
				if (physical != null) {
					Connection back = physical;
					physical = null;
					giveBack(back);
				}
				return null;
			}
			if ("isClosed".equals(name) && method.getParameterCount() == 0)
				return Boolean.valueOf(physical == null || physical.isClosed());
			if ("equals".equals(name) && args != null && args.length == 1)
				return Boolean.valueOf(proxy == args[0]);
			if ("hashCode".equals(name) && method.getParameterCount() == 0)
				return Integer.valueOf(System.identityHashCode(proxy));
			if (physical == null)
				throw new SQLException("Closed Connection");
			try {
				return method.invoke(physical, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
	}
}
