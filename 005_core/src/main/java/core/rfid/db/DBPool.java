/*
 * Wraps an Oracle connection cache, passing minimum and maximum sizes through to it and handing
 * out its connections.
 */
package core.rfid.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleConnectionCacheImpl;
import oracle.jdbc.pool.OracleConnectionPoolDataSource;

public class DBPool {

	private OracleConnectionCacheImpl 	cc 		= null;
	
	
	public DBPool(String poolName, OracleConnectionPoolDataSource ocpds) throws SQLException { 
		cc = new OracleConnectionCacheImpl(ocpds);
	}

	public void setInitialSize(int initialSize) throws SQLException {
		cc.setMinLimit(initialSize);
	}
	
	public void setMaxSize(int maxSize) throws SQLException {
		cc.setMaxLimit(maxSize);
	}
	
	public int getInitialSize() {
		return cc.getMinLimit();
	}
	
	public int getMaxSize() {
		return cc.getMaxLimit();
	}
	
	public int getCurrentSize() {
		return cc.getCacheSize();
	}

	public Connection getConnection() throws SQLException {
		return (Connection)cc.getConnection();
	}

	public OracleConnectionCacheImpl getOcci() {
		return cc;
	}
	
	public void close() {
		try {
			// Only invokes finalize and discards anything it throws.
			finalize();
		} catch(Throwable t) {
		 
		}
	}

}
