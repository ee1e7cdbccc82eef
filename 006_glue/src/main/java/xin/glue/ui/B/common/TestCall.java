package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sql.ArrayDescriptor;

/**
 * Opens its own connection with fixed JDBC settings, then prepares a call and creates an array
 * descriptor without running the call.
 */
public class TestCall extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		CallableStatement cstm = null;
        String[] COIL_NO = (String[]) context.get("COIL_NO");
        try
        {
        	String driverClassName="oracle.jdbc.driver.OracleDriver";
			Class.forName(driverClassName);
			String url="jdbc:oracle:thin:@10.10.0.8:1521:SQMESDB";
			String userName="db_user";
			String userPsw="CHANGE_ME";

			Connection conn=posDao.getDBConnection();
			// Replaces the DAO connection with a new DriverManager connection.
			conn=DriverManager.getConnection(url,userName,userPsw);

			cstm= conn.prepareCall("{call PKG_QUALITY_TEST.TEST_TABLE(?,?)}");

			ArrayDescriptor.createDescriptor("TABTYPECOIL", conn);

			cstm.close();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
		return "success";
    }

	public void print(){
		System.out.println("#################################");

	}
}
