/*
 * Copies the message's COIL_NO into the context under the key "CoilNo" for later activities and
 * always returns "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

public class XinInitCoilYardDec extends PosActivity {
    public String runActivity(PosContext context){
	PosMessage message = context.getMessage();

	String coilNo = (String) message.get("COIL_NO"); // 钢卷号
	logger.logInfo("XinInitCoilYardDec--->   coilNo:"+coilNo);

	context.put("CoilNo", coilNo); // 钢卷号

	return "success";
    }
}
