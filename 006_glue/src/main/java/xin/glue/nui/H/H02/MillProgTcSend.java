/*
 * Command-line entry that sends one fixed transaction code to the business controller by hand.
 * main builds a sender and calls executeBizController. That method gets a context from initContext
 * and runs it through doSubController with false. initContext puts the code into a MES message,
 * takes its first nine characters as the service ID, and stores the service name in the context.
 * Any exception is logged by main and not rethrown.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class MillProgTcSend {
    
	static final String SERVICE_POSTFIX = "-service";
	/**
	 * Holds the same literal that main passes in.
	 */
	static final String TRANSACTION_CODE_C_CODE = "NIH020030J81-00001A150R8-000001A150R8-000001A15020220081121101010376771              ";
	  static PosLog logger = PosLogFactory.getLogger(MillProgTcSend.class);

	  // 手动发送一条电文给业务控制器执行
	  public static void main(String[] args) {
	    try {
	      logger.logInfo("MillProgTcSend start  ");
	      MillProgTcSend test = new MillProgTcSend();
	      
	      test.executeBizController("NIH020030J81-00001A150R8-000001A150R8-000001A15020220081121101010376771              ");
	      logger.logInfo("MillProgTcSend end  ");
	    }
	    catch (Exception ex) {
	      logger.logError(ex.getMessage(), ex);
	    }
	  }

	  void executeBizController(String transactionCode) {
	    PosContext context = initContext(transactionCode);

	    PosBizControlIF controller = PosBizProvider.getController();

	    logger.logInfo("controller context: " + context);

	    // The context must already carry the message and the ServiceName entry, which initContext
	    // sets.
	    controller.doSubController(context, false);

	  }

	  protected PosContext initContext(String transactionCode) {
	    String serviceID = getTransactionCodeID(transactionCode);

	    PosContext context = new PosContext();

	    PosMESMessageImpl posMESMessage = new PosMESMessageImpl();
	    
	    PosMessage message = posMESMessage;

	    message.setTC(transactionCode);
	    message.setTCID(serviceID);

	    context.setMessage(message);


	    // ServiceName is the service ID plus "-service"; for the code used in main this gives
	    // NIH020030-service.
	    context.put("ServiceName", serviceID + SERVICE_POSTFIX);

	    return context;
	  }

	  // 电文前9位为服务ID
	  protected String getTransactionCodeID(String transactionCode) {
	    String serviceID = "";
	    // A null code or one shorter than nine characters gives an empty ID, so ServiceName
	    // becomes "-service".
	    if (transactionCode != null && transactionCode.length() >= 9) {
	      serviceID = transactionCode.substring(0, 9);
	    }

	    return serviceID;
	  }



}
