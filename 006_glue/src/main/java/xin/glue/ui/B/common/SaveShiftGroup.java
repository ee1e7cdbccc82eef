/*
 * Makes sure a shift-group row exists for the user in REG_ID, updates it when the request carries
 * XX, and returns the current rows under ShiftGroup. The select, the optional insert, the optional
 * update and the second select run in that order, so the returned rows reflect both changes.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveShiftGroup extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao posDao = getDao("mesdao");
		PosParameter poParam = null;
		String[] OPE_ID = (String[]) context.get("OPE_ID");
		String[] GR_GROUP = (String[]) context.get("GR_GROUP");
		String[] GR_TEL = (String[]) context.get("GR_TEL");
		String[] GR_SHIFT = (String[]) context.get("GR_SHIFT");
		String[] XX = (String[]) context.get("XX");
		String[] REG_ID = (String[]) context.get("REG_ID");

		poParam = new PosParameter();
		poParam.setWhereClauseParameter(0, REG_ID[0]);
		PosRowSet rowset1 = posDao.find("UIB030203_01.SELECT" , poParam);
		// The first select only tests whether a row is present; when none is, one is inserted so
		// the later read finds a row.
		if (rowset1.count() == 0){
			poParam = new PosParameter();
			poParam.setValueParamter(0, REG_ID[0]);
			posDao.insert("UIB030203_01.INSERT", poParam);
		}

		// XX is checked only for presence. The update binds group, shift and OPE_ID, in that
		// order, as where-clause parameters.
		if (XX != null){
			poParam = new PosParameter();
			poParam.setWhereClauseParameter(0, GR_GROUP[0]);
			poParam.setWhereClauseParameter(1, GR_SHIFT[0]);
			poParam.setWhereClauseParameter(2, OPE_ID[0]);
		 	posDao.update("UIB030203_01.UPDATE", poParam);
		}

		poParam = new PosParameter();
		poParam.setWhereClauseParameter(0, REG_ID[0]);
		PosRowSet rowset3 = posDao.find("UIB030203_01.SELECT" , poParam);
		context.put("ShiftGroup", rowset3);
		return "success";
    }
}
