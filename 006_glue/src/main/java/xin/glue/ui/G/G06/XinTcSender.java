/*
 * Forwards a length-prefixed telegram taken from the TC_DATA field of the current message. send
 * reads the first four characters as a total length and cuts the payload from index 4 up to that
 * length. It then takes the payload's first nine characters as the ID, and dispatches a fresh
 * context to the "<ID>-service" sub-controller.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

/**
 * Helper class, to send Telegram to other servers.
 * 
 */
public class XinTcSender extends PosActivity {
	static final String SERVICE_POSTFIX = "-service";

	public XinTcSender() {
	}

	public String runActivity(PosContext context) {
		logger.logDebug("TcSender  runActivity START...");
		PosMessage message = context.getMessage();
		String TcData = (String) message.get("TC_DATA");

		send(TcData);

		return "success";
	}

	public PosContext send(String sMsg) {
		logger.logDebug("TcSender--->data:" + sMsg);
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		// The prefix counts itself in the total. For example, "0020ABCDEFGHIJKLMNOP" gives iMsg
		// 20, TC_DATA "ABCDEFGHIJKLMNOP" and ID "ABCDEFGHI". A non-numeric prefix throws
		// NumberFormatException. A total under 13 or above the string length makes a substring
		// call throw.
		int iMsg = Integer.parseInt(sMsg.substring(0, 4));
		logger.logDebug("TcSender--->iMsg:" + iMsg);
		String TC_DATA = sMsg.substring(4, iMsg);
		logger.logDebug("TcSender--->TC_DATA:" + TC_DATA);
		
		String TcId = TC_DATA.substring(0, 9);
		logger.logDebug("TcSender--->TcId:" + TcId);

		// TC_DATA is sent as TC and its nine-character ID as TCID.
		message.setTC(TC_DATA);
		message.setTCID(TcId);

		context.setMessage(message);

		context.setMessage(message);
		context.put("ServiceName", TcId + SERVICE_POSTFIX);

		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		logger.logDebug("TcSender---> send ok");

		// Returns null in every case; the context that was built is not handed back.
		return null;
	}

}
