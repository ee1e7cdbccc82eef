/*
 * Upserts the minimum and maximum limits of chemical ingredients under one parent key, built from
 * the first no and seq values and a fixed "1". For each submitted row it looks up the ingredient,
 * then updates that ingredient's limits if it exists or inserts a new row if it does not.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveCustIngr extends PosActivity {


	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = null;
		PosRowSet rowSet = null;
		// rowStuts only supplies the row count; its values are never compared, so every row is
		// upserted whatever its status.
		String[] rowStuts = (String[]) context.get("rowStuts");
		String[] no = (String[]) context.get("no");
		String[] seq = (String[]) context.get("seq");
		String[] CHEM_CD = (String[]) context.get("CHEM_CD");
		String[] MIN1 = (String[]) context.get("MIN1");
		String[] MAX1 = (String[]) context.get("MAX1");
		if (rowStuts != null) {
			int len = rowStuts.length;
			for (int i = 0; i < len; i++) {
				param = new PosParameter();
				// The key always uses element 0 of no and seq, so every row belongs to the same
				// parent and only CHEM_CD changes from row to row.
				param.setWhereClauseParameter(0, no[0]);
				param.setWhereClauseParameter(1, seq[0]);
				param.setWhereClauseParameter(2, "1");
				param.setWhereClauseParameter(3, CHEM_CD[i]);
				rowSet = dao.find("UIB015020_15.SELECT", param);
				// Any match leads to an update and zero matches lead to an insert, so saving the
				// same CHEM_CD a second time goes to the update branch.
				if (rowSet.count() > 0) {
					param = new PosParameter();
					param.setWhereClauseParameter(0, MIN1[i]);
					param.setWhereClauseParameter(1, MAX1[i]);
					param.setWhereClauseParameter(2, no[0]);
					param.setWhereClauseParameter(3, seq[0]);
					param.setWhereClauseParameter(4, "1");
					param.setWhereClauseParameter(5, CHEM_CD[i]);
					// The new limits come first and the four key values last, which is the reverse
					// of the lookup's order.
					dao.update("UIB015020_17.UPDATE", param);
				} else {
					param = new PosParameter();
					param.setValueParamter(0, no[0]);
					param.setValueParamter(1, seq[0]);
					param.setValueParamter(2, CHEM_CD[i]);
					param.setValueParamter(3, MIN1[i]);
					param.setValueParamter(4, MAX1[i]);
					dao.insert("UIB015020_16.INSERT", param);
				}
			}
		}
		return "success";
	}
}
