/*
 * Finds the charge numbers on either side of a given charge and returns them as a one-row list
 * under LHResult, with keys SLH and XLH. The first query yields a position RN for the charge. The
 * second query is then run with RN+1 to get XLH and, unless RN is 1, with RN-1 to get SLH.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnSelectResult extends PosActivity {

	public String runActivity(PosContext context) {	
		String slh = "";
		String xlh = "";
		int rn =0;
		String[] CHNO = (String[])context.get("CHNO");
		// An empty CHNO array ends the step with no result stored.
		if (CHNO.length <=0 ) return "success";
		
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, CHNO[0]);
		
		
		PosRowSet rowSet = this.getDao("mesdao").find("UIB020221_01.RETURNSELECT", param);
		
		if(rowSet.hasNext()){
			PosRow rsRow = rowSet.next();
			rn= Integer.parseInt(rsRow.getAttribute("RN").toString());
					
		
		}
		PosParameter param1 = new PosParameter();
		// If the first query returns no row, rn stays 0, so this lookup uses 1 and the else branch
		// below queries position -1.
		param1.setWhereClauseParameter(0, rn+1);
		
		PosRowSet rowSet1 = this.getDao("mesdao").find("UIB020221_02.RETURNSELECT", param1);
		
		if(rowSet1.hasNext()){
			PosRow rsRow1 = rowSet1.next();
			 xlh= rsRow1.getAttribute("CHARGE_NO").toString();
					
		
		}
		if(rn==1){
			slh="";
		}else {

			PosParameter param2 = new PosParameter();
			param2.setWhereClauseParameter(0, rn-1);
			
			PosRowSet rowSet2 = this.getDao("mesdao").find("UIB020221_02.RETURNSELECT", param2);
			
			if(rowSet2.hasNext()){
				PosRow rsRow2 = rowSet2.next();
				slh= rsRow2.getAttribute("CHARGE_NO").toString();
			}
		}
		Map map = new HashMap();
		List list = new ArrayList();
		map.put("SLH", slh);
		map.put("XLH", xlh);
		list.add(map);
		context.put("LHResult", list);
		return "success";
	}
}
