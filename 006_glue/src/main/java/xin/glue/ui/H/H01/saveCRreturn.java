/*
 * Returns "success" for any context without reading or changing it.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class saveCRreturn extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

   		return "success";

	}

}
