/*
 * Registers the base.taskExecutor thread pool that AsyncTask fetches by name.
 */
package com.cysabex.support.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
public class CysabexBeanConfig {
	
	@Bean(name="base.taskExecutor")
	public ThreadPoolTaskExecutor threadPoolTaskExecutor() {
		ThreadPoolTaskExecutor threadPoolTaskExecutor = new ThreadPoolTaskExecutor();
		threadPoolTaskExecutor.setCorePoolSize(1);
		threadPoolTaskExecutor.setKeepAliveSeconds(30000);
		// Threads beyond the single core thread start only once the 100000-slot queue is full, so
		// up to 100000 waiting tasks run one at a time.
		threadPoolTaskExecutor.setMaxPoolSize(10);
	    threadPoolTaskExecutor.setQueueCapacity(100000);
	    
	    return threadPoolTaskExecutor;
	}
}
