/*
 * Searches sample records by appending filters to the statement text obtained for
 * UIB020132_00.SELECT, then runs it with positional parameters through mesdao and stores the row
 * set under MapSmpResult. An empty PROCCD restricts SMP_PROG_CD to C or D instead of matching one
 * exact code. The coil range filter is added only when both COIL1 and COIL2 are non-empty.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindConvSmpAchievement extends PosActivity{
	
	public String runActivity(PosContext context){
		
		PosParameter param = null;
		PosRowSet rowset = null;
		MutilConditionFind mcf = new MutilConditionFind();
		PosGenericDao dao = getDao("mesdao");
		
		String[] P_ProcCD = (String[]) context.get("PROCCD");
		String[] P_COIL1 = (String[]) context.get("COIL1");
		String[] P_COIL2 = (String[]) context.get("COIL2");
		
		StringBuffer SQL = mcf.getQuerySql("UIB020132_00.SELECT");
		
		param = new PosParameter();
		// j is the next placeholder index, so each bound value matches the order of the appended ?
		// markers. For example, an empty PROCCD with both coils set binds the BETWEEN bounds at
		// indexes 0 and 1.
		int j = 0;
		if(!"".equals(P_ProcCD[0])){
			param.setWhereClauseParameter( j++, P_ProcCD[0]);
			SQL.append("\n  AND LOT.SMP_PROG_CD  = ?");
		}else{	
			SQL.append("\n  AND (LOT.SMP_PROG_CD = 'C' OR  LOT.SMP_PROG_CD  = 'D' )");
		}
		if(!"".equals(P_COIL1[0])&&!"".equals(P_COIL2[0])){
			param.setWhereClauseParameter( j++, P_COIL1[0]);
			param.setWhereClauseParameter( j++, P_COIL2[0]);
			SQL.append("\n  AND  SUBSTR(CCM.OLD_SAMPL_NO , 1, 10 )BETWEEN  ?  AND  ?");
		}
		
		SQL.append("\n ORDER BY      CCM.OLD_SAMPL_NO ");
		
		rowset = dao.findByQueryStatement(SQL.toString(), param);
		context.put("MapSmpResult", rowset);
		return "success";
		
	}

}
