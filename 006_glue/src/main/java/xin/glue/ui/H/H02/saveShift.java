/*
 * Writes shift settings through three named updates, one each for the A, B and C value pairs, run
 * in that order. Each binds its pair and REG_ID as where parameters, and only the B update adds ZB
 * as a fourth. Only element 0 of each context array is read.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class saveShift extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String shiftAS[] = (String[]) context.get("shiftAS");
		String shiftAX[] = (String[]) context.get("shiftAX");
		String shiftBS[] = (String[]) context.get("shiftBS");
		String shiftBX[] = (String[]) context.get("shiftBX");
		String shiftCS[] = (String[]) context.get("shiftCS");
		String shiftCX[] = (String[]) context.get("shiftCX");
		String REG_ID[] = (String[]) context.get("REG_ID");
		String ZB[] = (String[]) context.get("ZB");
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, shiftAS[0]);
		param.setWhereClauseParameter(1, shiftAX[0]);
		param.setWhereClauseParameter(2, REG_ID[0]);
		getDao("mesdao").update("UIH060020_01.update", param);
		PosParameter param1 = new PosParameter();
		param1.setWhereClauseParameter(0, shiftBS[0]);
		param1.setWhereClauseParameter(1, shiftBX[0]);
		param1.setWhereClauseParameter(2, REG_ID[0]);
		// ZB is bound only here, so the B statement takes four placeholders against three for A
		// and C.
		param1.setWhereClauseParameter(3, ZB[0]);
		getDao("mesdao").update("UIH060020_02.update", param1);
		PosParameter param2 = new PosParameter();
		param2.setWhereClauseParameter(0, shiftCS[0]);
		param2.setWhereClauseParameter(1, shiftCX[0]);
		param2.setWhereClauseParameter(2, REG_ID[0]);
		getDao("mesdao").update("UIH060020_03.update", param2);
		return "success";
	}

}
