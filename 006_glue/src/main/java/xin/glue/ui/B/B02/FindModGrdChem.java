/*
 * Lists the chemical codes for the grade in BEFSTLGRD and stores them as "ModChemNm". It then
 * builds one column block per code from the UIB020050_04.LOOP template and puts the joined blocks
 * into UIB020050_04.SELECT. That query runs with the same grade and its rows are stored as
 * "ModGrid".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindModGrdChem extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		
		PosParameter param = null;
		PosRowSet rowset=null;
		PosRow row=null;
		MutilConditionFind mcf = new MutilConditionFind();

		String[] BEFSTLGRD = (String[]) context.get("BEFSTLGRD");

		param = new PosParameter();

		param.setWhereClauseParameter(0, BEFSTLGRD[0]);

		rowset = dao.find("UIB020050_03.SELECT", param);

		context.put("ModChemNm", rowset);
		
		String repl=mcf.getQuerySql("UIB020050_04.LOOP").toString();
		
		String temp="";
		StringBuffer sb=new StringBuffer(400);
		
		int j=1;
		while(rowset.hasNext()){
			row=rowset.next();
			
			// Each pass fills {0} with the code and {1} with j, which starts at 1, so the blocks
			// are numbered in row order.
			temp=repl.replaceAll("[{]+[0]+[}]+", row.getAttribute("CHEM_CD").toString());
			temp=temp.replaceAll("[{]+[1]+[}]+", new Integer(j++).toString());
			
			sb.append(temp);
		}
		
		// Only the first {1} in the outer statement takes the blocks; with no codes it is replaced
		// by an empty string.
		String sql=mcf.getQuerySql("UIB020050_04.SELECT").toString().replaceFirst("[{]+[1]+[}]+", sb.toString());
		
		
		// The outer statement gets a fresh parameter set, with BEFSTLGRD again bound at index 0.
		param = new PosParameter();
		param.setWhereClauseParameter(0,BEFSTLGRD[0]);
		rowset=dao.findByQueryStatement(sql, param);
		
		context.put("ModGrid", rowset);
		return "success";
	}
}
