/*
 * Standalone program that sends one fixed TC message to its service through the business
 * controller. main calls executeBizController, which gets a context from initContext and runs it
 * with doSubController and false. initContext takes its service ID from getTransactionCodeID. Each
 * step logs its start, and the path matches TcGenerator except that it calls doSubController in
 * place of doAction.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/***********************************************************************
* <pre>
* Program Name : SmsProgTcSend
* Description  : sms Alert 티에스 테스트용
* </pre>
***********************************************************************
**/

public class SmsProgTcSend {
    /**
     * <pre>
     * 테스트 서비스를 나타낸다.
     * </pre>
     */
    static final String SERVICE_POSTFIX = "-service";
            
    /**
     * Only the first nine characters are read separately, as the service ID; the whole string
     * travels as the TC.
     */
    static final String TRANSACTION_CODE_C_CODE = "NIG020620200808101420200001  J91-00001A391-00001A10010501   0002300001450                                                      0021002400220021        150014501520 021002400250021102400250                              20081104101010200811041020202008110410551020081104111010200811041115100040                ";
    
    /**
     * <pre>
     * 로깅을 위한 변수를 선언한다.
     * </pre>
     */
    static PosLog logger = PosLogFactory.getLogger(SmsProgTcSend.class);
	
    public SmsProgTcSend() {
	}
	
    public static void main(String[] args) {
        try{
        	logger.logInfo("SmsProgTcSend start  ");
            SmsProgTcSend test = new SmsProgTcSend();
            test.executeBizController(TRANSACTION_CODE_C_CODE);
        	logger.logInfo("SmsProgTcSend end  ");

            
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
	
    void executeBizController(String transactionCode){
    	logger.logInfo("executeBizController start  ");
    	
        PosContext context = initContext(transactionCode);
        
        PosBizControlIF controller = PosBizProvider.getController();
        logger.logInfo("controller context: " + context);
        // The context is logged before dispatch, so its contents appear in the log even if
        // doSubController throws.
        controller.doSubController(context, false);
        

    }
    
    protected PosContext initContext(String transactionCode){
    	logger.logInfo("initContext start  ");
    	
        String serviceID = getTransactionCodeID(transactionCode);
        logger.logInfo("serviceID:" + serviceID );

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        // The message is logged right after setTC and before setTCID, so this log line shows it
        // without its ID.
        message.setTC(transactionCode);
        logger.logInfo("message AAAAAAAAAAAAAAA:" + message );

        message.setTCID(serviceID);
        
        context.setMessage(message);
        
        context.put("ServiceName", serviceID + SERVICE_POSTFIX);
        logger.logInfo(serviceID + SERVICE_POSTFIX );

        
        return context;
    }

    protected String getTransactionCodeID(String transactionCode) {
    	logger.logInfo("getTransactionCodeID start  ");
    	
        // A null code, or one shorter than nine characters, gives an empty ID instead of an
        // exception.
        if ((transactionCode != null) && (transactionCode.length() >= 9)) {
            return transactionCode.substring(0, 9);
        }
        return "";
    }
}
