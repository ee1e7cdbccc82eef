/*
 * Activity that ignores its context and always returns "success".
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity{
	public String runActivity(PosContext context) {
		return "success";
	}
}
