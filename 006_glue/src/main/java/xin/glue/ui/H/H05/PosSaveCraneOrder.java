/*
 * Saves a single crane order built from the first submitted row only. It looks for an existing
 * order with the same from-address, coil, crane and to-address in status "1". If one is found it
 * updates that order; otherwise it inserts a new one.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveCraneOrder extends PosActivity {
	public String runActivity(PosContext context) {
		String[] fromAddress = (String[]) context.get("FROM_ADDR");
		String[] coilNo = (String[]) context.get("COIL_NO");
		String[] craneNo = (String[]) context.get("CR_NO");
		String[] toAddress = (String[]) context.get("TO_ADDR");
		String ordStat = "1";
		// The five placeholders are bound in the order from-address, coil, crane, to-address,
		// status, matching parameter indexes 0 to 4 below.
		String sql = "select * "
					  + "from TBH05_COIL_CRANE_ORDER "
					  + "where FROM_ADDR = ? and "
					  + "\tCOIL_NO = ?and "
					  + "\tCR_NO = ? and "
					  + "\tTO_ADDR = ? and "
					  + "\tORD_STAT = ?";
	
		PosParameter param0 = new PosParameter(); 
		param0.setWhereClauseParameter(0, fromAddress[0]);
		param0.setWhereClauseParameter(1, coilNo[0]);
		param0.setWhereClauseParameter(2, craneNo[0]);
		param0.setWhereClauseParameter(3, toAddress[0]);
		param0.setWhereClauseParameter(4, ordStat);
		//기존자료 존재확인
		PosRowSet rowset0 = getDao("mesdao").findByQueryStatement(sql, param0);
		
		// A match of all four fields in status "1" means this order already exists, so it is
		// updated rather than duplicated.
		if ( rowset0.hasNext()) {
			PosParameter param1 = new PosParameter(); 
	
			param1.setWhereClauseParameter(0, craneNo[0]);
			param1.setWhereClauseParameter(1, coilNo[0]);
			param1.setWhereClauseParameter(2, fromAddress[0]);
			param1.setWhereClauseParameter(3, toAddress[0]);
		
			getDao("mesdao").update("UIH050020_07.update", param1);	
		} else {
			PosParameter param1 = new PosParameter(); 
			
			// The first two characters of the from-address are stored as the order's area; the
			// from-address must therefore have at least two characters, or substring throws.
			param1.setValueParamter(0, fromAddress[0].substring(0, 2));
			param1.setValueParamter(1, craneNo[0]);
			param1.setValueParamter(2, coilNo[0]);
			param1.setValueParamter(3, fromAddress[0]);
			param1.setValueParamter(4, toAddress[0]);
			
			getDao("mesdao").insert("UIH050020_07.insert", param1);
		}
	
		return "success";
	}
}
