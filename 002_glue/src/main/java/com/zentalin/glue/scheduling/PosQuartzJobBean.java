package com.zentalin.glue.scheduling;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Base of the Quartz jobs of the schedulers in the application context.
 */
public abstract class PosQuartzJobBean extends QuartzJobBean {

	/**
	 * Every job enters through executeJob, which declares no checked exception.
	 */
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		executeJob(context);
	}

	protected abstract void executeJob(JobExecutionContext context);
}
