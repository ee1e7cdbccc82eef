/*
 * When the CCMResult row set already in the context is non-empty, it looks up rows for the first
 * posted charge number and stores them under CCMChemResult. Otherwise the context is left
 * unchanged.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSearchCCMResult extends PosActivity {

	public String runActivity(PosContext context) {
		PosRowSet rowSet = context.getRowSet("CCMResult");
		PosGenericDao posDao = this.getDao("mesdao");
		if(rowSet.count() != 0){
			PosParameter param = new PosParameter();
			String CHARGE_NO[] = (String[]) context.get("CHARGE_NO");
			// The same charge number fills positions 0 to 2, and the literal "J" fills position 3.
			param.setWhereClauseParameter(0, CHARGE_NO[0]);
			param.setWhereClauseParameter(1, CHARGE_NO[0]);
			param.setWhereClauseParameter(2, CHARGE_NO[0]);
			param.setWhereClauseParameter(3, "J");
			PosRowSet prs = posDao.find("UIG020COMM_04.select", param);
			context.put("CCMChemResult", prs);
		}
		return "success";
	}

}
