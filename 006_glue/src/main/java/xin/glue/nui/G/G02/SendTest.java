/*
 * Standalone program that fetches the "scheduler1" bean from the PosContext bean factory. It logs
 * any exception raised by the lookup, with message and stack trace, instead of rethrowing it.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class SendTest {
    /**
     * <pre>
     * 로깅을 위한 변수를 선언한다.
     * </pre>
     */
    static PosLog logger = PosLogFactory.getLogger(SendTest.class);
	
    public SendTest() {
	}
	
    public static void main(String[] args) {
        try{
            PosContext.getBeanFactory().getBeanObject("scheduler1");
        }catch (Exception e){
            logger.logError(e.getMessage(), e);
        }
    }
}
