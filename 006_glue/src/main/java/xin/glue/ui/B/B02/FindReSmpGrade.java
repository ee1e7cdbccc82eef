/*
 * Loads UIB020172_04 and restricts it by sample progress code, falling back to codes C or D when
 * none is given. When both bounds are present, it adds a range on the first ten characters of the
 * old sample number. The rows are sorted by that number and stored as "RESmpResult".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindReSmpGrade extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao=getDao("mesdao");

		PosParameter param=new PosParameter();

		PosRowSet rowset=null;

		String[] SMP_PROG_CD = (String[])context.get("SMP_PROG_CD");
		
		String[] COILNO_1 = (String[])context.get("COILNO_1");
		
		String[] COILNO_2 = (String[])context.get("COILNO_2");
		
		MutilConditionFind mcf=new MutilConditionFind();
		
		int j=0;
		StringBuffer sql=mcf.getQuerySql("UIB020172_04.SELECT");

		// A given code is bound at index 0; an empty one adds the fixed C-or-D clause, which uses
		// no bind index.
		if(!"".equals(SMP_PROG_CD[0])){	
			param.setWhereClauseParameter(j++ , SMP_PROG_CD[0]);
			sql.append("\n AND  LCM.SMP_PROG_CD    =    ?");
		}
		else{
			
			sql.append("\n AND  (LCM.SMP_PROG_CD    =   'C' OR   LCM.SMP_PROG_CD    =   'D')");
			
		}

		// The range is applied only when both bounds are non-empty, taking indexes 1 and 2 after a
		// bound code, or 0 and 1 otherwise.
		if(!"".equals(COILNO_1[0]) && !"".equals(COILNO_2[0])){
			param.setWhereClauseParameter(j++ , COILNO_1[0]);
			param.setWhereClauseParameter(j++ , COILNO_2[0]);
			sql.append("\n AND  SUBSTR(CCM.OLD_SAMPL_NO ,1,10)  BETWEEN  ?  AND    ?");	
		}
		
		// ORDER BY is appended after every filter so it closes the statement.
		sql.append("\n ORDER BY      CCM.OLD_SAMPL_NO ");
		
		rowset=dao.findByQueryStatement(sql.toString(), param);

		context.put("RESmpResult", rowset);

		return "success";
	}

}
