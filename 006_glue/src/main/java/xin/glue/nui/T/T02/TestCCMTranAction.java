/*
 * Quartz job that, each time it fires, builds a new context whose ServiceName is
 * "NIT060990-service" and passes it to the shared business controller through doSubController. The
 * job sets no message on the context.
 */
package xin.glue.nui.T.T02;

import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import org.quartz.JobExecutionContext;

/*
 * Launching action for test XCCM 
 */
public class TestCCMTranAction extends PosQuartzJobBean {
	/**
	 * The logger is taken from the runtime class, so a subclass logs under its own name.
	 */
	protected PosLog log = PosLogFactory.getLogger(this.getClass());

	protected void executeJob(JobExecutionContext jobContext) {
		log.logInfo("TestXCCMTranAction executeJob start ");
		PosContext context = new PosContext();
		context.put("ServiceName","NIT060990" + "-service"); 

		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, true);

		log.logInfo("TestXCCMTranAction END ");
	}
}
