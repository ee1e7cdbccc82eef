package standin.db.procs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the plant database's error-log procedure GP_ERROR, which xin.glue.user.common
 * .LogGpError calls as {call GP_ERROR(?,?,?,?,?,?,?,?)}: it writes the error into TBZ01_ERR_LOG
 * (program, table, table mode, description, routine; parameters 6 and 7 are passed empty) and
 * gives back OUT parameter 8, the procedure's own error message, which is NULL when the row was
 * written.
 */
public class UserCommonProcs extends Procs {

	public static ResultSet gpError(Connection conn, String pgmId, String tableId, String tableMode,
			String errDesc, String rtnName, String p6, String p7, String errOut) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		String[] names = { "V_PGM_ID", "V_TABLE_ID", "V_TABLE_MODE", "V_ERR_DESC", "V_RTN_NAME", "V_P6", "V_P7", "V_ERR_MSG" };
		for (int i = 0; i < names.length; i++) {
			rs.addColumn(names[i], Types.VARCHAR, 4000, 0);
		}
		if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
			return rs;
		}
		PreparedStatement ps = conn.prepareStatement("INSERT INTO TBZ01_ERR_LOG (PGM_ID, TABLE_ID, TABLE_MODE, ERR_DESC, RTN_NAME, REG_DTIME) VALUES (?, ?, ?, ?, ?, SYSDATE)");
		try {
			ps.setString(1, pgmId);
			ps.setString(2, tableId);
			ps.setString(3, tableMode);
			ps.setString(4, errDesc);
			ps.setString(5, rtnName);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		rs.addRow(pgmId, tableId, tableMode, errDesc, rtnName, p6, p7, null);
		return rs;
	}
}
