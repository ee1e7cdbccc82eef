/*
 * Adds, deletes or answers a question record depending on flag, which must be present; i, d and u
 * pick the action and any other value writes nothing.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class Question extends PosActivity {

	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		String[] flag = (String[]) context.get("flag");

		if ("i".equals(flag[0])) {
			String[] REG_ID = (String[]) context.get("REG_ID");
			String[] question = (String[]) context.get("question");
			String[] dept = (String[]) context.get("dept");
			
			param = new PosParameter();
			// Positions 0 to 3 take REG_ID, the question text, REG_ID again and the department,
			// for the statement keyed UI_QUESTION_COMMON_01.INSERT.
			param.setWhereClauseParameter( 0, REG_ID[0]);
			param.setWhereClauseParameter( 1, question[0]);	
			param.setWhereClauseParameter( 2, REG_ID[0]);
			param.setWhereClauseParameter( 3, dept[0]);
			
			dao.delete("UI_QUESTION_COMMON_01.INSERT", param);
		}
		
		if("d".equals(flag[0])){
			String[] QUESTION_CD = (String[]) context.get("QUESTION_CD");
			param = new PosParameter();
			param.setWhereClauseParameter( 0, QUESTION_CD[0]);
			dao.delete("UI_QUESTION_COMMON_01.DELETE", param);
		}
		
		if("u".equals(flag[0])){
			String[] REG_ID = (String[]) context.get("REG_ID");
			String[] answer = (String[]) context.get("answer");
			String[] QUESTION_CD = (String[]) context.get("QUESTION_CD");
			
			param = new PosParameter();
			// The answer and the answering REG_ID are set on the question whose code is bound
			// last, at position 2.
			param.setWhereClauseParameter( 0, answer[0]);
			param.setWhereClauseParameter( 1, REG_ID[0]);	
			param.setWhereClauseParameter( 2, QUESTION_CD[0]);
			
			dao.update("UI_QUESTION_COMMON_01.UPDATE", param);
		}
		
		return "success";

	}

}
