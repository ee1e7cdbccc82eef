/*
 * Lists order error records. The base statement is loaded by id from the DAO's query manager, and
 * optional filters on order number, order sequence and error time are appended. Each filter's
 * values are bound in order, and the rows, newest error first, are stored as "ErrorOrdResult".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindErrorOrderForm extends PosActivity {

     public String runActivity(PosContext context) {

         String[] ORDNO = (String[]) context.get("ORDNO");
         String[] ORDSEQ = (String[]) context.get("ORDSEQ");
         String[] startTime = (String[]) context.get("startTime");
         String[] endTime = (String[]) context.get("endTime");

         PosParameter param = new PosParameter();
         PosGenericDao dao = getDao("mesdao");
         PosRowSet rowset = null;
         // j counts the ? marks appended so far, so each bound value's index matches the position
         // of its ? in the statement.
         int j = 0;

         StringBuffer sql = getManagerSql("UIB015110_01.SELECT");

         // The base statement must already end in a WHERE clause, because each filter starts with
         // AND. "%" in ORDNO means any order, so that filter is skipped.
         if(!"%".equals(ORDNO[0])){
         	sql.append("\n  AND T1.ORD_NO LIKE ?");
         	param.setWhereClauseParameter(j++,ORDNO[0]);
         }
         
		if (!"".equals(ORDSEQ[0])) {
			sql.append(" AND T1.ORD_SEQ = ?"); 
			param.setWhereClauseParameter(j++, ORDSEQ[0]);
		}
 		// The time filter needs both bounds. If startTime is "0000" or endTime is "9999", no time
 		// condition is added at all, even when the other bound holds a real value.
 		if (!"0000".equals(startTime[0]) && !"9999".equals(endTime[0])) {
 			sql.append(" AND T1.ERR_DTIME BETWEEN ? AND ? ");
			param.setWhereClauseParameter(j++, startTime[0]);
			param.setWhereClauseParameter(j++, endTime[0]);
		}
		
		sql.append(" ORDER BY T1.ERR_DTIME DESC , T1.DSG_ERROR_CD ASC , T1.ORD_NO||T1.ORD_SEQ ASC");
		rowset = dao.findByQueryStatement(sql.toString(),param);
         context.put("ErrorOrdResult",rowset);
         return "success";
     }
     
     /**
      * Fetches the stored SQL text for id from the query manager of the "mesdao" DAO and wraps it
      * in a new StringBuffer that the caller can append to.
      */
     public StringBuffer getManagerSql(String id) {
    	 PosJdbcDao dao = (PosJdbcDao) this.getDao("mesdao");
    	 PosQueryManager ppt = (PosQueryManager) dao.getQueryManager();
    	 PosQueryDefinition x = ppt.getQueryDefinition(id);
    	 return new StringBuffer(x.getQueryStatement());
    }
}
