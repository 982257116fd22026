/*
 * Spring calls setApplicationContext when it creates this component, which stores the context in a
 * static field. The static methods then look up beans by name or type through that field. They
 * work only after Spring has initialized this component.
 */
package com.cysabex.core.common.util;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非 Spring 管理的代码中获取 Bean
 */
@Component
public class SpringBeanUtil implements ApplicationContextAware {

    /**
     * Shared by every instance; the last context set wins.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }

    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    public static <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    /** bean 名称到实例 */
    public static <T> Map<String, T> getBeansByType(Class<T> type) {
        // Returns a map from bean name to instance, which is empty when no bean matches the type.
        return applicationContext.getBeansOfType(type);
    }
}
