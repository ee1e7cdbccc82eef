/*
 * Records positions for a batch of slabs. For each of the first SLAB_CNT entries it runs one
 * update on the source address and layer, then one on the target address and layer.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveAuthRemovedSlab extends PosActivity {

	public String runActivity(PosContext ctx) {
		logger.logDebug("UIG040050_Save  runActivity start ...");
		String[] rowStatus = null;
		rowStatus = (String[]) ctx.get("SLAB_CNT");
		// SLAB_CNT arrives as a string in element 0. A zero count returns before any DAO use, and
		// a non-numeric value throws NumberFormatException.
		int SLAB_CNT = Integer.parseInt(rowStatus[0]);
		if (SLAB_CNT == 0) {
			return "success";
		}

		PosGenericDao dao = this.getDao("mesdao");
		String[] FROM_ADDR = (String[]) ctx.get("FROM_ADDR");
		String[] TO_ADDR = (String[]) ctx.get("TO_ADDR");

		String[] SLAB_NO = (String[]) ctx.get("SLAB_NO");
		String[] SrcLAY = (String[]) ctx.get("SrcLAY");
		String[] DescLAY = (String[]) ctx.get("DescLAY");
		logger.logDebug("UIG040050_Save  runActivity SLAB_CNT:" + SLAB_CNT);
		for (int i = 0; i < SLAB_CNT; i++) {
			logger.logDebug("UIG040050_Save   SLAB_NO[" + i + "]:" + SLAB_NO[i]);
			PosParameter param = new PosParameter();
			// The source call gets a null slab number, while the target call below gets
			// SLAB_NO[i]. Both addresses come from element 0, so every slab shares one source
			// address and one target address.
			param.setWhereClauseParameter(0, null);
			param.setWhereClauseParameter(1, FROM_ADDR[0]);
			param.setWhereClauseParameter(2, SrcLAY[i]);

			dao.update("UCG040050.update", param);

			PosParameter param2 = new PosParameter();
			param2.setWhereClauseParameter(0, SLAB_NO[i]);
			param2.setWhereClauseParameter(1, TO_ADDR[0]);
			param2.setWhereClauseParameter(2, DescLAY[i]);

			dao.update("UCG040050.update", param2);

		}
		return "success";
	}
}
