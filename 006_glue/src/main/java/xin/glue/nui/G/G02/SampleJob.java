/*
 * Quartz job that writes one fixed info line to its log each time it fires, and reads nothing from
 * the job context.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.scheduling.PosQuartzJobBean;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import org.quartz.JobExecutionContext;

public class SampleJob extends PosQuartzJobBean {

    protected PosLog log = PosLogFactory.getLogger(SampleJob.class);

    protected void executeJob(JobExecutionContext jobContext) {

        log.logInfo("execute sample job....");

    }
}
