/*
 * Base for background jobs: a subclass supplies execute, and start hands the job to the shared
 * base.taskExecutor pool. The worker logs any exception instead of passing it on.
 */
package com.cysabex.support.common.utils;

import com.cysabex.core.common.util.SpringBeanUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public abstract class AsyncTask implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(AsyncTask.class);
	
	private static ThreadPoolTaskExecutor poolTaskExecutor = (ThreadPoolTaskExecutor) SpringBeanUtil.getBean("base.taskExecutor");

	@Override
	public void run() {
		try {
			execute();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
	
	public abstract void execute() throws Exception ;

	public void start() {
		try {
			// A rejected or failed submission is only logged, so start never tells its caller the
			// job did not run.
			poolTaskExecutor.execute(new Thread(this));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
}
