/*
 * Records scrap data for one coil after checking that it exists. The given coil number is matched
 * against the old sample number column of the coil table. On a match, a named update keyed on that
 * number writes the scrap weight, cause, time, shift, group and employee; otherwise nothing is
 * written and "rs" is set to "error" in the context.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 报废卷管理系统
 * 
 *
 */
public class saveDisuseCoilNo extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String COIL_NO[] = (String[]) context.get("COIL_NO");
		String SCRAP_WGT[] = (String[]) context.get("SCRAP_WGT");
		String SCRAP_CAUSE_CD[] = (String[]) context.get("SCRAP_CAUSE_CD");
		String SCRAP_TREATE_DTIME[] = (String[]) context.get("SCRAP_TREATE_DTIME");
		String SCRAP_WKSHIFT[] = (String[]) context.get("SCRAP_WKSHIFT");
		String SCRAP_WKGROUP[] = (String[]) context.get("SCRAP_WKGROUP");
		String SCRAP_EMP_NO[] = (String[]) context.get("SCRAP_EMP_NO");

		StringBuffer orderClf = new StringBuffer();

		orderClf.append("select OLD_SAMPL_NO coil_no from tbh02_coil_comm");
		orderClf.append(" where OLD_SAMPL_NO = ? ");
		PosParameter params0 = new PosParameter();
		// Only the first element of each array is used.
		params0.setWhereClauseParameter(0, COIL_NO[0]);
		PosRowSet rowset0 = getDao("mesdao").findByQueryStatement(orderClf.toString(), params0);
		if (rowset0.hasNext()) {
			PosParameter param1 = new PosParameter();
			param1.setWhereClauseParameter(0, SCRAP_WGT[0]);
			param1.setWhereClauseParameter(1, SCRAP_CAUSE_CD[0]);
			param1.setWhereClauseParameter(2, SCRAP_TREATE_DTIME[0]);
			param1.setWhereClauseParameter(3, SCRAP_WKSHIFT[0]);
			param1.setWhereClauseParameter(4, SCRAP_WKGROUP[0]);
			param1.setWhereClauseParameter(5, SCRAP_EMP_NO[0]);
			param1.setWhereClauseParameter(6, COIL_NO[0]);
			getDao("mesdao").update("UIH020060_01.update", param1);
		} else {
			logger.logInfo("UIH020060里的钢卷信息必须是存在的才可以进行操作。");
			String vtemp = "error";
			context.put("rs", vtemp);
		}

		// Returned on both paths, so callers detect a missing coil only through "rs".
		return "success";
	}

}
