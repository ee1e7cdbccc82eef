/*
 * Calls Initialize, then setParamMap and Execute with the keys "sqlkey" and "param" in mode 'u',
 * and returns "success".
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

public class LdInfoUpdate extends PosDBEngine {
	public LdInfoUpdate() {
		super();
	}

	public String runActivity(PosContext ctx) {
		Initialize();
		
		setParamMap(ctx, "sqlkey", "param");
		Execute(ctx, "sqlkey", "param", 'u');
		return "success";
	}
}
