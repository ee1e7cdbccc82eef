/*
 * Turns the shipping progress code into a coil progress code in the context: "05" becomes "06",
 * and any other value is copied unchanged.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class UIJ010060InitParameters extends PosActivity {

	public String runActivity(PosContext xContext) {
		String[] ShipProgCd = (String[])xContext.get("ShipProgCd");

		String[] CoilShipProgCd = {""};
		// Only the first element of the incoming array is read.
		if("05".equals(ShipProgCd[0])){
			//发运进度05对应钢卷进度06
			CoilShipProgCd[0] = "06";
		}else{
			CoilShipProgCd[0] = ShipProgCd[0];
		}
		// A single string is stored, not an array.
		xContext.put("CoilShipProgCd", CoilShipProgCd[0]);
		return "success";
	}

}
