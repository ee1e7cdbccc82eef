/*
 * Finds quality decision results of sampled lots. runActivity copies the stored
 * UIB020140_01.SELECT through getManagerSql and adds each filter only when its screen value is
 * meaningful. It orders the rows by OLD_SAMPL_NO and stores them as LotInfoResult.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 按时间、取样编号和钢卷号查询质量判定结果
 */
public class FindCoilQltyResult extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		PosRowSet rowset = null;
		PosParameter params = null;
		String[] SMPNO = (String[]) context.get("SMP_NO");
		String[] startTime = (String[]) context.get("startTime");
		String[] endTime = (String[]) context.get("endTime");

		String[] COILNO_1 = (String[]) context.get("COILNO_1");// 钢卷号
		String[] COILNO_2 = (String[]) context.get("COILNO_2");// 钢卷号

		StringBuffer bfSql = getManagerSql("UIB020140_01.SELECT");
		params = new PosParameter();
		int j = 0;
		// "0000" and "9999" mean an open range; if either is present the time filter is dropped,
		// and the next filter then takes index 0.
		if (!"0000".equals(startTime[0]) && !"9999".equals(endTime[0])) {
			bfSql.append("\n AND LCM.QLTY_DCS_DTIME BETWEEN ? AND ? ");
			params.setWhereClauseParameter(j++, startTime[0]);
			params.setWhereClauseParameter(j++, endTime[0]);
		}

		// Sample numbers of five characters or fewer add no filter.
		if (SMPNO[0].length() > 5) {
			bfSql.append("\n AND LCM.SMP_NO = ?");
			params.setWhereClauseParameter(j++, SMPNO[0]);
		}

		if (!"".equals(COILNO_1[0])) {
			// Coils are compared by the first ten characters of OLD_SAMPL_NO, between COILNO_1 and
			// COILNO_2, so both must be filled.
			bfSql.append("\n AND SUBSTR(CCM.OLD_SAMPL_NO , 1 , 10) BETWEEN  ?  AND  ? ");
			params.setWhereClauseParameter(j++, COILNO_1[0]);
			params.setWhereClauseParameter(j++, COILNO_2[0]);
		}

		bfSql.append(" \n ORDER BY     CCM.OLD_SAMPL_NO");

		rowset = dao.findByQueryStatement(bfSql.toString(), params);

		context.put("LotInfoResult", rowset);

		return "success";
	}

	public StringBuffer getManagerSql(String id) {

		PosJdbcDao dao = (PosJdbcDao) this.getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		// A new buffer is returned so the appends in runActivity work on a copy of the stored
		// statement text.
		return new StringBuffer(x.getQueryStatement());
	}

}
