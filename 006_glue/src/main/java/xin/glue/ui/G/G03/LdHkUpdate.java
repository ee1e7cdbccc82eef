/*
 * Activity whose run step reads nothing from the context and returns null as its result.
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class LdHkUpdate extends PosActivity {
	public LdHkUpdate() {
		super();
	}

	public String runActivity(PosContext context) {
		return null;
	}
}
