/*
 * Builds a per-heat chemistry result with one column per element. The element list comes from
 * UIB020020_01.SELECT without parameters and is stored as ChemNM; if it is empty the method stops.
 * Each element fills the MID template, and the joined columns sit between START and END. After
 * them come the screen's SQL text, the optional heat range, sequence, time window and steel grade
 * filters, and GROUPBY; the result is stored as ChargeIngr.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindChargeIngredient extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		MutilConditionFind mcf = new MutilConditionFind();
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter params = null;
		PosRowSet rowset = null;

		String[] P_CHARGENO = (String[]) context.get("CHARGENO");// 炉号
		String[] P_SEQ = (String[]) context.get("SEQ");// 连铸炉次
		String[] P_StartTime = (String[]) context.get("StartTime");// 取样开始时间
		String[] P_EndTime = (String[]) context.get("EndTime");// 取样结束时间
		String[] P_SQL = (String[]) context.get("SQL");// 计算AIM值的公式语句
		String[] CHARGENO2 = (String[]) context.get("CHARGENO2");
		String[] P_STLGRD = (String[]) context.get("STLGRD");

		// 查询当前生产的所有成分
		StringBuffer bufferSql = mcf.getQuerySql("UIB020020_01.SELECT");

		int j = 0;
		params = new PosParameter();

		rowset = dao.findByQueryStatement(bufferSql.toString());
		context.put("ChemNM", rowset);// 成分名称
		if(rowset.count()<=0){
			return "success";
		}
		rowset.count();
		// 计算当前生产的所有成分 有多少列成分 开始时间使用本次炉次的开始时间 结束时间为本次炉次的结束时间
		String mid = mcf.getQuerySql("UIB020020_02.MID").toString();

		String temp = "";
		j = 1;
		StringBuffer sb = new StringBuffer(2000);
		PosRow row = null;
		while (rowset.hasNext()) {
			row = rowset.next();
			// {0} 成分名称 CHEM_CD
			// {1} 第几列
			temp = mid.replaceAll("[{]+[0]+[}]+", row.getAttribute("CHEM_CD")
					.toString());
			// {1} counts from 1 per element row, so the third element fills column 3.
			temp = temp.replaceAll("[{]+[1]+[}]+", new Integer(j++).toString());
			sb.append(temp);
		}
		// Rewinds the row set stored under ChemNM, which the loop read to the end.
		rowset.reset();
		bufferSql = new StringBuffer(9000);
		bufferSql = mcf.getQuerySql("UIB020020_02.START").append("\n").append(
				sb).append("\n").append(mcf.getQuerySql("UIB020020_02.END"));
		params = new PosParameter();
		j = 0;
		bufferSql.append("\n" + P_SQL[0] + "\n");

		// A non-empty first heat number adds a range filter that binds CHARGENO and then
		// CHARGENO2, so both must be filled.
		if (!"".equals(P_CHARGENO[0])) {
			bufferSql.append("\n"
					+ mcf.getQuerySql("UIB020020_CHARGENO").toString());
			params.setWhereClauseParameter(j++, P_CHARGENO[0]);
			params.setWhereClauseParameter(j++, CHARGENO2[0]);
		}
		if (!"".equals(P_SEQ[0])) {
			bufferSql.append("\n" + mcf.getQuerySql("UIB020020_SEQ").toString());
			params.setWhereClauseParameter(j++, P_SEQ[0]);
		}

		if (!"".equals(P_StartTime[0])) {
			bufferSql.append("\n"
					+ mcf.getQuerySql("UIB020020_TIME").toString());
			params.setWhereClauseParameter(j++, P_StartTime[0]);
			params.setWhereClauseParameter(j++, P_EndTime[0]);
		}
		if(!"".equals(P_STLGRD[0])){
			// The grade is matched as a prefix: a value such as Q2 matches any steel grade
			// beginning with Q2.
			bufferSql.append("\n  AND GC.STL_GRD LIKE ?||'%'");
			params.setWhereClauseParameter(j++, P_STLGRD[0]);
		}
		rowset = dao.findByQueryStatement(bufferSql.append("\n").append(
					mcf.getQuerySql("UIB020020_02.GROUPBY")).toString(),
					params);
		context.put("ChargeIngr", rowset);// 极小数、标准差、合格率的结果表
		return "success";
	}
}
