package xin.glue.nui.Test;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * Command-line driver that sends one long fixed sample telegram through the business controller.
 * main creates an instance and calls executeBizController. That method builds a context with
 * initContext, logs it and calls doAction on the shared controller. initContext puts the full
 * telegram and its 9-character code ID on a message and stores ServiceName as that ID plus
 * "-service". Exceptions are printed and swallowed so main returns normally.
 */
public class TcGenerator {
	
	static final String SERVICE_POSTFIX = "-service";
	
	// sample telegram; its first 9 characters are the transaction code ID
	static final String TRANSACTION_CODE_C_CODE = 
		"NIH040010 11112008101410101011001111122222211111111111112222222222222112222222221111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111222221111111114444";
	
	static PosLog logger = PosLogFactory.getLogger(TcGenerator.class);
	
	public static void main(String[] args) {
		try {
	        logger.logInfo("TcGenerator start  ");

			TcGenerator test = new TcGenerator();
			test.executeBizController(TcGenerator.TRANSACTION_CODE_C_CODE);

	        logger.logInfo("TcGenerator end  ");
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
	}
	
	void executeBizController(String transactionCode) {
        logger.logInfo("executeBizController start  ");

		// The context must be fully built, with its message and ServiceName, before doAction runs,
		// because the controller is handed nothing else.
		PosContext context = initContext(transactionCode);
		PosBizControlIF controller = PosBizProvider.getController();
		
		logger.logInfo("controller context: "+context);

		controller.doAction(context);
	}
	
	protected PosContext initContext(String transactionCode) {
        logger.logInfo("initContext start  ");

		// The code ID is derived before the message is built so it can be used both as the
		// message's TCID and as the base of the service name.
		String serviceID = getTransactionCodeID(transactionCode);
		logger.logInfo("serviceID:"+serviceID);
		
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		message.setTC(transactionCode);
		// The numbered log lines mark how far initContext got if one of the message or context
		// calls fails.
		logger.logInfo("initContext start 1 ");
		message.setTCID(serviceID);
		context.setMessage(message);
		logger.logInfo("initContext start 2 ");
		// For the sample telegram this stores "NIH040010-service". An empty code ID would store
		// just "-service".
		context.put("ServiceName", serviceID + TcGenerator.SERVICE_POSTFIX);
		
        logger.logInfo("initContext start 3");

		return context;
	}
	
	protected String getTransactionCodeID(String transactionCode) {
        logger.logInfo("getTransactionCodeID start  ");

		// A null telegram or one under 9 characters returns an empty ID, which avoids the
		// exception substring would otherwise throw.
		if (transactionCode == null || transactionCode.length() < 9) {
			return "";
		}
		
		return transactionCode.substring(0, 9);
	}
}
