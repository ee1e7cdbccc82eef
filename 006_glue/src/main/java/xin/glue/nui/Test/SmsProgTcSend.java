/*
 * Command-line driver that passes one fixed sample telegram to the business controller. main calls
 * executeBizController, which uses initContext to wrap the telegram in a message. initContext sets
 * the message's code ID to the telegram's first 9 characters and the service name to that ID plus
 * "-service". The controller then runs doAction on that context. An Exception raised along the way
 * is printed and main ends normally.
 */
package xin.glue.nui.Test;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class SmsProgTcSend {
	
	/**
	 * Appended to the code ID to form the ServiceName entry the controller reads.
	 */
	static final String SERVICE_POSTFIX = "-service";
	
	// sample telegram; its first 9 characters are the transaction code ID
	static final String TRANSACTION_CODE_C_CODE = 
	    "NIG020200200808101420200001  J81-00001A381-00001AR220080110101010R0115502500000000  20080801101010";
	
	static PosLog logger = PosLogFactory.getLogger(SmsProgTcSend.class);
	
	public static void main(String[] args) {
		try {
	        logger.logInfo("SmsProgTcSend start  ");

			SmsProgTcSend test = new SmsProgTcSend();
			test.executeBizController(SmsProgTcSend.TRANSACTION_CODE_C_CODE);

	        logger.logInfo("SmsProgTcSend end  ");
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
	}
	
	void executeBizController(String transactionCode) {
        logger.logInfo("executeBizController start  ");

		PosContext context = initContext(transactionCode);
		PosBizControlIF controller = PosBizProvider.getController();
		
		logger.logInfo("controller context: "+context);

		controller.doAction(context);
	}
	
	protected PosContext initContext(String transactionCode) {
        logger.logInfo("initContext start  ");

		// For the sample telegram this gives "NIG020200".
		String serviceID = getTransactionCodeID(transactionCode);
		logger.logInfo("serviceID:"+serviceID);
		
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		message.setTC(transactionCode);
		logger.logInfo("message:"+message);
		message.setTCID(serviceID);
		context.setMessage(message);
		// With the sample telegram the entry becomes "NIG020200-service". For a null or short
		// telegram the ID is empty, so the entry is just "-service".
		context.put("ServiceName", serviceID + SmsProgTcSend.SERVICE_POSTFIX);
		
		logger.logInfo(serviceID + SmsProgTcSend.SERVICE_POSTFIX);
		
		return context;
	}
	
	protected String getTransactionCodeID(String transactionCode) {
        logger.logInfo("getTransactionCodeID start  ");

		// A null telegram or one under 9 characters yields an empty ID instead of letting
		// substring throw.
		if (transactionCode == null || transactionCode.length() < 9) {
			return "";
		}
		
		return transactionCode.substring(0, 9);
	}

}
