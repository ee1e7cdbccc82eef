/*
 * Serves the coil decision query screen UIB020250. It loads the base statement UIB020250_01.SELECT
 * and appends the WHERE clause chosen by the decision category in dec. It then adds the coil
 * status 2 condition, binds the start and end times as parameters 0 and 1, and stores the rows as
 * CoilDecResult.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosJdbcDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SqlTools;

/**
 * 画面编号：	UIB020250 画面名称：	钢卷判定信息查询
 * 
 */
public class FindCoilDec extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		getDao("mesdao");

		PosRowSet rowSet = null;

		PosParameter params = null;
		// 页面数据
		String[] dec = (String[]) context.get("dec"); // 判定类别
		String[] startTime = (String[]) context.get("startTime"); // 开始时间
		String[] endTime = (String[]) context.get("endTime"); // 结束时间
		// 基本查询：
		StringBuffer sql = SqlTools.getSql("UIB020250_01.SELECT",
				(PosJdbcDao) getDao("mesdao"));
		
		// dec[0] must be non-null, and at most one category matches. Every category keeps rows
		// with TOT_DEC_GRD above '1'. ALL adds nothing more, while the others also require their
		// own grade or result to differ from '1'; ORDFL instead requires ORD_FL = '2'.
		if (dec[0].equals("ALL")) {
			// The date bounds apply only when TM.BEDT or TM.AFDT is set. With BEDT null both sides
			// become 1 and 1 >= 1 passes. With BEDT set, the first eight characters of
			// TOT_DEC_DTIME are compared as a number against it, and the same holds for AFDT as
			// the upper bound.
			String sqlEnd = " WHERE TOT_DEC_GRD > '1' AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}
		if (dec[0].equals("INGR")) {
			String sqlEnd = " WHERE INGR_DEC_GRD <> '1' and TOT_DEC_GRD > '1' AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}
		if (dec[0].equals("MATLQLTY")) {
			String sqlEnd = " WHERE MATLQLTY_DEC_GRD <> '1' and TOT_DEC_GRD > '1'  AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}
		if (dec[0].equals("PROC")) {
			String sqlEnd = " WHERE PROC_DEC_RST <> '1' and TOT_DEC_GRD > '1'  AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}
		if (dec[0].equals("EXTSHAPE")) {
			String sqlEnd = " WHERE EXTSHAPE_DEC_GRD <> '1' and TOT_DEC_GRD > '1'  AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}
		
		if (dec[0].equals("ORDFL")) {
			String sqlEnd = " WHERE TOT_DEC_GRD > '1' and ORD_FL = '2'  AND (CASE WHEN (TM.BEDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) >= to_number(NVL(TM.BEDT,'1')) AND (CASE WHEN (TM.AFDT IS NOT NULL ) THEN to_number(substr(TOT_DEC_DTIME,1,8)) ELSE 1 END) <= to_number(NVL(TM.AFDT,'1')) ";
			sql.append(sqlEnd);
		}

		// Appended after whichever category clause was chosen, so it is ANDed onto that WHERE.
		String sqlothers = " AND (TBH02_COIL_COMM.COIL_STAT = '2') ";
		sql.append(sqlothers);
		params = new PosParameter();
		// The appended fragments carry no ? markers, so both times bind to markers the stored
		// UIB020250_01.SELECT supplies, in that order.
		params.setWhereClauseParameter(0, startTime[0]);
		params.setWhereClauseParameter(1, endTime[0]);
		rowSet = getDao("mesdao").findByQueryStatement(sql.toString(), params);
		context.put("CoilDecResult", rowSet);
		return "success";

	}
}
