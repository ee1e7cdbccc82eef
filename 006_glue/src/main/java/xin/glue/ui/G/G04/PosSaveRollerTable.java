/*
 * Rows without ORD_SEQ insert a new order and update the slab yard record. Rows with ORD_SEQ
 * update the existing order when it is found, then update the slab yard record the same way. The
 * first letter of the last row's YARD_ADDR is stored under WK_ROLLER_G, which PosRollerRouter
 * routes on.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * <p>
 * File : PosSaveRollerTable.java
 * <p>
 * Description : Roller 생성 이력 자료를 저장한다.
 */
public class PosSaveRollerTable extends PosActivity {

	public String runActivity(PosContext context) {

		String[] rowStatus = null;
		rowStatus = (String[]) context.get("rowStatus");
		String[] YARD_ADDR = (String[]) context.get("YARD_ADDR");
		String[] SLAB_NO = (String[]) context.get("SLAB_NO");
		String[] TO_ADDR = (String[]) context.get("TO_ADDR");
		String[] CR_NO = (String[]) context.get("CR_NO");
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");

		logger.logInfo("PosSaveRollerTable--->   rowStatus[" + rowStatus.length + "]");
		
		// With an empty rowStatus, no row is written and WK_ROLLER_G holds a single null element.
		String WK_ROLLER_G = null;
		for (int i = 0; i < rowStatus.length; i++) {

			// Overwritten on every iteration, so only the last row's letter survives. For example,
			// "A0103" gives "A", which PosRollerRouter turns into "A0". An empty address throws
			// StringIndexOutOfBoundsException.
			WK_ROLLER_G = YARD_ADDR[i].substring(0, 1);
			
			
			// A null ORD_SEQ and an empty one are treated alike, as rows with no existing order.
			if (ORD_SEQ[i] == null || ORD_SEQ[i].equals("")) {

				PosParameter param7 = new PosParameter();
				param7.setValueParamter(0, CR_NO[i]);
				param7.setValueParamter(1, SLAB_NO[i]);
				param7.setValueParamter(2, YARD_ADDR[i]);
				param7.setValueParamter(3, TO_ADDR[i]);
				param7.setValueParamter(4, "UIG040060");
				getDao("mesdao").update("UIG040060_CR_ORD.insert", param7);

				PosParameter param5 = new PosParameter();
				param5.setValueParamter(0, "1");
				param5.setValueParamter(1, "UIG040060");
				param5.setValueParamter(2, SLAB_NO[i]);
				param5.setValueParamter(3, YARD_ADDR[i]);
				getDao("mesdao").update("UIG040060_SLAB_YARD.update", param5);
			} else {
				logger.logInfo("PosSaveRollerTable--->   ORD_SEQ[" + ORD_SEQ[i] + "]");
				PosParameter param6 = new PosParameter();
				param6.setWhereClauseParameter(0, ORD_SEQ[i]);
				PosRowSet CrOrdVO = getDao("mesdao").find("UIG040060_CR_ORD.select", param6);
				// If no order matches ORD_SEQ, the order update is skipped, but the slab yard
				// update below still runs.
				if (CrOrdVO.hasNext()) {
					PosParameter param7 = new PosParameter();
					param7.setValueParamter(0, TO_ADDR[i]);
					param7.setValueParamter(1, CR_NO[i]);
					param7.setValueParamter(2, "UIG040060");
					param7.setValueParamter(3, ORD_SEQ[i]);
					getDao("mesdao").update("UIG040060_CR_COMM.update", param7);
				}

				PosParameter param5 = new PosParameter();
				param5.setValueParamter(0, "1");
				param5.setValueParamter(1, "UIG040060");
				param5.setValueParamter(2, SLAB_NO[i]);
				param5.setValueParamter(3, YARD_ADDR[i]);
				getDao("mesdao").update("UIG040060_SLAB_YARD.update", param5);
			}

		}

		// Stored as a String[], the type PosRollerRouter reads this key as.
		context.put("WK_ROLLER_G", new String[] { WK_ROLLER_G });
		
		return "success";
	}
}
