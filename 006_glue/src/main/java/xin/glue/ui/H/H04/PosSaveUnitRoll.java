/*
 * Updates a single roll through the same statement that PosSaveRollWait uses for the top roll of a
 * pair. It binds the roll's type and its drive and work chock values, and the update is keyed by
 * the unit roll number.
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PosSaveUnitRoll extends PosActivity {
	public String runActivity(PosContext context) {

		String[] status = (String[]) context.get("rowStuts");
		String[] UnitRollNo = (String[]) context.get("UnitRollNo");
		String[] UnitRollType = (String[]) context.get("UnitRollType");
		String[] UnitDriveChock = (String[]) context.get("UnitDriveChock");
		String[] UnitWorkChock = (String[]) context.get("UnitWorkChock");
		
		logger.logInfo("PosSaveUnitRoll  UnitDriveChock:"+UnitDriveChock[0]);

		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, UnitRollType[0]);
		param1.setWhereClauseParameter(1, UnitDriveChock[0]);
		param1.setWhereClauseParameter(2, UnitWorkChock[0]);
		// An empty string fills the partner slot where PosSaveRollWait puts the other roll's
		// number, and the position is fixed at T.
		param1.setWhereClauseParameter(3, "");
		param1.setWhereClauseParameter(4, "T");
		param1.setWhereClauseParameter(5, UnitRollNo[0]);

			
	     getDao("mesdao").update("UIH040020_01.update", param1);

		return "success";
	}
}
