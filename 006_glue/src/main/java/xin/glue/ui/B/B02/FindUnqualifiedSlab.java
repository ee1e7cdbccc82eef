/*
 * Reads the chemical element rows for one charge number into ChemNM, then turns them into
 * generated SQL for a second query whose row set is stored as ErrorCharge. Each element row fills
 * the first {0} of the loop template with CHEM_CD and the first {1} with a counter starting at 1.
 * The joined text replaces the first {0} of UIB020050_02SLAB.SELECT, and the result is run with
 * the charge number.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindUnqualifiedSlab extends PosActivity {
	
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		
		PosParameter para = null;
		PosRowSet prsInfo = null;
		
		MutilConditionFind mcf = new MutilConditionFind();
		
		String[] CHARGENO = (String[])context.get("CHARGENO");
		
		/** 查询化学成分及等级 */
		para = new PosParameter();
		 para.setWhereClauseParameter(0, CHARGENO[0]);
		prsInfo = dao.find("UIB020050_01.SELECT",para);
		context.put("ChemNM", prsInfo);
		
		/** 拼接SQL并查询锭信息 */
		PosRow prow = null;
		String temp = "";
		String repl = mcf.getQuerySql("UIB020050_02_01.LOOP").toString();
		StringBuffer sb = new StringBuffer(350);
		
		int j = 1;
		while (prsInfo.hasNext()) {
			prow = prsInfo.next();
			temp = repl.replaceFirst("[{]+[0]+[}]+", prow.getAttribute("CHEM_CD").toString());
			temp = temp.replaceFirst("[{]+[1]+[}]+", new Integer(j++).toString());
			sb.append(temp);
		}
		// ChemNM holds this same row set, so the cursor the loop consumed is rewound for later
		// readers.
		prsInfo.reset();
		String sql = mcf.getQuerySql("UIB020050_02SLAB.SELECT").toString().replaceFirst("[{]+[0]+[}]+", sb.toString());
		
		/** 查询锭号 */
		para = new PosParameter();
		 para.setWhereClauseParameter(0, CHARGENO[0]);
		prsInfo = dao.findByQueryStatement(sql,para);
		context.put("ErrorCharge", prsInfo);
		
		return "success";
	}
}
