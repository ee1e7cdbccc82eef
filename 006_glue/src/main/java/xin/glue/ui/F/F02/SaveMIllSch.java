/*
 * Passes element 0 of five context arrays to the callUIF023020 callable statement as inputs 1 to
 * 5, in the order first, last, aim, position, operate, and reads a message from out parameter 6.
 * The statement is closed in finally, and errors on close are only logged. An SQL error, or any
 * non-empty returned message, is thrown as PosException; a null or empty message means success.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SaveMIllSch extends PosActivity {
	public String runActivity(PosContext ctx) {
		String[] OPERATE = (String[]) ctx.get("OPERATE");
		String[] FIRSTPOSITION = (String[]) ctx.get("FIRSTPOSITION");
		String[] AIMPOSITION = (String[]) ctx.get("AIMPOSITION");
		String[] LASTPOSITION = (String[]) ctx.get("LASTPOSITION");
		String[] POSITION = (String[]) ctx.get("POSITION");
		String P_RTN_MSG = "";//错误信息
	  CallableStatement cStmt = null;
	  try {
	  	cStmt = this.getDao("mesdao").getCallableStatement("callUIF023020");
	  	cStmt.setString(1, FIRSTPOSITION[0]);
	  	cStmt.setString(2, LASTPOSITION[0]);
	  	cStmt.setString(3, AIMPOSITION[0]);
	  	cStmt.setString(4, POSITION[0]);
	  	cStmt.setString(5, OPERATE[0]);
	  	cStmt.registerOutParameter(6, Types.VARCHAR);
	  	cStmt.execute();
	  	P_RTN_MSG = cStmt.getString(6);
	  } catch (SQLException e) {
	  	throw new PosException(e.getMessage());
	  } finally {
	  	if (cStmt != null) {
	  		try {
	  			cStmt.close();
	  		} catch (SQLException e) {
	  			logger.logWarn(e.getMessage(), e);
	  		}
	  	}
	  }
		if ((P_RTN_MSG != null) && (!"".equals(P_RTN_MSG))) {
			throw new PosException(P_RTN_MSG);
		} else {
			return "success";
		}
	}
}
