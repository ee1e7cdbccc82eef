/*
 * Runs two queries. The first lists quality codes that match the coil range, progress code and
 * time filters and puts them in the context as "Grid1QltyNM". If that list is empty, the method
 * returns there. Otherwise a middle template is repeated once per code, with {0} set to the code
 * and {1} to a running index, and wrapped in start and end pieces. The result becomes inline view
 * Y, joined to the UIB020120_03 statement on SMP_NO. That joined query is filtered again,
 * restricted to a steel-grade prefix and stored as "LotAchievementResult".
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

public class FindLotQltyAchievement extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		String[] SMP = (String[]) context.get("SMP");
		String[] STime = (String[]) context.get("startTime");
		String[] ETime = (String[]) context.get("endTime");
		String[] PORGCD = (String[]) context.get("PORGCD");
		String[] COILNO1 = (String[]) context.get("COILNO1");
		String[] COILNO2 = (String[]) context.get("COILNO2");
		String[] STLGRD = (String[]) context.get("STLGRD");
		
		
		param = new PosParameter();
		StringBuffer sbb = getManagerSql("UIB020120_01.SELECT");
		
		int jj = 0;
		// The bounds are padded in SQL, so COILNO1 "A" and COILNO2 "B" give BETWEEN 'A000' AND
		// 'B999'.
		if(!"".equals(COILNO1[0])){
			param.setWhereClauseParameter(jj++, COILNO1[0]);
			param.setWhereClauseParameter(jj++, COILNO2[0]);
			sbb.append("\n  AND  CCM.OLD_SAMPL_NO BETWEEN ? || '000' AND ? || '999' ");
		}
		if(!"".equals(PORGCD[0])){
			param.setWhereClauseParameter(jj++, PORGCD[0]);
			sbb.append("\n AND    LCM.SMP_PROG_CD   =   ?");
		}
		// The time filter is applied only when both ends differ from their sentinels; a start of
		// "0000" or an end of "9999" drops it.
		if(!"0000".equals(STime[0]) && !"9999".equals(ETime[0])){
			param.setWhereClauseParameter(jj++, STime[0]);
			param.setWhereClauseParameter(jj++, ETime[0]);
			sbb.append("\n AND LCM.SMP_WORK_DTIME  BETWEEN ? AND ?");
		}
		// Sorting by display sequence fixes the order of the codes, and that order sets the {1}
		// index of each pivot column.
		sbb.append("\n ORDER BY SQ.DISPLAY_SEQ");
		PosRowSet prs = dao.findByQueryStatement(sbb.toString(), param);
		context.put("Grid1QltyNM", prs);
		
		// With no codes there are no pivot columns, so only "Grid1QltyNM" is set and
		// "LotAchievementResult" is never put.
		if(prs.count()==0){
			return "success";
		}
		
		StringBuffer sBuffer = new StringBuffer(10000);
		if (prs != null && prs.count() > 0) {
			int count = prs.count();
			PosRow row = null;
			int i = 1;
			String start = getManagerSql("UIB020120_02START.SELECT").toString();
			String mid = getManagerSql("UIB020120_0201MID.SELECT").toString();
			String end = getManagerSql("UIB020120_0201END.SELECT").toString();

			String sql = "";

			StringBuffer sb = new StringBuffer(8000);

			// one column block per quality code: {0} = code, {1} = running index
			while (prs.hasNext()) {
				row = prs.next();

				// The patterns also match repeated braces or digits such as {{0}}. Three codes
				// yield three copies of mid, indexed 1, 2 and 3.
				sql = mid.replaceAll("[{]+[0]+[}]+", row.getAttribute("QLTY_CD")
						.toString());
				sql = sql.replaceAll("[{]+[1]+[}]+", new Integer(i++)
						.toString());
				sb.append(sql);
			}
			StringBuffer ss01 = getManagerSql("UIB020120_03.SELECT");
			sql = start + "\n" + sb.toString() + "\n" + end;
			// The outer WHERE is already open after the SMP_NO join, so every later filter starts
			// with AND.
			sBuffer.append(ss01 + " ( " + sql + " ) Y WHERE X.SMP_NO = Y.SMP_NO");
		}
		
		// The second statement is separate, so its bind indexes restart at 0.
		param = new PosParameter();
		int j = 0;
		// The progress code is written as literals rather than bound, so it uses no index; a value
		// other than empty, C, D or E adds no filter.
		if ("".equals(PORGCD[0])) {
			sBuffer.append("\n AND ( X.SMP_PROG_CD = 'C' OR X.SMP_PROG_CD = 'D' OR X.SMP_PROG_CD = 'E')");
		} else if ("C".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'C'");
		} else if ("D".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'D'");
		} else if ("E".equals(PORGCD[0])) {
			sBuffer.append("\n AND X.SMP_PROG_CD = 'E'");
		}
		if(!"".equals(COILNO1[0])){
			param.setWhereClauseParameter(j++, COILNO1[0]);
			param.setWhereClauseParameter(j++, COILNO2[0]);
			sBuffer.append("\n  AND  X.OLD_SAMPL_NO BETWEEN ? || '000' AND ? || '999' ");
		}
		if(!"0000".equals(STime[0]) && !"9999".equals(ETime[0])){
			param.setWhereClauseParameter(j++, STime[0]);
			param.setWhereClauseParameter(j++, ETime[0]);
			sBuffer.append("\n AND X.SMP_WORK_DTIME  BETWEEN ? AND ?");
		}
		// The grade prefix is always bound last, so its index equals the number of earlier values,
		// e.g. 4 when both the coil and time filters are on.
		sBuffer.append("\n AND X.SPEC_STL_GRD LIKE ?||'%' ");
		param.setWhereClauseParameter(j++, STLGRD[0]);
		sBuffer.append(" ORDER BY X.OLD_SAMPL_NO");
		PosRowSet rowset = dao.findByQueryStatement(sBuffer.toString(), param);
		context.put("LotAchievementResult", rowset);
		
		return "success";
	}

	public StringBuffer getManagerSql(String id) {
		PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		return new StringBuffer(x.getQueryStatement());
	}

}
