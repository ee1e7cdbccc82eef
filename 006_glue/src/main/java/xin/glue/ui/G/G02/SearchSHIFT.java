/*
 * Does nothing but return "success", leaving the context unchanged.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class SearchSHIFT extends PosActivity {

	public SearchSHIFT() {
		super();
	}
	
	public String runActivity(PosContext context) {

		return "success";
	}

}
