/*
 * An activity that does no work and always returns "success".
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class UIJ010005InitParameters extends PosActivity {

	public String runActivity(PosContext arg0) {
		return "success";
	}
}
