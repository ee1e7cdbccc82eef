package xin.glue.ui.common;

import org.apache.commons.dbcp.BasicDataSource;

public class DataSo {
	
	private static BasicDataSource ds;
	private static BasicDataSource ds2;
	
	public static BasicDataSource getDataSource () {
		return ds;
	}
	
	public static BasicDataSource getDataSource2 () {
		// Built lazily on first call with a pool of at most four active connections; the check is
		// not synchronized, so concurrent first calls may each build a pool.
		// The xgyt database (at the plant jdbc:oracle:thin:@172.16.4.170:1521:xgyt, user app_user)
		// is named by the settings mes.xgyt.db.url/.user/.password; by default it is the database
		// stand-in of this machine (mes.db.url).
		if (ds2 == null) {
			ds2 = new BasicDataSource();
			ds2.setDriverClassName("oracle.jdbc.driver.OracleDriver");
			ds2.setUrl(System.getProperty("mes.xgyt.db.url", System.getProperty("mes.db.url", "jdbc:h2:file:./data/mes;MODE=Oracle;AUTO_SERVER=TRUE")));
			ds2.setUsername(System.getProperty("mes.xgyt.db.user", "sa"));
			ds2.setPassword(System.getProperty("mes.xgyt.db.password", ""));
			ds2.setMaxActive(4);
		}
		return ds2;
	}
}
