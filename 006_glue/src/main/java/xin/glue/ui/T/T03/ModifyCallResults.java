/*
 * Runs the ModifyCallResults.Update statement through mesdao once for every row of ListResult_1
 * and then once for every row of ListResult_2, binding each row's LG_CD and SM_CD in that order.
 * The two sub-service result markers are read from the context only to be logged; they do not
 * decide whether or which updates run.
 */
package xin.glue.ui.T.T03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

public class ModifyCallResults extends PosActivity {
	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		// Either marker may be null if no step set it, and is then logged as "null".
		String ResultCallSubService01 = (String) context.get("ResultCallSubService01");
		String ResultCallSubService02 = (String) context.get("ResultCallSubService02");

		logger.logInfo("SubService01 Result Value: " + ResultCallSubService01);
		logger.logInfo("SubService02 Result Value: " + ResultCallSubService02);

		// Both row sets must be in the context, since count() is called without a null check; an
		// empty set simply runs no updates.
		PosRowSet rs1 = (PosRowSet) context.get("ListResult_1");
		logger.logInfo("rs1.count() = [" + rs1.count() + "]");

		PosRow row = null;
		Map map = new HashMap();
		int iRows = 0;
		rs1.reset();
		while (rs1.hasNext()) {
			row = rs1.next();
			map = row.getAttributes();

			// Null LG_CD or SM_CD values are bound as "", so the update sees an empty string
			// rather than SQL NULL.
			String sDb_LgCd = ((String) map.get("LG_CD") == null ? "" : (String) map.get("LG_CD")).toString();
			String sDb_SmCd = ((String) map.get("SM_CD") == null ? "" : (String) map.get("SM_CD")).toString();

			logger.logInfo(iRows + " sDb_LgCd = [" + sDb_LgCd + "] sDb_SmCd = [" + sDb_SmCd + "]");
			PosParameter param = new PosParameter();
			param.setValueParamter(0, sDb_LgCd);
			param.setValueParamter(1, sDb_SmCd);

			dao.update("ModifyCallResults.Update", param);
			iRows++;
		}

		PosRowSet rs2 = (PosRowSet) context.get("ListResult_2");
		logger.logInfo("rs2.count() = [" + rs2.count() + "]");

		// The second pass reuses the loop variables; iRows restarts at 0, so its log lines number
		// the ListResult_2 rows from 0 again.
		row = null;
		map = new HashMap();
		iRows = 0;
		rs2.reset();
		while (rs2.hasNext()) {
			row = rs2.next();
			map = row.getAttributes();

			String sDb_LgCd = ((String) map.get("LG_CD") == null ? "" : (String) map.get("LG_CD")).toString();
			String sDb_SmCd = ((String) map.get("SM_CD") == null ? "" : (String) map.get("SM_CD")).toString();

			logger.logInfo(iRows + " sDb_LgCd = [" + sDb_LgCd + "] sDb_SmCd = [" + sDb_SmCd + "]");
			PosParameter param = new PosParameter();
			param.setValueParamter(0, sDb_LgCd);
			param.setValueParamter(1, sDb_SmCd);

			dao.update("ModifyCallResults.Update", param);
			iRows++;
		}

		return "success";
	}
}
