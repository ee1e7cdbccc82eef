/*
 * Saves a grid of grade and factory header rows and the chemical-limit rows attached to them,
 * reading parallel string arrays from the context and running named DAO statements. A first pass
 * over rowStuts0 updates or deletes header rows and remembers which row was flagged for insert. A
 * second pass, sized by rowStuts, either inserts every chemical row under that new header or, when
 * no header was inserted, inserts, updates or deletes chemical rows for the header given in
 * FACPARAM[0] and FACCODE[0]. The arrays of one grid share the row index, so each must be at least
 * as long as the status array driving its loop.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveFacChemParameter extends PosActivity {
	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("mesdao");
		
		// rowStuts0 holds one flag per header row ("u", "d" or "i"); any other value leaves that
		// row untouched. Only the length of rowStuts is read, to size the chemical-row loops.
		String[] rowStuts0 = (String[]) context.get("rowStuts0");
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");
		String[] FAC_CODE = (String[]) context.get("FAC_CODE");
		String[] HIDDENGRD = (String[]) context.get("HIDDENGRD");
		String[] HIDDENFAC = (String[]) context.get("HIDDENFAC");
		String[] CHEM_CD = (String[]) context.get("CHEM_CD");
		String[] COMP_YN = (String[]) context.get("COMP_YN");
		String[] CHEM_AIM = (String[]) context.get("CHEM_AIM");
		String[] CHEM_MIN = (String[]) context.get("CHEM_MIN");
		String[] CHEM_MAX = (String[]) context.get("CHEM_MAX");
		String[] EX = (String[]) context.get("EX");
		PosParameter param = null;

		// -1 means no header row was flagged "i"; this value decides which of the two chemical-row
		// passes runs.
		int insertNumber = -1;

		if (rowStuts0 != null) {
			int j = 0;
			int len0 = rowStuts0.length;
			for (int i = 0; i < len0; i++) {
				if ("u".equals(rowStuts0[i])) {
					param = new PosParameter();
					// The current grade and code go in positions 0 and 1 and the HIDDEN values in
					// 2 and 3; the mapping update below reuses the same four-value order.
					param.setWhereClauseParameter(0, FAC_STL_GRD[i]);
					param.setWhereClauseParameter(1, FAC_CODE[i]);
					param.setWhereClauseParameter(2, HIDDENGRD[i]);
					param.setWhereClauseParameter(3, HIDDENFAC[i]);
					dao.update("UIB010050_01.UPDATE", param);
					
					
					//更新maping表
					param = new PosParameter();
					param.setWhereClauseParameter(0, FAC_STL_GRD[i]);
					param.setWhereClauseParameter(1, FAC_CODE[i]);
					param.setWhereClauseParameter(2, HIDDENGRD[i]);
					param.setWhereClauseParameter(3, HIDDENFAC[i]);					
					dao.update("UIB010050.UPDATE.MAPINGR", param);
				}
				if ("d".equals(rowStuts0[i])) {
					param = new PosParameter();
					// The delete binds only two keys: HIDDENGRD and FAC_CODE.
					param.setWhereClauseParameter(0, HIDDENGRD[i]);
					param.setWhereClauseParameter(1, FAC_CODE[i]);
					dao.delete("UIB010050_01.DELETE", param);
				}
				if ("i".equals(rowStuts0[i])) {
					// Each "i" row overwrites this, so only the last one supplies the grade and
					// code for the insert pass; for example, flags {"i","u","i"} leave
					// insertNumber at 2.
					insertNumber = i;
				}
			}
		}

		if (insertNumber >= 0 && rowStuts != null) {

			int j = 0;
			int len = rowStuts.length;
			for (int i = 0; i < len; i++) {
				j = 0;
				param = new PosParameter();
				// Every chemical row takes its grade and code from header row insertNumber and its
				// chemical columns from row i.
				param.setValueParamter(j++, FAC_STL_GRD[insertNumber]);
				param.setValueParamter(j++, FAC_CODE[insertNumber]);
				param.setValueParamter(j++, CHEM_CD[i]);
				param.setValueParamter(j++, COMP_YN[i]);
				param.setValueParamter(j++, CHEM_AIM[i]);
				param.setValueParamter(j++, CHEM_MIN[i]);
				param.setValueParamter(j++, CHEM_MAX[i]);
				dao.insert("UIB010050_01.INSERT", param);

			}

		}

		String[] FACPARAM = (String[]) context.get("FACPARAM");
		String[] FACCODE = (String[]) context.get("FACCODE");

		// This runs only when no header row was flagged "i", so one save never mixes inserts under
		// a new header with edits to an existing one.
		if (rowStuts != null && insertNumber == -1) {
			int j = 0;
			int len = rowStuts.length;
			for (int i = 0; i < len; i++) {
				j = 0;
				// An EX row of "y" is inserted only if its aim, min or max is non-empty. An EX of
				// "" leads to the update-or-delete branch below, and any other EX value does
				// nothing.
				if ("y".equals(EX[i])) {
                   if(!"".equals(CHEM_AIM[i]) || !"".equals(CHEM_MIN[i]) || !"".equals(CHEM_MAX[i])){
					param = new PosParameter();
					param.setValueParamter(j++, FACPARAM[0]);
					param.setValueParamter(j++, FACCODE[0]);
					param.setValueParamter(j++, CHEM_CD[i]);
					param.setValueParamter(j++, COMP_YN[i]);
					param.setValueParamter(j++, CHEM_AIM[i]);
					param.setValueParamter(j++, CHEM_MIN[i]);
					param.setValueParamter(j++, CHEM_MAX[i]);
					dao.insert("UIB010050_01.INSERT", param);
                   }
				}
				if ("".equals(EX[i])) {
					// If all three limits are blank the row is deleted instead of updated, so
					// clearing a row's values removes it.
					if ("".equals(CHEM_AIM[i]) && "".equals(CHEM_MIN[i])
							&& "".equals(CHEM_MAX[i])) {
						//删除
						param = new PosParameter();
						param.setWhereClauseParameter(0, FACPARAM[0]);
						param.setWhereClauseParameter(1, FACCODE[0]);
						param.setWhereClauseParameter(2, CHEM_CD[i]);
						dao.delete("UIB010050_02.DELETE", param);
					} else {
						// 更新

						param = new PosParameter();
						
						// The three new values come first, then the header grade, the chemical
						// code and the header code, in the placeholder order of
						// "UIB010050_02.UPDATE".
						param.setWhereClauseParameter(j++, CHEM_AIM[i]);
						param.setWhereClauseParameter(j++, CHEM_MIN[i]);
						param.setWhereClauseParameter(j++, CHEM_MAX[i]);
						param.setWhereClauseParameter(j++, FACPARAM[0]);
						param.setWhereClauseParameter(j++, CHEM_CD[i]);
						param.setWhereClauseParameter(j++, FACCODE[0]);
						dao.update("UIB010050_02.UPDATE", param);

					}

				}
			}
			
			
			return "success";
		}

		return "success";
	}
}
