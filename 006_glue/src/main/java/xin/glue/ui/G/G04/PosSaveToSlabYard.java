/*
 * For each row in rowStuts2, it updates the target slab's yard position and location, then sends
 * the NIF024060 message when the slab's MILL_FL is "Y". The summed counts of the first update go
 * to saveToSlabYardResult. SendProg_NIF024060 processes the message on a fresh context and then
 * dispatches it to the NIF024060-service sub-controller.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class PosSaveToSlabYard extends PosActivity {
	public String runActivity(PosContext context) {
		String[] status2 = (String[]) context.get("rowStuts2");
		String[] toSlabNo = (String[]) context.get("TO_SLAB_NO");
		String[] fromSlabNo = (String[]) context.get("FROM_SLAB_NO");
		String[] toSlabYardAddress = (String[]) context.get("TO_YARD_ADDR");
		String[] fromSlabYardAddress= (String[]) context.get("FROM_YARD_ADDR");
		String[] toStroelay = (String[]) context.get("TO_STORELAY");
		int rowset = 0;

		if(status2 != null){
			// status2 sets the loop length, so TO_SLAB_NO, TO_YARD_ADDR and TO_STORELAY need at
			// least as many entries.
			for (int i = 0; i < status2.length; i++) {
				PosParameter param0 = new PosParameter();
				param0.setWhereClauseParameter(0, toSlabNo[i] );
				param0.setWhereClauseParameter(1, toSlabYardAddress[i]);
				param0.setWhereClauseParameter(2, toStroelay[i]);	
	
				// Only this update's counts are summed into rowset. The location update below is
				// not counted.
				rowset += getDao("mesdao").update("UIG040010_02.update",param0);
				PosParameter param1=new PosParameter();
				String slabAddr=null;
				// The location is the address followed by the layer; for example, "B02" and "1"
				// give "B021".
				slabAddr=toSlabYardAddress[i]+toStroelay[i];
				param1.setWhereClauseParameter(0,slabAddr);
				param1.setWhereClauseParameter(1, toSlabNo[i]);
				getDao("mesdao").update("UIG040010_LOC.update",param1);
				
				PosParameter param6 = new PosParameter();
				param6.setWhereClauseParameter(0, toSlabNo[i]);
				PosRowSet SpecSlabVO = getDao("mesdao").find("UIG040042_SPEC_SLAB.select", param6);
				// Only the first matching row is read. No row, a null flag, or any value other
				// than "Y" sends nothing.
				if (SpecSlabVO.hasNext()) {
					PosRow SpecSlabROW = SpecSlabVO.next();
					String MillFl=(String) SpecSlabROW.getAttribute("MILL_FL");
					if (MillFl != null && MillFl.equals("Y")) {
						SendProg_NIF024060(toSlabNo[i]);
					}
				}

				
			}
			context.put("saveToSlabYardResult", String.valueOf(rowset));
		
			return "success";
		}else{
			return "success";
		}
		
	}
	public void SendProg_NIF024060(String SlabNo) {
		// The message goes through its own new context, separate from the one passed to
		// runActivity.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		String TcId = "NIF024060";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("TYPE", "S");
		message.setObject("FROM", SlabNo);
		message.setObject("TO", SlabNo);
		message.setObject("REG_ID", "UIG040010");

		context.setMessage(message);
		processComponent(1, context);

		context.getMessage().getTC();

		message.setTCID(TcId);
		String serviceName = "NIF024060";
		String SERVICE_POSTFIX = "-service";
		// service name with -service suffix
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);

	}
}
