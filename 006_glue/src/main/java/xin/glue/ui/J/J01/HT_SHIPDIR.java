/*
 * Runs UIJ010100_01 once for each entry in rowStatus, passing the first REG_ID and that row's
 * DLIV_DIRNO. The values in rowStatus are never examined, and DLIV_DIRNO needs at least as many
 * entries as rowStatus.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class HT_SHIPDIR extends PosActivity{
	
	public String runActivity(PosContext context){
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] DLIV_DIRNO = (String[]) context.get("DLIV_DIRNO");
		String[] REG_ID = (String[]) context.get("REG_ID");
		
		for(int i=0;i<rowStatus.length;i++){
    	    		PosParameter param = new PosParameter(); 
    	    		param.setWhereClauseParameter(0,REG_ID[0]);
    	    		param.setWhereClauseParameter(1, DLIV_DIRNO[i]);
    	    	
    	    	this.getDao("mesdao").update("UIJ010100_01.update", param);
		}
		
		return "success";
	} 
    
}
