/*
 * Quartz job that forwards stored TC messages to their services. executeJob selects rows with
 * NIG060100_RECV_01.select keyed by "S" and passes each row's message, ID and length to TC_SEND.
 * It then marks that row by SEQ_NO through NIG060100_RECV_DATA.update. After the loop it commits
 * once through the "tx1" manager. TC_SEND builds a fresh context for each message and runs it
 * through the business controller's doSubController with false.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.transaction.PosTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import org.quartz.JobExecutionContext;

/**
 * <pre>
 * 자동 스케줄 수신 데이터의 TC 전문을 서비스로 전송
 * </pre>
 **/

public class SMSTranAction extends PosQuartzJobBean {
	
	    protected PosGenericDao dao = (PosGenericDao) PosContext.getBeanFactory()
	            .getBeanObject("mesdao");

	    private PosTransactionManager transaction = (PosTransactionManager) PosContext
	            .getBeanFactory().getBeanObject("tx1");

	    protected PosLog log = PosLogFactory.getLogger(getClass());

	    protected void executeJob(JobExecutionContext jobContext) {
	    	log.logInfo("SMSTranAction executeJob start ");
    	
	    	PosParameter param = new PosParameter();
				param.setValueParamter(0, "S");			
				PosRowSet sndDataVO = dao.find("NIG060100_RECV_01.select", param);

				// Each row is marked only after TC_SEND returns. If TC_SEND throws, the loop stops
				// and the commit below is never reached.
				while (sndDataVO.hasNext()) {
					PosRow sndDataROW = sndDataVO.next();					 
		            
		            // SEQ_NO is read as a Number, so any numeric type the DAO returns is accepted;
		            // it is bound to the update unchanged.
		            Number SeqNo = (Number) sndDataROW.getAttribute("SEQ_NO");
		            String sMsg = (String) sndDataROW.getAttribute("TC_MSG");
		            String TcLen = (String) sndDataROW.getAttribute("TC_LEN");
		            String TcId = (String) sndDataROW.getAttribute("TC_ID");
		            
		            
					TC_SEND(sMsg,TcId,TcLen);
					//--------------------------------------------------------------
					//메시지 Send 완료
					//--------------------------------------------------------------										
					
					PosParameter param1 = new PosParameter();
					param1.setValueParamter(0, SeqNo);					
					dao.update("NIG060100_RECV_DATA.update", param1);					
			
					}
				
				transaction.commit();
				log.logInfo("SMSTranAction END ");
	   }
		
	    /**
	     * The TC set on the message is the ID with the stored text appended: ID "X" and text "abc"
	     * give TC "Xabc". TCID is the ID alone, ServiceName is the ID plus "-service", and TcLen
	     * is only logged.
	     */
	    public void TC_SEND(String sMsg, String TcId,  String TcLen ) {
	    		    	
	    	log.logInfo("SMSTranAction TC_SEND ");
	    	         
	    	String MsgId;
	    	String TC_MSG;    
	    	   
	    	PosContext context = new PosContext();
        	PosMessage message = new PosMESMessageImpl();
	    	
        	MsgId = TcId;
        	TC_MSG = TcId + sMsg ;
        	
        	String SERVICE_POSTFIX="-service";
		   	
		   	log.logInfo("SMSTranAction TC_LEN:" + TcLen);
		   	log.logInfo("SMSTranAction MSG_ID:" + MsgId);
        	
		   	message.setTC(TC_MSG);
            message.setTCID(MsgId);
                        
            context.setMessage(message);                                    
            
            context.put("ServiceName", MsgId + SERVICE_POSTFIX);
            
            PosBizControlIF svr =PosBizProvider.getController();
            log.logInfo("controller context: " + context);
            svr.doSubController(context, false);
    	    }
 
}
