/*
 * Quartz job that builds a message carrying NIG020610 as both TC and TCID. It names
 * "NIG060010-service" in the context and runs the context through the business controller's
 * doSubController with false. The DAO and the transaction manager are looked up from the bean
 * factory when the job object is created, so the factory must be ready by then.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.component.layout.PosXmlMessageLayout;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.transaction.PosTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import org.quartz.JobExecutionContext;

public class PosLayoutEdit extends PosQuartzJobBean {

	protected PosGenericDao dao = (PosGenericDao) PosContext.getBeanFactory().getBeanObject("mesdao");

	private PosTransactionManager transaction = (PosTransactionManager) 
	           PosContext.getBeanFactory().getBeanObject("tx1");

	protected PosLog log = PosLogFactory.getLogger(getClass());
	
	protected void executeJob(JobExecutionContext jobContext) {

		log.logInfo("PosLayoutEdit   start ");

		String MsgId = "NIG020610";
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		
		message.setTC(MsgId);
		message.setTCID(MsgId);
		
		new PosXmlMessageLayout();
		// ServiceName and the message code differ here: the context names NIG060010 while the
		// message carries NIG020610.
		String serviceID ="NIG060010";
		String SERVICE_POSTFIX="-service";
		context.setMessage(message);
		context.put("ServiceName", serviceID + SERVICE_POSTFIX);
		
		
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		
		PosBizControlIF svr = PosBizProvider.getController();
	}
}
