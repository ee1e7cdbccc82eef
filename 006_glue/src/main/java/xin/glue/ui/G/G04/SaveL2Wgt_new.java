/*
 * Makes the same per-row procedure call as SaveL2Wgt, but against UIG050021_01. It adds a
 * WIGHT_UPDATE value per row as parameter 6 and moves the output parameter to 7.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class SaveL2Wgt_new extends PosActivity {

	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		CallableStatement cstm = null;
		String[] SlabNo = (String[]) context.get("SLAB_NO");
		String[] User= (String[]) context.get("USER");

		String[] weightWgt= (String[]) context.get("WEIGHT_WGT");
		String[] samplingid = (String[]) context.get("SAMPLINGID");

		String[] CHK= (String[]) context.get("CHK");
		String[] type= (String[]) context.get("TYPE");
		String[] upwgt= (String[]) context.get("WIGHT_UPDATE");
		// With no slabs, nothing runs. Every per-row array, WIGHT_UPDATE included, must cover
		// SLAB_NO's length, and only rows with CHK "Y" reach the database.
		if (SlabNo.length == 0) {
			return "success";
		}

		for (int i = 0; i < SlabNo.length; i++) {
			if (CHK[i].equals("Y")) {
				try {
					cstm = dao.getCallableStatement("UIG050021_01.call");
					cstm.setString(1, SlabNo[i]);
					cstm.setString(2, weightWgt[i]);
					cstm.setString(3, samplingid[i]);
					cstm.setString(4, User[0]);
					cstm.setString(5, type[0]);
					cstm.setString(6, upwgt[i]);
					cstm.registerOutParameter(7, java.sql.Types.VARCHAR);
					cstm.execute();
				} catch (Exception ex) {
					logger.logDebug( ex.getMessage());
					// A failure ends processing at that row and is reported to the caller.
					throw new RuntimeException(ex);
				} finally {
					// The statement is closed after each row. A failing close is logged as a
					// warning and does not stop the loop.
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
