package xin.glue.nui.F.F01;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * The Class TcGenerator.
 */
public class TcGenerator {

    /** The Constant SERVICE_POSTFIX. */
    static final String SERVICE_POSTFIX = "-service";

    /**
     * Trailing space is part of the code; only its first nine characters become the transaction
     * code ID.
     */
    static final String TRANSACTION_CODE_C_CODE = "NIF012100 ";

    /** The logger */
    static PosLog logger = PosLogFactory.getLogger(TcGenerator.class);

    /**
     * The main method.
     *
     * @param args the arguments
     */
    public static void main(String[] args) {
        try {
            TcGenerator driver = new TcGenerator();
            driver.executeBizController(TRANSACTION_CODE_C_CODE);

        } catch (Exception e) {
            // Failures are only printed; main still exits normally.
            e.printStackTrace();
        }
    }

    /**
     * Execute biz controller.
     *
     * @param tc the tc
     */
    void executeBizController(String tc) {
        // -- Create context object
        PosContext ctx = initContext(tc);

        // -- Call Transaction Code Controller
        PosBizControlIF bizController = PosBizProvider.getController();
        bizController.doAction(ctx);
    }

    /**
     * Inits the context.
     *
     * @param tc the tc
     * @return the pos context
     */
    protected PosContext initContext(String tc) {
        // Service name is derived from the nine-character ID, e.g. "NIF012100 " gives
        // "NIF012100-service".
        String strTcID = getTransactionCodeID(tc);

        PosContext ctx = new PosContext();
        PosMessage msg = new PosMESMessageImpl();

        msg.setTC(tc);
        msg.setTCID(strTcID);

        ctx.setMessage(msg);
        ctx.put("ServiceName", strTcID + SERVICE_POSTFIX);
        return ctx;
    }

    /**
     * Gets the transaction code ID.
     *
     * @param tc the tc
     * @return the transaction code ID
     */
    protected String getTransactionCodeID(String tc) {
        // Codes shorter than nine characters, or null, give an empty ID and so the service name
        // "-service".
        if (tc != null && tc.length() >= 9) {
            return tc.substring(0, 9);
        } else {
            return "";
        }
    }
}
