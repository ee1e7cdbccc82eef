/*
 * Searches slab design results by steel grade, process path and slab width range. It loads the
 * text of query SearchSlabDnRst.Select, may append an ORDER SIBLINGS BY clause, binds the four
 * filters as where-clause parameters and stores the row set as ListResult_1.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 *
 * 根据相关条件查询板坯设计结果
 */

public class FindSlabDnResult extends PosActivity {

	public String runActivity(PosContext context) {

		String [] sDb_FacStlGrd  = (String[])context.get("FAC_STL_GRD");
		String [] sDb_ProcPath   = (String[])context.get("PROC_PATH");
		String [] sDb_SlabWthMin = (String[])context.get("SLAB_WTH_MIN");
		String [] sDb_SlabWthMax = (String[])context.get("SLAB_WTH_MAX");
		String [] sDb_OrderBy    = (String[])context.get("ARRAY_NORM");
		String [] sDb_Desc       = (String[])context.get("DESC");

		PosParameter             param            = null;
		PosRowSet rowSet  = null;

		PosJdbcDao jdbcDAO = (PosJdbcDao)getDao("mesdao");
		//取得查询Id为“SearchSlabDnRst.Select”的查询语句
		String sQuery = jdbcDAO.getQueryManager().getQueryDefinition("SearchSlabDnRst.Select").getQueryStatement();
		StringBuffer sbQuery = new StringBuffer(sQuery);

		// 排序列和方向只接受列名与 DESC，防止拼入任意 SQL
		if (sDb_OrderBy[0] != null && sDb_OrderBy[0].matches("[A-Za-z0-9_.]+")) {
			// Only DESC in any letter case sorts descending: "desc" gives DESC, while "Y" or null
			// gives an empty direction.
			String sDirection = "DESC".equalsIgnoreCase(sDb_Desc[0]) ? "DESC" : "";
			sbQuery.append("\n").append("ORDER SIBLINGS BY ").append(sDb_OrderBy[0]).append(" ").append(sDirection);
		}

		param = new PosParameter();
		// Filters bind at slots 0 to 3 as grade, path, minimum width, maximum width.
		param.setWhereClauseParameter(0, sDb_FacStlGrd[0]);
		param.setWhereClauseParameter(1, sDb_ProcPath[0]);
		param.setWhereClauseParameter(2, sDb_SlabWthMin[0]);
		param.setWhereClauseParameter(3, sDb_SlabWthMax[0]);
		rowSet  = this.getDao("mesdao").findByQueryStatement(sbQuery.toString(), param);
		context.put("ListResult_1", rowSet);
		return "success";
	}
}
