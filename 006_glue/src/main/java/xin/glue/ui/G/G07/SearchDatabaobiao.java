/*
 * Runs UIG070020_01.SELECT with P_SMS_YARD_EXT_DTIME[0] bound at every where-clause position from
 * 0 to 313, and puts the resulting row set into the context as rs1.
 */
package xin.glue.ui.G.G07;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SearchDatabaobiao extends PosActivity{

	public SearchDatabaobiao() {
	}

	public String runActivity(PosContext context) {
		String[] P_SMS_YARD_EXT_DTIME =(String[]) context.get("P_SMS_YARD_EXT_DTIME");
		PosParameter param = new PosParameter(); 
		for(int i= 0 ;i<314 ; i++){
			param.setWhereClauseParameter(i, P_SMS_YARD_EXT_DTIME[0]);
		}
		
		PosRowSet  rs= getDao("mesdao").find("UIG070020_01.SELECT", param);
		context.put("rs1",rs);

		return "success";
	}
	
	
	

}
