/*
 * Loads one of two registered detail queries, chosen by QueryContent, and limits it to a
 * TRNF_DTIME range taken from startTime and endTime. The rows are ordered by that column and the
 * row set is stored as detailsResult. QueryCol decides whether the end bound is used as given
 * (DAY) or moved to day 31 of its month (MONTH).
 */
package xin.glue.ui.G.G10;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindWgtDetail extends PosActivity {
	public String runActivity(PosContext context) {
        String[] QueryContent = (String[])context.get("QueryContent");//查询内容
        String[] QueryCol = (String[])context.get("QueryCol");//用于查询条件
        String[] startTime = (String[])context.get("startTime");//开始时间
        String[] endTime = (String[])context.get("endTime");//结束时间
        
        String _endTime = endTime[0];
        
        PosParameter param = new PosParameter();
        StringBuffer sql = new StringBuffer();
        PosGenericDao dao = this.getDao("mesdao");
        
        //查询条件
        if("FYL_DETAIL".equals(QueryContent[0])){//废渣罐
    		sql = getManagerSql("UIG100001_01.DETAILSELECT");
        }else if("QLZ_DETAIL".equals(QueryContent[0])){//铁罐
        	sql = getManagerSql("UIG100001_02.DETAILSELECT");
        }
        // The appended clause begins with AND, so it extends whatever condition the registered
        // statement already ends with.
        sql.append(" AND TRNF_DTIME BETWEEN ? AND ? ");
        
        //根据日期来查询
        param.setWhereClauseParameter(0, startTime[0]);
        if("DAY".equals(QueryCol[0])){
        	param.setWhereClauseParameter(1, _endTime);
        }else if("MONTH".equals(QueryCol[0])){
        	// Keeps the first six characters and appends 31, so an eight-character end value has
        	// its last two characters replaced with 31.
        	_endTime = _endTime.substring(0,6) + "31";
        	param.setWhereClauseParameter(1, _endTime);
        }
        sql.append(" ORDER BY TRNF_DTIME ");
        //根据起始日期查询结果
        PosRowSet rowset = dao.findByQueryStatement(sql.toString(),param);
        context.put("detailsResult",rowset);
		
		return "success";
	}
	
	//查sql语句
	private StringBuffer getManagerSql(String id) {
		// Fetches the statement text registered under id and wraps it in a new StringBuffer so
		// callers can append clauses to it.
		PosJdbcDao dao = (PosJdbcDao) this.getDao("mesdao");
		PosQueryManager ppt = dao.getQueryManager();
		PosQueryDefinition x = ppt.getQueryDefinition(id);
		return new StringBuffer(x.getQueryStatement());
	}

}
