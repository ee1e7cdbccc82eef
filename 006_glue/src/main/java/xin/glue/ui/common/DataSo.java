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
		if (ds2 == null) {
			ds2 = new BasicDataSource();
			ds2.setDriverClassName("oracle.jdbc.driver.OracleDriver");
			ds2.setUrl("jdbc:oracle:thin:@172.16.4.170:1521:xgyt");
			ds2.setUsername("app_user");
			ds2.setPassword("CHANGE_ME");
			ds2.setMaxActive(4);
		}
		return ds2;
	}
}
