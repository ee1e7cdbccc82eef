/*
 * Finds slab design result rows for a screen, using optional filter arrays read from the context,
 * and stores them under EmpListResult. It builds one SQL query that outer-joins the slab results
 * to order-ingredient rows of design kind '1', binds the filters in order and runs it through the
 * "mesdao" DAO. In combined mode each parent row is followed by the child rows that name it in
 * P_DSN_SLAB_NO; otherwise the row set is stored as returned.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询合并坯信息
 */


public class FindSlabDnResultBySum extends PosActivity {

	/**
	 * Only the first element of each context array is used, and every filter is optional. The
	 * method returns "success" on every path.
	 */
	public String runActivity(PosContext context) {
		String [] COIL_WGT           = (String[])context.get("COIL_WGT");
		String [] PROC_PATH           = (String[])context.get("PROC_PATH");
		String [] ARRAY_NORM            = (String[])context.get("ARRAY_NORM");

		String [] SLAB_WTH_MIN            = (String[])context.get("SLAB_WTH_MIN");
		String [] SLAB_WTH_MAX            = (String[])context.get("SLAB_WTH_MAX");
		String [] slabAssRes                       = (String[])context.get("slabAssRes");
		String [] ASC   = (String[])context.get("ASC");


		StringBuffer querySql                                               = new StringBuffer(200);
        querySql.append("SELECT 'false' AS CHK,DECODE(K.DSN_KIND, '1', 'Y', 'N') AS INGR_YN, T.* FROM TBD01_SLABDN_RST T  ");
        querySql.append(",(SELECT DISTINCT ORD_NO, ORD_SEQ, DSN_KIND FROM TBB01_ORD_INGR WHERE DSN_KIND = '1') K ");

        // A missing value or "all" becomes "%", so the LIKE matches any value. COIL_WGT is bound
        // as given against FAC_STL_GRD, with no wildcards added.
        String COIL_WGT_PAR             = COIL_WGT != null && !"all".equals(COIL_WGT[0]) ? COIL_WGT[0] : "%";
        String PROC_PATH_PAR      = PROC_PATH != null && !"all".equals(PROC_PATH[0]) ? PROC_PATH[0] : "%";

        // A width bound counts only when its array exists and its first element is neither null
        // nor empty.
        boolean SLAB_WTH_MIN_NOTNULL = SLAB_WTH_MIN != null && !"".equals(SLAB_WTH_MIN[0]) && SLAB_WTH_MIN[0] != null;
        boolean SLAB_WTH_MAX_NOTNULL = SLAB_WTH_MAX != null && !"".equals(SLAB_WTH_MAX[0]) && SLAB_WTH_MAX[0] != null;

        // 查询条件使用绑定变量
        PosParameter queryParam = new PosParameter();
        // Tracks bind positions, so each setWhereClauseParameter call must follow the order in
        // which its "?" was appended.
        int paramIndex = 0;
        // The (+) outer join keeps slab rows with no kind '1' order row, and DECODE then gives
        // them INGR_YN 'N'.
        querySql.append(" WHERE T.ORD_NO = K.ORD_NO(+) AND T.ORD_SEQ = K.ORD_SEQ(+) AND FAC_STL_GRD LIKE ? AND PROC_PATH LIKE ?");
        queryParam.setWhereClauseParameter(paramIndex++, COIL_WGT_PAR);
        // The path is wrapped in "%", so "AB" matches "XABY", and "all" becomes "%%%".
        queryParam.setWhereClauseParameter(paramIndex++, "%" + PROC_PATH_PAR + "%");
        // The lower bound is exclusive and the upper inclusive: min 1000 and max 1250 keep widths
        // 1001 to 1250.
        if (SLAB_WTH_MIN_NOTNULL && SLAB_WTH_MAX_NOTNULL) {
            querySql.append(" AND SLAB_WTH > ? AND SLAB_WTH <= ?");
            queryParam.setWhereClauseParameter(paramIndex++, SLAB_WTH_MIN[0]);
            queryParam.setWhereClauseParameter(paramIndex++, SLAB_WTH_MAX[0]);
        } else if (SLAB_WTH_MIN_NOTNULL && !SLAB_WTH_MAX_NOTNULL) {
            querySql.append(" AND SLAB_WTH > ?");
            queryParam.setWhereClauseParameter(paramIndex++, SLAB_WTH_MIN[0]);
        } else if (!SLAB_WTH_MIN_NOTNULL && SLAB_WTH_MAX_NOTNULL) {
            querySql.append(" AND SLAB_WTH <= ?");
            queryParam.setWhereClauseParameter(paramIndex++, SLAB_WTH_MAX[0]);
        }
        if (slabAssRes != null && "true".equals(slabAssRes[0])) {
        	 querySql.append(" AND COMB_YN = 'Y'");
        } else {
        	 // Outside combined mode, only uncombined slabs 4500 to 5300 long are listed.
        	 querySql.append(" AND SLAB_LEN >= 4500 AND SLAB_LEN <= 5300 AND COMB_YN = 'N'");
        }
		// 排序列只接受列名
		if (ARRAY_NORM != null && ARRAY_NORM[0] != null && ARRAY_NORM[0].matches("[A-Za-z0-9_]+")) {
			querySql.append(" order by T." + ARRAY_NORM[0]) ;
			// The order is descending unless ASC is absent or equals "true".
			if (ASC != null && !"true".equals(ASC[0])) {
				querySql.append(" desc");
			}
		}


		PosRowSet rowSet  = this.getDao("mesdao").findByQueryStatement(querySql.toString(), queryParam);

		if (slabAssRes != null && "true".equals(slabAssRes[0])) {
			List<Map<String, Object>> returnList             = new ArrayList<Map<String, Object>>();
			PosRow                  returnRow                = null;
			PosRow                  rowA                     = null;
			Map<String, Object>     resultMap                = null;
			Map<String, Object>     slabResultMap                = null;
			String                  DSN_SLAB_NO             = "";
			String                slabAssResSql                 = "SELECT 'false' AS CHK, S.* FROM TBD01_SLABDN_RST S WHERE P_DSN_SLAB_NO = ?";
			PosParameter          slabAssResParam               = null;

			PosRowSet rowSetA  = null;
			// Each parent row runs one more query, and its children are added right after it.
			while (rowSet.hasNext()) {
				rowA                = rowSet.next();
				resultMap        = rowA.getAttributes();
				DSN_SLAB_NO = (String)resultMap.get("DSN_SLAB_NO");

				slabAssResParam = new PosParameter();
				slabAssResParam.setWhereClauseParameter(0, DSN_SLAB_NO);

				rowSetA  = this.getDao("mesdao").findByQueryStatement(slabAssResSql, slabAssResParam);
				returnList.add(resultMap);
				while (rowSetA.hasNext()) {
					returnRow = rowSetA.next();
					slabResultMap  = returnRow.getAttributes();
					returnList.add(slabResultMap);
				}
			}
			// Combined mode stores a List of maps, while the other mode stores the PosRowSet
			// itself.
			context.put("EmpListResult",  returnList);
			return "success";
		}
		context.put("EmpListResult",  rowSet);
		return "success";
	}
}
