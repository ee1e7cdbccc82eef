package oracle.jdbc.pool;

/**
 * Stand-in for ojdbc6's OracleConnectionPoolDataSource, with the members core.rfid.db.DBPoolMgr and
 * the stand-in OracleConnectionCacheImpl call: it keeps the URL, user and password of the database.
 * ojdbc6 seals its package oracle.jdbc.pool, so the stand-in cache can't be loaded beside any class of
 * that package from ojdbc6 (the JVM throws "sealing violation"): this class stands in for ojdbc6's,
 * and the stubs must come before ojdbc6 on the classpath of a program that uses the cache.
 */
public class OracleConnectionPoolDataSource {

	private String url;

	private String user;

	private String password;

	public void setURL(String url) {
		this.url = url;
	}

	public String getURL() {
		return url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
}
