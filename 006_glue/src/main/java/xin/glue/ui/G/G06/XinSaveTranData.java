/*
 * Activity that does no work: runActivity ignores the context and returns "SUCCESS" in upper case.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class XinSaveTranData extends PosActivity {

	public XinSaveTranData() {
	}

	public String runActivity(PosContext context) {
	    return "SUCCESS";
	}

}
