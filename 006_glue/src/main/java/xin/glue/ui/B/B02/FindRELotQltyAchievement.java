/*
 * Lists quality codes for sample numbers that start with SMP and stores them as "Grid2QltyNM",
 * returning early when there are none. Otherwise it pivots those codes into columns: the middle
 * template is repeated per code, with {0} as the code and {1} as a running index, and wrapped
 * between start and end pieces. The result becomes inline view Y, joined on SMP_NO to the
 * UIB020120_03 statement. That query is then filtered by the sample prefix, time range and
 * progress code, and stored as "RELotAchievementResult".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindRELotQltyAchievement extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		PosRowSet prs = null;
		String[] SMP = (String[]) context.get("SMP");
		String[] startTime = (String[]) context.get("startTime");
		String[] endTime = (String[]) context.get("endTime");
		String[] PORGCD = (String[]) context.get("PORGCD");

		param = new PosParameter();

		// The appended % makes SMP a prefix match, so "AB" matches every code of samples starting
		// with AB.
		param.setWhereClauseParameter(0,SMP[0] + "%");

		prs = dao.find("UIB020120_04.SELECT", param);
		context.put("Grid2QltyNM", prs);
		
		StringBuffer sBuffer = new StringBuffer(10000);
		
		// With no codes no pivot columns can be built, so "RELotAchievementResult" is never put.
		if(prs.count()==0){
			return "success";
		}
		
		if (prs != null && prs.count() > 0) {
			int count = prs.count();
			PosRow row = null;
			int i = 1;
			// The template ids here differ from the first-grid ones (03START, 0202MID, 03END),
			// while the outer statement UIB020120_03 is the same.
			String start = getManagerSql("UIB020120_03START.SELECT").toString();
			String mid = getManagerSql("UIB020120_0202MID.SELECT").toString();
			String end = getManagerSql("UIB020120_03END.SELECT").toString();

			String sql = "";

			StringBuffer sb = new StringBuffer(8000);

			while (prs.hasNext()) {
				row = prs.next();

				// Each row appends one expanded copy of mid, so two codes give blocks indexed 1
				// and 2.
				sql = mid.replaceAll("[{]+[0]+[}]+", row.getAttribute("QLTY_CD").toString());
				sql = sql.replaceAll("[{]+[1]+[}]+", new Integer(i++).toString());
				sb.append(sql);
			}
			StringBuffer ss01 = getManagerSql("UIB020120_03.SELECT");
			sql = start + "\n" + sb.toString() + "\n" + end;
			// The WHERE is left open after the SMP_NO join, so each later filter starts with AND.
			sBuffer.append(ss01 + " ( " + sql + " ) Y WHERE X.SMP_NO = Y.SMP_NO");
		}
		
		// The outer statement has its own bind list starting at index 0.
		param = new PosParameter();
		int j = 0;
		// The prefix is bound only when SMP is non-empty; it is then index 0 and the time bounds
		// follow at 1 and 2.
		if (!"".equals(SMP[0])) {
			sBuffer.append("\n AND x.SMP_NO LIKE ?");
			param.setWhereClauseParameter(j++, SMP[0] + "%");
		}
		// A start of "0000" or an end of "9999" skips the time filter.
		if (!"0000".equals(startTime[0])  && !"9999".equals(endTime[0])) {
			sBuffer.append("\n AND x.SMP_WORK_DTIME BETWEEN ? AND ?");
			param.setWhereClauseParameter(j++, startTime[0]);
			param.setWhereClauseParameter(j++, endTime[0]);
		}
		// The progress code is inlined as literals, so it uses no bind index; a value other than
		// empty, C, D or E adds nothing.
		if ("".equals(PORGCD[0])) {
			sBuffer.append("\n AND ( X.SMP_PROG_CD = 'C' OR X.SMP_PROG_CD = 'D' OR X.SMP_PROG_CD = 'E')");
		} else if ("C".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'C'");
		} else if ("D".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'D'");
		} else if ("E".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'E'");
		}
		PosRowSet rowset = dao.findByQueryStatement(sBuffer.toString(), param);
		context.put("RELotAchievementResult", rowset);
		return "success";
	}

	public StringBuffer getManagerSql(String id) {
		PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		return new StringBuffer(x.getQueryStatement());
	}

}
