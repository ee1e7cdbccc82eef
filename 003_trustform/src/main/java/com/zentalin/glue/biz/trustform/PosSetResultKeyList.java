/*
 * Splits the pipe-separated ResultKeyList property into a String array stored in the context under
 * that same name, so "a|b" gives ["a","b"].
 */
package com.zentalin.glue.biz.trustform;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class PosSetResultKeyList extends PosActivity {

	public String runActivity(PosContext ctx) {
		
		String resultKeys = this.getProperty(PosTrustConstantsIF.RESULT_KEY_LIST);
		String[] resultKeyArr = resultKeys.split(PosTrustConstantsIF.RESULT_KEY_LIST_DELEMETER);
		
		ctx.put(PosTrustConstantsIF.RESULT_KEY_LIST, resultKeyArr);
		
		return "success";
	}

}
