/*
 * Does no work on the context and always returns "SUCCESS", in upper case.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class ERROR extends PosActivity {

	public ERROR() {
	}

	/**
	 * 活性流程的入口
	 *
	 * @param context
	 * @return
	 */
	public String runActivity(PosContext context) {

		return "SUCCESS";
	}


}
