package xin.glue.nui.E.E01;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * <br>Topic        : MESjava에서 Tc호출시 동작하는 시나리오
 * <br>DB TABLE     : 없음
 */
public class TcGenerator
{
        static final String SERVICE_POSTFIX = "-service";

        /**
         * The first 9 characters form the TC ID that getTransactionCodeID keeps; the rest mirrors
         * the ORD_NO, ORD_SEQ, PGMID and REG_ID values that initContext sets separately.
         */
        static final String TRANSACTION_CODE_C_CODE
            //																												 지시번호        지시순서         pgm_id                      reg_id
                    = "NIE012100" + "990000000001" + "001" + "12345678901234567890" + "1234567890";
        static PosLog logger = PosLogFactory.getLogger(TcGenerator.class);

        public static void main(String[] args)
        {
            try
            {
                // Runs the fixed sample code once; any exception is printed, not rethrown.
                TcGenerator tcGen = new TcGenerator();
                tcGen.executeBizController(TRANSACTION_CODE_C_CODE);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        void executeBizController(String transactionCode)
        {
            PosContext context = initContext(transactionCode);
            PosBizProvider.getController().doAction(context);
        }

        protected PosContext initContext(String transactionCode)
        {
            // A code shorter than 9 characters yields an empty TC ID, so the service name becomes
            // just "-service".
            String serviceID = getTransactionCodeID(transactionCode);
            PosContext context = new PosContext();
            PosMessage message = new PosMESMessageImpl();
            message.setTCID(serviceID);
            message.setObject("ORD_NO","990000000001");
            message.setObject("ORD_SEQ","001");
            message.setObject("PGMID","12345678901234567890");
            message.setObject("REG_ID","1234567890");
            context.setMessage(message);

            message.setTCID(serviceID);
            // The controller picks the service from "ServiceName": the TC ID plus "-service", e.g.
            // "NIE012100-service".
            context.put("ServiceName", serviceID + SERVICE_POSTFIX);

            return context;
        }

        protected String getTransactionCodeID(String transactionCode)
        {
            // 일단 9자리까지가 TC ID임 지금은....
            if(transactionCode == null || transactionCode.length() < 9) return "";
            // Only the first 9 characters are the TC ID; any longer suffix is ignored here.
            return transactionCode.substring(0, 9);
        }

}
