/*
 * Performs no checks and returns "success" on every call.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class UID020020CheckParameters extends PosActivity
{

	public String runActivity(PosContext posContext)
	{
		return "success";
	}

}
