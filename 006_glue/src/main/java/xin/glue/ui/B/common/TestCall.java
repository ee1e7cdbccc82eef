/*
 * Checks that an Oracle array type can be described over a direct driver connection. The settings
 * come from the classpath files mes.properties and sqmes.properties, with JVM system properties
 * layered on top. The connection is closed in finally. Any exception is printed rather than
 * rethrown, so runActivity returns success whatever happens.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sql.ArrayDescriptor;

/**
 * Opens its own connection with the SQMESDB settings, then prepares a call and creates an array
 * descriptor without running the call.
 */
public class TestCall extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		CallableStatement cstm = null;
		Connection newConn = null;
        String[] COIL_NO = (String[]) context.get("COIL_NO");
        try
        {
        	String driverClassName="oracle.jdbc.driver.OracleDriver";
			Class.forName(driverClassName);
			// SQMESDB: settings sqmes.db.* of sqmes.properties (empty url: mes.db.url); system properties override
			java.util.Properties db = new java.util.Properties();
			// Loading in this order lets sqmes.properties replace any key that mes.properties also
			// sets.
			db.load(getClass().getResourceAsStream("/mes.properties"));
			db.load(getClass().getResourceAsStream("/sqmes.properties"));
			db.putAll(System.getProperties());
			// The user name and password are read only from the sqmes.db keys, even when the URL
			// falls back to mes.db.url.
			String url=db.getProperty("sqmes.db.url").length() > 0 ? db.getProperty("sqmes.db.url") : db.getProperty("mes.db.url");
			String userName=db.getProperty("sqmes.db.user");
			String userPsw=db.getProperty("sqmes.db.password");

			Connection conn=posDao.getDBConnection();
			// The DAO connection fetched on the line before is replaced at once, and only newConn
			// is closed in finally.
			conn=newConn=DriverManager.getConnection(url,userName,userPsw);

			cstm= conn.prepareCall("{call PKG_QUALITY_TEST.TEST_TABLE(?,?)}");

			ArrayDescriptor.createDescriptor("TABTYPECOIL", conn);

			cstm.close();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (newConn != null) {
                try { newConn.close(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
		return "success";
    }

	public void print(){
		System.out.println("#################################");

	}
}
