/*
 * Ignores its context and always returns the upper-case string "SUCCESS".
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity {

	public String runActivity(PosContext context) {

		return "SUCCESS";
	}
}
