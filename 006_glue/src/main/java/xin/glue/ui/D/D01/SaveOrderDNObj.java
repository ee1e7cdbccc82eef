/*
 * Clears old order design settings, then inserts one slabDnOrder row per CHK2 entry. Each row uses
 * the from/to value, date and weight ranges at the same index. The deletes always run, even when
 * no rows follow, and both paths return "success".
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * Screen name(UI) : UID010010
 * Screen name(TITLE) : 주문 DATA 설정(landing) 
 *
 */
public class SaveOrderDNObj extends PosActivity {	
		
	@Override
	public String runActivity(PosContext context) {

		String[] CHK2   	= (String[])context.get("CHK2");
		
		String[] F_VAL     	= (String[])context.get("F_VAL");
		String[] T_VAL     	= (String[])context.get("T_VAL");
		String[] F_DATE    	= (String[])context.get("F_DATE");
		String[] T_DATE   	= (String[])context.get("T_DATE");
		String[] MIN_WGT   	= (String[])context.get("MIN_WGT");
		String[] MAX_WGT   	= (String[])context.get("MAX_WGT");
		String[] CLEAR_YN  	= (String[])context.get("clear_YN");
		
		PosParameter parameter = null;
		
		// Only the value "yes" in the first clear_YN element runs the four Delete statements; a
		// null or other value runs Delete5 alone.
		if(CLEAR_YN != null && "yes".equals(CLEAR_YN[0])) {
		  getDao("mesdao").delete("UID010010.SaveOrderDnObj.Delete1");
		  getDao("mesdao").delete("UID010010.SaveOrderDnObj.Delete2");
		  getDao("mesdao").delete("UID010010.SaveOrderDnObj.Delete3");
		  getDao("mesdao").delete("UID010010.SaveOrderDnObj.Delete4");
		} else {
		  getDao("mesdao").delete("UID010010.SaveOrderDnObj.Delete5");
		}

		// CHK2 only sets the row count and its values are never read, so every range array must be
		// at least as long.
		if(CHK2 != null && CHK2.length > 0) {						
			
			for(int i=0; i<CHK2.length; i++){
				parameter = new PosParameter();		
				// Positions 0 and 1 both get the fixed text "LoginID"; the ranges follow at 2-7.
				parameter.setValueParamter(0,"LoginID");
				parameter.setValueParamter(1,"LoginID");
				parameter.setValueParamter(2,F_VAL[i]);
				parameter.setValueParamter(3,T_VAL[i]);
				parameter.setValueParamter(4,F_DATE[i]);	
				parameter.setValueParamter(5,T_DATE[i]);
				parameter.setValueParamter(6,MIN_WGT[i]);
				parameter.setValueParamter(7,MAX_WGT[i]);
				getDao("mesdao").insert("slabDnOrder.insert",parameter);
			}
			return "success";
		}		
		return "success";
	}

}
