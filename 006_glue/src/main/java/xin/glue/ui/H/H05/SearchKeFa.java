/*
 * Searches by joining two stored SQL statements around an order-flag prefix filter, binding four
 * request values by position and storing the rows in the context.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SearchKeFa extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] DLIV_TP= (String[])context.get("DLIV_TP");
		String[] ORD_NO=(String[])context.get("ORD_NO");
		String[] SPEC_STL_GRD=(String[])context.get("SPEC_STL_GRD");
		String[] ORD_FL = (String[])context.get("ORD_FL");
		// Only element 0 of each request array is used, so every key needs at least one element; a
		// missing ORD_FL throws here, before any query runs.
		logger.logInfo("------------------------" + ORD_FL[0]);
		StringBuffer sqlStr = null;
		StringBuffer sqlStr2 = null;
		PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition("UIG050900_01.select");
		PosQueryDefinition xx = ppt.getQueryDefinition("UIG050900_03.select");
		sqlStr = new StringBuffer(x.getQueryStatement());
		sqlStr2 = new StringBuffer(xx.getQueryStatement());
		
		sqlStr = sqlStr.append("\n");
		// NVL maps a null flag to a space, and ? || '%' makes this a prefix match: ORD_FL "AB"
		// keeps rows flagged "ABC".
		sqlStr = sqlStr.append("AND NVL(C.ORD_FL, ' ') LIKE ? || '%'");
		sqlStr = sqlStr.append("\n");
		sqlStr = sqlStr.append(sqlStr2);
		logger.logDebug("------------------" + sqlStr);
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, DLIV_TP[0]);
				param.setWhereClauseParameter(1, ORD_NO[0]);
				// Index 2 reaches the appended LIKE only if the first statement has exactly two
				// placeholders and the second has one.
				param.setWhereClauseParameter(2, ORD_FL[0]);
				param.setWhereClauseParameter(3, SPEC_STL_GRD[0]);
				PosRowSet rowSet = getDao("mesdao").findByQueryStatement(sqlStr.toString(), param);
				context.put("UIH050900_ERSULT", rowSet);
				return "success";
		}

}
