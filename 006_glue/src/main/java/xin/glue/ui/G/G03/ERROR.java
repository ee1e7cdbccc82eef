/*
 * Activity that does no work and always returns the result string "SUCCESS" in capitals.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity {
	public ERROR() {
		super();
	}

	@Override
	public String runActivity(PosContext arg0) {
		return "SUCCESS";				
	}
}
