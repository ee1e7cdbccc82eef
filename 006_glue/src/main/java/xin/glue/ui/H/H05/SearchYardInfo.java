/*
 * Looks up yard coil records by extending a stored SQL statement with an order-flag prefix filter
 * and newest-first ordering, binding twenty-two request values by position and placing the rows in
 * the context. A failure is logged and the transaction rolled back, yet the method still reports
 * success.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.manager.PosQueryDefinition;
import com.zentalin.glue.dao.manager.PosQueryManager;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SearchYardInfo extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		// Element 0 of each array is read only inside the try below, so a missing key there raises
		// a NullPointerException that the catch handles; a value that is not a String array fails
		// its cast here, outside the try.
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] STL_GRD = (String[]) context.get("STL_GRD");
		String[] CUR_LOAD_LOC = (String[]) context.get("CUR_LOAD_LOC");
		String[] ORD_FL = (String[]) context.get("ORD_FL");
		String[] COIL_THK_MIN = (String[]) context.get("COIL_THK_MIN");
		String[] COIL_THK_MAX = (String[]) context.get("COIL_THK_MAX");
		String[] COIL_WTH_MIN = (String[]) context.get("COIL_WTH_MIN");
		String[] COIL_WTH_MAX = (String[]) context.get("COIL_WTH_MAX");
		String[] FROM_DATE = (String[]) context.get("FROM_DATE");
		String[] TO_DATE = (String[]) context.get("TO_DATE");
		String[] ORD_NO = (String[]) context.get("ORD_NO");
		String[] CUR_PROG_CD = (String[]) context.get("CUR_PROG_CD");
		String[] QK_YN = (String[]) context.get("QK_YN");
		String[] DLIV_TP = (String[]) context.get("DLIV_TP");
		String[] ORD_DEVLMT_DATE=(String[]) context.get("ORD_DEVLMT_DATE");
		String[] COIL_DEFECTIVE = (String[]) context.get("COIL_DEFECTIVE");
		String[] SMP_SEND_DTIME = (String[]) context.get("SMP_SEND_DTIME");
		String[] RCVORD_CLF = (String[]) context.get("RCVORD_CLF");
		String[] PROD_LINE = (String[]) context.get("PROD_LINE");
		String[] XSQY = (String[]) context.get("XSQY");
		String[] PRODNM_CD = (String[]) context.get("PRODNM_CD");
		String[] DLIV_TP1 = (String[]) context.get("DLIV_TP1");
		String[] SPM_TYPE = (String[]) context.get("SPM_TYPE");
		
		StringBuffer sqlStr = null;
		try {
			PosJdbcDao dao = (PosJdbcDao) getDao("mesdao");
			PosQueryManager ppt = dao.getQueryManager();
			PosQueryDefinition x = ppt.getQueryDefinition("UIH051100_01.select");
			sqlStr = new StringBuffer(x.getQueryStatement());
			sqlStr = sqlStr.append("\n");
			// Appending after the stored text needs that text to end inside a WHERE clause with no
			// ORDER BY of its own; NVL and the trailing % make this a prefix match where a null
			// flag counts as a space.
			sqlStr = sqlStr.append("AND NVL(A.ORD_FL, ' ') LIKE ? || '%'");
			sqlStr = sqlStr.append("\n");
			sqlStr = sqlStr.append("order by A.YARD_ENTRY_DTIME desc");
			logger.logDebug("------------------" + sqlStr);
			PosParameter param = new PosParameter();
			// Indexes 0 to 20 must follow the order of the stored statement's placeholders, so it
			// must hold exactly twenty-one, leaving index 21 for the appended LIKE.
			param.setWhereClauseParameter(0, COIL_NO[0]);
			param.setWhereClauseParameter(1, STL_GRD[0]);
			param.setWhereClauseParameter(2, CUR_LOAD_LOC[0]);
			param.setWhereClauseParameter(3, COIL_THK_MIN[0]);
			param.setWhereClauseParameter(4, COIL_THK_MAX[0]);
			param.setWhereClauseParameter(5, COIL_WTH_MIN[0]);
			param.setWhereClauseParameter(6, COIL_WTH_MAX[0]);
			param.setWhereClauseParameter(7, FROM_DATE[0]);
			param.setWhereClauseParameter(8, TO_DATE[0]);
			param.setWhereClauseParameter(9, ORD_NO[0]);
			param.setWhereClauseParameter(10, CUR_PROG_CD[0]);
			param.setWhereClauseParameter(11, DLIV_TP[0]);
			param.setWhereClauseParameter(12, ORD_DEVLMT_DATE[0]);
			param.setWhereClauseParameter(13, COIL_DEFECTIVE[0]);
			param.setWhereClauseParameter(14, SMP_SEND_DTIME[0]);
			param.setWhereClauseParameter(15, XSQY[0]);
			param.setWhereClauseParameter(16, PRODNM_CD[0]);
			param.setWhereClauseParameter(17, DLIV_TP1[0]);
			param.setWhereClauseParameter(18, RCVORD_CLF[0]);
			param.setWhereClauseParameter(19, PROD_LINE[0]);
			param.setWhereClauseParameter(20, SPM_TYPE[0]);
			param.setWhereClauseParameter(21, ORD_FL[0]);
			PosRowSet rowSet = getDao("mesdao").findByQueryStatement(sqlStr.toString(), param);
			// This key is written only when the query succeeds, so a failed search leaves it
			// unwritten.
			context.put("UIH051100_RESULT", rowSet);	
		} catch (Exception e) {
			e.printStackTrace();
			// The return below is reached either way, so callers see "success" even after this
			// rollback.
			this.rollbackTransaction("tx1");
		}
		return "success";
	}

}
