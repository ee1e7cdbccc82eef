/*
 * Loads every chemical code through UIB020240_EXP01, with no parameters, and stores the set as
 * "ChemNM". It expands the UIB020240_EXP03 template once per code, with {0} as the code and {1} as
 * a running index from 1. The joined text replaces the first {0} in UIB020240_EXP02, the query
 * runs over the coil range, and the rows are stored as "ChargeAchievement".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindOldSampNoChem extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		
		PosParameter param = null;
		MutilConditionFind mcf = new MutilConditionFind();
		PosRowSet rs1 =null;
		PosGenericDao dao = getDao("mesdao");
		String[] COILNO1 = (String[]) context.get("COILNO1");
		String[] COILNO2 = (String[]) context.get("COILNO2");
		
		rs1 = dao.find("UIB020240_EXP01.SELECT");
		
		context.put("ChemNM", rs1);
		
		String mid=mcf.getQuerySql("UIB020240_EXP03.SELECT").toString();
		
		String temp="";
		
		 StringBuffer sb = new StringBuffer(1000);
		 
		PosRow row = null;
		int j = 1;
		while (rs1.hasNext()) {
			row = rs1.next();

			temp = mid.replaceAll("[{]+[0]+[}]+", row.getAttribute("CHEM_CD").toString());
			temp = temp.replaceAll("[{]+[1]+[}]+", new Integer(j++).toString());

			sb.append(temp);
		}
		// The loop has read rs1 to its end, and reset follows before the set is left in the
		// context as "ChemNM".
		rs1.reset();
		
		StringBuffer sbf=mcf.getQuerySql("UIB020240_EXP02.SELECT");
		 
		// Only the first {0} of the outer statement is replaced, and it receives all the column
		// blocks.
		String sql=sbf.toString().replaceFirst("[{]+[0]+[}]+", sb.toString());

		param = new PosParameter();

		// Both coil bounds are bound at indexes 0 and 1 with no empty check.
		param.setWhereClauseParameter(0,COILNO1[0]);
		param.setWhereClauseParameter(1,COILNO2[0]);

		// Prints the template as loaded, still holding its {0}, not the expanded sql.
		System.out.println("#############################"+sbf);
		
		PosRowSet rowset=dao.findByQueryStatement(sql, param);
		
		context.put("ChargeAchievement", rowset);
		return "success";
	}

}
