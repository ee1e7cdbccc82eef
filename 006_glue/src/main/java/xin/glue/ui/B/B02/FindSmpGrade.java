/*
 * Builds a grade query for one sample number and cut location, then stores its row set in the
 * context as GradeResult. A first query lists sample entries for that pair. For each entry, the
 * loop statement UIB020132_03.LOOP has {0} replaced by the SMP value and {1} by a running index
 * from 1, and the pieces are joined line by line. The outer statement is chosen by whether the cut
 * location is W; it gets that text in place of {1} and one ", NULL" per entry in place of {2}.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindSmpGrade extends PosActivity {
	
	public String runActivity(PosContext context) {
		
		MutilConditionFind mcf = new MutilConditionFind();
		
		PosGenericDao dao = this.getDao("mesdao");
		
		PosParameter para = null;
		PosRow prow = null;
		
		String[] P_SMPNO = (String[])context.get("SMPNO");
		
		String[] P_SMPCUTLOC = (String[])context.get("SMPCUTLOC");
		
		/** 查询产品 */
		para = new PosParameter();
		 para.setWhereClauseParameter(0, P_SMPNO[0]);
		 para.setWhereClauseParameter(1, P_SMPCUTLOC[0]);
		PosRowSet prsInfo = dao.find("UIB020132_04.SELECT",para);

		int j = 1;
		String select = "";
		if("W".equals(P_SMPCUTLOC[0])) select = mcf.getQuerySql("UIB020132_03_W.SELECT").toString();
		else select = mcf.getQuerySql("UIB020132_03_BT.SELECT").toString();
		StringBuffer mid = new StringBuffer(300);
		String sql = "";
		String temp = mcf.getQuerySql("UIB020132_03.LOOP").toString();
		StringBuffer sb = new StringBuffer(100);
		while (prsInfo.hasNext()) {
			prow = prsInfo.next();
			sql = temp.replaceAll("[{]+[0]+[}]+", prow.getAttribute("SMP").toString());
			sql = sql.replaceAll("[{]+[1]+[}]+", new Integer(j++).toString());
			// One ", NULL" is added per SMP row, so the {2} filler has as many items as there were
			// entries.
			sb.append(", NULL");
			mid.append(sql + "\n");
		}
		
		/** 查询锭号 */
		para = new PosParameter();
		 para.setWhereClauseParameter(0, P_SMPNO[0]);
		 para.setWhereClauseParameter(1, P_SMPNO[0]);
		 String sss = select.replaceFirst("[{]+[1]+[}]+", mid.toString()).replaceFirst("[{]+[2]+[}]+", sb.toString());
		PosRowSet rs = dao.findByQueryStatement(sss,para);		
		context.put("GradeResult", rs);
		
		return "success";
	}
}
