/*
 * Calls Initialize, then setParamMap and Execute with the keys "sqlkey-u" and "param-u" in mode
 * 'u', and returns "success".
 */
package xin.glue.ui.G.G03;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

public class LdStatUpdate extends PosDBEngine {
	public LdStatUpdate() {
		super();
	}

	public String runActivity(PosContext context) {
		Initialize();
		
		setParamMap(context, "sqlkey-u", "param-u");
		Execute(context, "sqlkey-u", "param-u", 'u');
		return "success";
	}
}
