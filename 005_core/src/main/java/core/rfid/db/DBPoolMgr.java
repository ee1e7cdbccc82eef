/*
 * Keeps named DBPool instances in a static table and builds the single configured pool lazily, on
 * the first getPool call, from the DB_POOL_NAME, DB_URL, DB_USER and DB_PASS properties.
 */
package core.rfid.db;

import core.util.LogUtil;
import core.util.PropertyUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;

/**
 * DB Connection Pool 클래스
 */
public class DBPoolMgr {
	
	private static Hashtable pools = null;
	
	private DBPoolMgr() { }
	
	private static void initPool() {
		
		try {
		
			OracleConnectionPoolDataSource ocpds = null;
			DBPool pool = null;
		
			String poolNm = PropertyUtil.getProperty("DB_POOL_NAME");
			
			pools = new Hashtable();
		
			if (!pools.containsKey(poolNm)) {
			
				ocpds = new OracleConnectionPoolDataSource();		
				ocpds.setURL(PropertyUtil.getProperty("DB_URL"));	
				ocpds.setUser(PropertyUtil.getProperty("DB_USER"));
				ocpds.setPassword(PropertyUtil.getProperty("DB_PASS"));
			
				pool = new DBPool(poolNm, ocpds);
			
				// The cache keeps at least 3 connections and at most 20.
				pool.setInitialSize(3);
				pool.setMaxSize(20);
			
				pools.put(poolNm, pool);
				LogUtil.debug(new StringBuffer("DB POOL[").append(poolNm).append("] URL[").append(PropertyUtil.getProperty("DB_URL")).append("] OK").toString());
			
			}
		
		} catch(Exception e) {
			// If setup fails after the table was created, the table stays empty and non-null, so
			// getPool returns null for every name and does not retry.
			LogUtil.error(new StringBuffer("connection pool initialization failure").append(e).toString());
		}
	
	}

	public static DBPool getPool(String poolName) throws SQLException {
		
		if (pools == null) {
			initPool();
		}
		
		return (DBPool) pools.get(poolName);
	}

	/**
	 * An unknown name throws NullPointerException; a known one has its underlying cache closed
	 * before the entry is removed.
	 */
	public static void closePool(String poolName) throws SQLException {
		((DBPool)pools.get(poolName)).getOcci().close();
		pools.remove(poolName);
	}
	
	/**
	* jdbc를 사용하여 단일 접속을 얻는다.
	*/
	public static Connection getNonPooledConnection(String username, String password, String url) throws SQLException, ClassNotFoundException {
		// Loads the Oracle driver class so DriverManager can find it, then opens a connection
		// outside any pool.
		Class.forName("oracle.jdbc.driver.OracleDriver");
		return DriverManager.getConnection(url, username, password);
	}

}
