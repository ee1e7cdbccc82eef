/*
 * Searches certificates by appending optional filters to the UIB021110_01.SELECT statement text,
 * which is loaded through the DAO's query manager. The built statement runs with positional
 * parameters, and the row set is stored under CretResult. Only non-empty request values add a
 * filter.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindCretList extends PosActivity{
	
	public String runActivity(PosContext context){
		
		PosParameter param = null;
		PosRowSet cretResult = null;
		// paramCount holds the next placeholder index. Each filter appends its ? and binds its
		// value in the same order, so skipped filters shift later indexes down.
		int paramCount = 0;
		
		String[] cretUI = (String[])context.get("cretUI");
		String[] no = (String[])context.get("no");
		String[] stlGrd = (String[])context.get("stlGrd");
		String[] custId = (String[])context.get("custId");
		
		String sql1 = this.getManagerSql("UIB021110_01.SELECT");
		StringBuffer sql = new StringBuffer(sql1);

		param = new PosParameter();
		if (!cretUI[0].equals("")) {
			sql.append(" and a.CRET_NO = ?");
			param.setWhereClauseParameter(paramCount++, cretUI[0]);
		}
		if (!"".equals(no[0])) {
			// The order, steel grade and customer filters are prefix matches: the value AB matches
			// any value starting with AB.
			sql.append(" AND a.ORD_NO  LIKE ?||'%'");
			param.setWhereClauseParameter(paramCount++, no[0]);
		}
		if (!"".equals(stlGrd[0])) {		
			sql.append(" AND B.SPEC_STL_GRD  LIKE ?||'%'");
			param.setWhereClauseParameter(paramCount++, stlGrd[0]);			
		}			
		if (!"".equals(custId[0])) {				
			sql.append(" AND  D.CUST_NM LIKE  ?||'%'");
			// The customer filter is the last optional parameter, so paramCount is not advanced
			// after binding it.
			param.setWhereClauseParameter(paramCount, custId[0]);				
		}
		sql.append(" order by a.CRET_NO,c.COIL_NO");
		
		cretResult = getDao("mesdao").findByQueryStatement(sql.toString(), param);
		context.put("CretResult", cretResult);
		return "success";
	}

	/**
	 * Returns the raw SQL text registered under id. The cast requires mesdao to be a PosJdbcDao,
	 * otherwise a ClassCastException is thrown.
	 */
	private String getManagerSql(String id) {
		PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		return x.getQueryStatement();
	}

}
