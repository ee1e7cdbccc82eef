/*
 * Queries coils flagged by quality and stores the row set in the context as LotInfoResult, adding
 * conditions to the base statement UIB020160_01.SELECT.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindUnqualifiedCoil extends PosActivity {

	public String runActivity(PosContext context) {
		String[] SMP = (String[])context.get("SMP");
		String[] SEQ = (String[])context.get("SEQ");
		String[] PROG = (String[])context.get("PROG");
		PosParameter param = new PosParameter();
		PosGenericDao dao = this.getDao("mesdao");
		
		MutilConditionFind mcf = new MutilConditionFind();
		
		StringBuffer sql = mcf.getQuerySql("UIB020160_01.SELECT");
		int j = 0;
		// 代表有完成的序号
		if ((SMP[0] + SEQ[0]).length() == 15) {// 这里判断是否输入完整的15位的制造编号
			sql.append(" \n AND\tB.SMP_NO\t=\t?");
			param.setWhereClauseParameter(j++, SMP[0] + SEQ[0]);
		}

		// PROG 1 filters on QLTY_MAN_INS_TP = 'Y' and 2 on MATLQLTY_DEC_GRD = '2'. Any other
		// value, including an empty one, accepts rows matching either condition.
		if ("1".equals(PROG[0]))
			sql.append("\n AND B.QLTY_MAN_INS_TP = 'Y'");
		else if ("2".equals(PROG[0]))
			sql.append("\n AND  C.MATLQLTY_DEC_GRD =  '2'");
		else
			sql.append("\n AND ( C.MATLQLTY_DEC_GRD =  '2'  OR  B.QLTY_MAN_INS_TP = 'Y')");

		PosRowSet rowset = dao.findByQueryStatement(sql.toString(), param);

		context.put("LotInfoResult", rowset);

		return "success";
	}

}
