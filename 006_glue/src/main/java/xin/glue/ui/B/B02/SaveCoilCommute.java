/*
 * Does no work and returns "success" without reading the context.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class SaveCoilCommute extends PosActivity{

	@Override
	public String runActivity(PosContext context) {		
		return "success";
	}

}
