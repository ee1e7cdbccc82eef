/*
 * Saves edited grid rows: for each row marked "u" in rowStuts it runs UIH051200_03.update through
 * the "mesdao" DAO with that row's values. Other rows are ignored, and "success" is returned even
 * if nothing was written.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class Save2JQKBJ extends PosActivity {
	public String runActivity(PosContext posContext) {
		PosGenericDao dao = getDao("mesdao");
		String INFID = "UIH051100";
		String[] coil_no = (String[]) posContext.get("OLD_SAMPL_NO");
		String[] COIL_SERIES = (String[]) posContext.get("COIL_SERIES");
		String[] COIL_PROD_GRADE = (String[]) posContext.get("COIL_PROD_GRADE");
		String[] COIL_UN_REMARK = (String[]) posContext.get("COIL_UN_REMARK");
		String[] COIL_DESC = (String[]) posContext.get("COIL_DESC");
		String[] COIL_REMARK = (String[]) posContext.get("COIL_REMARK");

		String[] rowStuts = (String[]) posContext.get("rowStuts");
		if (rowStuts != null) {
			int len = rowStuts.length;
			PosParameter pPara = null;
			// The column arrays are indexed by row position, so each must be at least as long as
			// rowStuts; all six values are where-clause parameters, with the coil number from
			// OLD_SAMPL_NO last.
			for (int i = 0; i < len; i++) {
				// 只处理状态为修改的行
				if ("u".equals(rowStuts[i])) {
					pPara = new PosParameter();
					pPara.setWhereClauseParameter(0, COIL_SERIES[i]);
					pPara.setWhereClauseParameter(1, COIL_PROD_GRADE[i]);
					pPara.setWhereClauseParameter(2, COIL_UN_REMARK[i]);
					pPara.setWhereClauseParameter(3, COIL_DESC[i]);
					pPara.setWhereClauseParameter(4, COIL_REMARK[i]);
					pPara.setWhereClauseParameter(5, coil_no[i]);
					dao.update("UIH051200_03.update", pPara);
				}
			}
			return "success";
		} else {
			return "success";
		}
	}

}
