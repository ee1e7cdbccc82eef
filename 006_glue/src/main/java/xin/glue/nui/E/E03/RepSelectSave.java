/*
 * Runs the insert named by sqlkey-i through PosDBEngine and returns success when Execute's Integer
 * count is above zero, F otherwise.
 */
package xin.glue.nui.E.E03;

import com.zentalin.glue.context.PosContext;

import xin.glue.ui.common.PosDBEngine;

public class RepSelectSave extends PosDBEngine {

	@Override
	public String runActivity(PosContext ctx) {
		// 父类方法,初始化
		this.Initialize();
		
		// 设置参数列表
		this.setParamMap(ctx, "sqlkey-i", "param-i");
		
		if((Integer)this.Execute(ctx, "sqlkey-i", "param-i", 'i') > 0 ){
			return "success";
		} else {
			return "F";
		}		
	}

}
