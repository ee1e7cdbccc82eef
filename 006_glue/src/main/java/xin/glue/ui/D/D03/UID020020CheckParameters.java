/*
 * Activity that does no work and always returns "success" to its caller.
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class UID020020CheckParameters extends PosActivity {

	/**
	     * 自定义活动类实现方法
	     */
	public String runActivity(PosContext context) {
	
	
	    // 再返回成功
		return "success";

	}
  }
