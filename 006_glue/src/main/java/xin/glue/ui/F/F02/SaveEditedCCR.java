/*
 * Inserts one row per slab number in the context's SLAB_NO array through insertSCH_MILL, then
 * executes the callCCREdit callable statement and closes it. An SQL error from the call becomes a
 * PosException, while an error on close is only logged as a warning.
 */
package xin.glue.ui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class SaveEditedCCR extends PosActivity {
	
	public String runActivity(PosContext ctx) {
		String[] SLAB_NO = (String[]) ctx.get("SLAB_NO");
		int cntI = 0;
		for (int i = 0; i < SLAB_NO.length; i++) {
			PosParameter paramI = new PosParameter();
			paramI.setValueParamter(0, SLAB_NO[i]);
			cntI = this.getDao("mesdao").insert("UIF023010.insertSCH_MILL", paramI);
		}
	  CallableStatement cStmt = null;
	  cStmt = this.getDao("mesdao").getCallableStatement("callCCREdit");
	  try {
	  	// If the DAO returns no statement, the call is skipped and the method still returns
	  	// success.
	  	if (cStmt != null) {
	  		cStmt.execute();
	  	}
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
		return "success";
	}
}
