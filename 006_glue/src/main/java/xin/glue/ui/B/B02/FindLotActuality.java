/*
 * Loads a stored SQL statement from the "mesdao" query manager and adds optional filters for the
 * sample progress code and for a range over the first ten characters of the old sample number. It
 * sorts by that number and puts the rows in the context as "LotActualityResult". Each clause is
 * appended together with its bind values, and the counter j keeps every ? matched to its value.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindLotActuality extends PosActivity {
	@Override
	public String runActivity(PosContext context) {

		String[] SMP = (String[]) context.get("SMP");
		String[] SEQ = (String[]) context.get("SEQ");
		String[] SMP_PROG_CD = (String[]) context.get("SMP_PROG_CD");
		String[] STARTTIME = (String[]) context.get("STARTTIME");
		String[] ENDTIME = (String[]) context.get("ENDTIME");
		String[] ROLLNO_1 = (String[]) context.get("ROLLNO_1");
		String[] ROLLNO_2 = (String[]) context.get("ROLLNO_2");
		// Appending to this copy leaves the stored definition unchanged; the filters below assume
		// its text ends inside an open WHERE clause.
		StringBuffer sql = getManagerSql("UIB020110_01.SELECT");

		PosParameter param = new PosParameter();
		int j = 0;

		// An empty first element means no filter, so no bind index is used.
		if (!"".equals(SMP_PROG_CD[0])) {
			sql.append("\n  AND a.SMP_PROG_CD = ? ");
			param.setWhereClauseParameter(j++, SMP_PROG_CD[0]);
		}

		// Only ROLLNO_1 decides whether the range applies, and then both bounds are bound: indexes
		// 1 and 2 when a progress code was given, 0 and 1 otherwise.
		if (!"".equals(ROLLNO_1[0])) {
			sql.append("\n AND  SUBSTR(CCM.OLD_SAMPL_NO , 1 , 10) BETWEEN ? AND ?");
			param.setWhereClauseParameter(j++, ROLLNO_1[0]);
			param.setWhereClauseParameter(j++, ROLLNO_2[0]);
		}
		
		// ORDER BY has to follow every AND clause, so it is appended last.
		sql.append("\n ORDER BY CCM.OLD_SAMPL_NO ASC");

		PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql.toString(), param);
		context.put("LotActualityResult", rowset);

		return "success";
	}
	
	/**
	 * Wraps the statement text for id in a new StringBuffer, so each caller appends to its own
	 * buffer.
	 */
	public StringBuffer getManagerSql(String id) {
		PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		return new StringBuffer(x.getQueryStatement());
	}
}
