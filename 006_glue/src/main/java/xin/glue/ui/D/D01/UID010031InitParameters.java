/*
 * Does no work and always returns success, leaving the context unchanged.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class UID010031InitParameters extends PosActivity {
	public String runActivity(PosContext context) {
		return "success";
	}
}
