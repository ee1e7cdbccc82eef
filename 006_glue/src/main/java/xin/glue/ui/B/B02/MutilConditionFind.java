/*
 * Assembles a query from configured pieces and also lets other steps fetch stored statement text
 * by id. runActivity starts from the statement named by the sql property. For each index below
 * subsql-count, it appends subsql<i> when the first context value named in param<i> is non-empty.
 * Values are bound in one running order across all appended pieces, and the row set is stored
 * under the resultKey property.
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

public class MutilConditionFind extends PosActivity {
	
	public String runActivity(PosContext context) {
		
		PosGenericDao dao = getDao("mesdao");
		PosParameter para = new PosParameter();
		PosRowSet prs = null;
		StringBuffer sql = getQuerySql(getProperty("sql"));
		
		int sqlCount = Integer.parseInt(getProperty("subsql-count"));
		int len = 0, jj = 0;
		String[] sqlParam;
		String[] sss;
		String subsqli = "";
		String parami = "";
		for (int i = 0; i < sqlCount; i++) {
			subsqli = getQuerySql(getProperty("subsql"+i)).toString();
			parami = getProperty("param"+i);
			if (parami != null) {
				// param<i> lists context keys separated by |. For example, "A|B" with A="x" and
				// B="" appends the piece and binds only x.
				sqlParam = parami.split("\\|");
				len = sqlParam.length;
				for (int j = 0; j < len; j++) {
					sss = (String[])context.get(sqlParam[j]);
					// The subquery text is appended only when the first named parameter is
					// non-empty. When the first one is empty, none of the subquery's parameters
					// are bound.
					if (!"".equals(sss[0])) {
						if (j == 0) sql.append(subsqli + " \n ");
						para.setWhereClauseParameter(jj++, sss[0]);
					} else if (j == 0) {
						break;
					}
				}
			}
		}
		
		String resultkey = getProperty("resultKey");
			
		prs = dao.findByQueryStatement(sql.toString(), para);
		context.put(resultkey, prs);
		
		
		return "success";
	}

	/**
	 * Reads the statement text for the id from the mesdao query manager and returns it in a new
	 * buffer, so callers can append to it.
	 */
	public StringBuffer getQuerySql(String id) {
		PosJdbcDao dao = (PosJdbcDao) this.getDao("mesdao");
		PosQueryManager queryManager = dao.getQueryManager();
		PosQueryDefinition x = queryManager.getQueryDefinition(id);
		return new StringBuffer(x.getQueryStatement());
	}
}
