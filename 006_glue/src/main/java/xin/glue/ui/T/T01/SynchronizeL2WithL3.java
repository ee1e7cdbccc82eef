/*
 * Inserts one row through xetdao with SynchronizL2WithL3.InsertL2CoilComm.Insert for every row of
 * the ListResult_1 row set in the context, binding its coil and slab numbers and logging each pair
 * and the final count.
 */
package xin.glue.ui.T.T01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

public class SynchronizeL2WithL3 extends PosActivity {

	@SuppressWarnings({ "unchecked" })
	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("xetdao");
		PosRowSet rs = (PosRowSet) context.get("ListResult_1");
		logger.logInfo("rs.count() = [" + rs.count() + "]");

		PosRow row = null;
		Map map = new HashMap();
		int iRows = 0;
		// reset rewinds the row set so that iteration starts from the first row even if it was
		// read earlier.
		rs.reset();
		while (rs.hasNext()) {
			row = rs.next();
			map = row.getAttributes();

			// COIL_NO must be present, since a null fails at toString; a null SLAB_NO is bound as
			// an empty string.
			String sCoilNo = ((String) map.get("COIL_NO")).toString();
			String sSlabNo = ((String) map.get("SLAB_NO") == null ? "" : (String) map.get("SLAB_NO")).toString();

			logger.logInfo(iRows + " CoilNo = [" + sCoilNo + "] SlabNo = ["
					+ sSlabNo + "]");

			PosParameter param = new PosParameter();
			param.setValueParamter(0, sCoilNo);
			param.setValueParamter(1, sSlabNo);
			dao.insert("SynchronizL2WithL3.InsertL2CoilComm.Insert", param);
			iRows++;
		}

		logger.logInfo("iTotal = [" + iRows + "]");
		return "success";
	}

}
