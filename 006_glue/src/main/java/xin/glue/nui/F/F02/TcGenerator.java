/*
 * Builds a PosContext around one fixed transaction code and passes it to the business controller
 * from PosBizProvider, run as a standalone program. main creates an instance and calls
 * executeBizController. That method first asks initContext for a context and then runs doAction on
 * it. initContext takes its service ID from getTransactionCodeID.
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/***********************************************************************
* <pre>
* Program Name : TcGenerator
* Description  : TcGenerator
* </pre>
***********************************************************************
**/
public class TcGenerator {

    /**
     * <pre>
     * 테스트 서비스를 나타낸다.
     * </pre>
     */
    static final String SERVICE_POSTFIX = "-service";
            
    /**
     * <pre>
     * 테스트용 입력전문을 보관한다.
     * </pre>
     */
    static final String TRANSACTION_CODE_C_CODE = "NIF012100 ";

    /**
     * <pre>
     * 로깅을 위한 변수를 선언한다.
     * </pre>
     */
    static PosLog logger = PosLogFactory.getLogger(TcGenerator.class);
	
    public TcGenerator() {
	}
	
    public static void main(String[] args) {
        try{
            TcGenerator tcGen = new TcGenerator();
            tcGen.executeBizController(TRANSACTION_CODE_C_CODE);
        }catch (Exception ex){
            // Any exception from building or running the context is only printed here, so main
            // returns normally.
            ex.printStackTrace();
        }
    }
	
    /**
     * The context must be fully built before doAction runs, because the controller receives it
     * only through this call.
     */
    void executeBizController(String transactionCode){
        PosContext context = initContext(transactionCode);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doAction(context);
    }
    
    /**
     * The full code is set as the TC and its nine-character prefix as the TCID. ServiceName is
     * that prefix plus "-service", so "NIF012100 " (ten characters, with a trailing space) gives
     * "NIF012100-service".
     */
    protected PosContext initContext(String transactionCode){
        String serviceID = getTransactionCodeID(transactionCode);
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        message.setTC(transactionCode);
        message.setTCID(serviceID);
        context.setMessage(message);
        context.put("ServiceName", serviceID + SERVICE_POSTFIX);
        return context;
    }

    protected String getTransactionCodeID(String transactionCode) {
        // Null codes and codes shorter than nine characters yield an empty string instead of
        // throwing. Longer codes are cut to their first nine characters.
        if ((transactionCode != null) && (transactionCode.length() >= 9)) {
            return transactionCode.substring(0, 9);
        }
        return "";
    }
}
