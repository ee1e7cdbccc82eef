/*
 * Inserts one plan-roll row from ten element-factor values and a registrant id taken from the
 * request context, but only when the first factor array is present. The row goes through the
 * "mesdao" DAO, and the method returns "success" whether or not a row was written.
 */
package xin.glue.ui.D.D05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class PlanRollSave extends PosActivity{

	@Override
	public String runActivity(PosContext ctx) {
		
		// Only element 0 of each array is ever bound, so any entries past the first are ignored.
		String[] ELMT_FACTOR_00 = (String[])ctx.get("ELMT_FACTOR_00");
		String[] ELMT_FACTOR_01 = (String[])ctx.get("ELMT_FACTOR_01");
		String[] ELMT_FACTOR_02 = (String[])ctx.get("ELMT_FACTOR_02");
		String[] ELMT_FACTOR_03 = (String[])ctx.get("ELMT_FACTOR_03");
		String[] ELMT_FACTOR_04 = (String[])ctx.get("ELMT_FACTOR_04");
		String[] ELMT_FACTOR_05 = (String[])ctx.get("ELMT_FACTOR_05");
		String[] ELMT_FACTOR_06 = (String[])ctx.get("ELMT_FACTOR_06");
		String[] ELMT_FACTOR_07 = (String[])ctx.get("ELMT_FACTOR_07");
		String[] ELMT_FACTOR_08 = (String[])ctx.get("ELMT_FACTOR_08");
		String[] ELMT_FACTOR_09 = (String[])ctx.get("ELMT_FACTOR_09");
		String[] REG_ID = (String[])ctx.get("REG_ID");
		PosParameter param = new PosParameter();
		// Only factor 00 gates the insert; the other arrays are read by index, so they must be
		// present and non-empty whenever factor 00 is.
		if(ELMT_FACTOR_00!=null){
			param.setValueParamter(0, ELMT_FACTOR_00[0]);
			param.setValueParamter(1, ELMT_FACTOR_01[0]);
			param.setValueParamter(2, ELMT_FACTOR_02[0]);
			param.setValueParamter(3, ELMT_FACTOR_03[0]);
			param.setValueParamter(4, ELMT_FACTOR_04[0]);
			param.setValueParamter(5, ELMT_FACTOR_05[0]);
			param.setValueParamter(6, ELMT_FACTOR_06[0]);
			param.setValueParamter(7, ELMT_FACTOR_07[0]);
			param.setValueParamter(8, ELMT_FACTOR_08[0]);
			param.setValueParamter(9, ELMT_FACTOR_09[0]);
			// REG_ID fills both positions 10 and 11, so the statement's last two placeholders get
			// the same registrant id.
			param.setValueParamter(10, REG_ID[0]);
			param.setValueParamter(11, REG_ID[0]);
			this.getDao("mesdao").insert("UID050010.planRoll.insert", param);
		}
		
		return "success";
	}

}
