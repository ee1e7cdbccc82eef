/*
 * Calls the UIG050020_01 procedure once for each row whose CHK is "Y". Each call passes that row's
 * slab number, weight and sampling id, plus the first USER and TYPE values shared by all rows.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class SaveL2Wgt extends PosActivity {

	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] SlabNo = (String[]) context.get("SLAB_NO");
		String[] User= (String[]) context.get("USER");

		String[] weightWgt= (String[]) context.get("WEIGHT_WGT");
		String[] samplingid = (String[]) context.get("SAMPLINGID");

		String[] CHK= (String[]) context.get("CHK");
		String[] type= (String[]) context.get("TYPE");
		// An empty SLAB_NO returns before any call. SLAB_NO sets the loop length, so CHK,
		// WEIGHT_WGT and SAMPLINGID need at least as many entries.
		if (SlabNo.length == 0) {
			return "success";
		}

		for (int i = 0; i < SlabNo.length; i++) {
			if (CHK[i].equals("Y")) {
				try {
					cstm = dao.getCallableStatement("UIG050020_01.call");
					cstm.setString(1, SlabNo[i]);
					cstm.setString(2, weightWgt[i]);
					cstm.setString(3, samplingid[i]);
					cstm.setString(4, User[0]);
					cstm.setString(5, type[0]);
					cstm.registerOutParameter(6, java.sql.Types.VARCHAR);
					cstm.execute();
				} catch (Exception ex) {
					logger.logDebug( ex.getMessage());
					// The first failing row stops the loop and is reported to the caller.
					throw new RuntimeException(ex);
				} finally {
					// Each statement is closed in the iteration that opened it. A close failure is
					// only logged, so it cannot replace the row's own outcome.
					if (cstm != null) {
						try {
							cstm.close();
						} catch (SQLException sqe) {
							logger.logWarn(sqe.getMessage(), sqe);
						}
					}
				}
			}
		}
		return "success";

	}
}
