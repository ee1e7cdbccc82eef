/*
 * Runs the mesdao update UIG040090_CHEM_ZHB.UPDATE with the first SLABNOX value as its only value
 * parameter, then returns "success" once the call comes back.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveZhbPrintNO extends PosActivity{
	
	
	public String runActivity(PosContext context){
		
		String[] SLABNOX = (String[])context.get("SLABNOX");
		
		PosParameter parameter =new PosParameter();
		
		parameter.setValueParamter(0,SLABNOX[0]);
		
		getDao("mesdao").update("UIG040090_CHEM_ZHB.UPDATE",parameter);
		
		return "success";
	}

}
