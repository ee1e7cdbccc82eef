/*
 * Starts the named service on a background thread and returns "success" without waiting.
 */
package xin.glue.ui.common.component;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

/**
 * 多线程并行处理服务节点
 */
public class PosThreadEngine extends PosActivity{

	public String runActivity(final PosContext ctx){
		new PosThreadManager(getProperty("ServiceName"));
		return "success";
	}

}
