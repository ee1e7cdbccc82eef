/*
 * Applies crane moves for every grid row whose CHK is "Y", matching the parallel arrays by index.
 * For each such row it looks up an order sequence by source and destination address. It then runs
 * four mesdao updates in a fixed order: the order update keyed by that sequence, update_F with
 * user and source, update_T with user, sample number and destination, and the coil update with
 * destination and sample number. REG_ID is read only at index 0.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class TestYardMove extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] rowStatus = (String[])context.get("rowStatus");
		String[] WK_BEAM = (String[])context.get("WK_BEAM");
		String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");
		String[] COIL_NO = (String[])context.get("COIL_NO");
		String[] COIL_OUTDIA = (String[])context.get("COIL_OUTDIA");
		String[] COIL_WGT = (String[])context.get("COIL_WGT");
		String[] STL_GRD = (String[])context.get("STL_GRD");
		String[] FROM_ADDR = (String[])context.get("FROM_ADDR");
		String[] TO_ADDR = (String[])context.get("TO_ADDR");
		String[] CR_NO = (String[])context.get("CR_NO");
		String[] CHK = (String[])context.get("CHK");
		String[] ORD_SEQ = (String[])context.get("ORD_SEQ");
		String[] REG_ID = (String[])context.get("REG_ID");
		
		Number SEQ = null;
		// The loop bound is rowStatus.length, so CHK, FROM_ADDR, TO_ADDR and OLD_SAMPL_NO need at
		// least that many elements, and CHK entries must be non-null.
		for(int i=0;i<rowStatus.length;i++){
			if(CHK[i].equals("Y")){
				PosParameter param0 = new PosParameter();
				param0.setWhereClauseParameter(0, FROM_ADDR[i]);
				param0.setWhereClauseParameter(1, TO_ADDR[i]);
				PosRowSet rows = getDao("mesdao").find("UIH050050_CRANE_ORDER.select", param0);
				if(rows.hasNext()){
					PosRow row = rows.next();
					// Only the first matching order's ORD_SEQ is taken, and it is cast to Number.
					SEQ = (Number) row.getAttribute("ORD_SEQ");
				}
				//delete
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, SEQ);
				getDao("mesdao").update("UIH050050_CRANE_ORDER.update", param1);
				//update	f
				PosParameter param2 = new PosParameter();
				param2.setWhereClauseParameter(0, REG_ID[0]);
				param2.setWhereClauseParameter(1, FROM_ADDR[i]);
				getDao("mesdao").update("UIH050050_CRANE_ORDER.update_F", param2);
				//update	t
				PosParameter param3 = new PosParameter();
				param3.setWhereClauseParameter(0, REG_ID[0]);
				param3.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
				param3.setWhereClauseParameter(2, TO_ADDR[i]);
				getDao("mesdao").update("UIH050050_CRANE_ORDER.update_T", param3);
				
				PosParameter param4 = new PosParameter();
				param4.setWhereClauseParameter(0, TO_ADDR[i]);
				param4.setWhereClauseParameter(1, OLD_SAMPL_NO[i]);
				// The parameter order here is destination then sample number, which is the reverse
				// of update_T above.
				getDao("mesdao").update("UIH050030_COIL_COMM", param4);
			}
		}return "success";
	}

}
