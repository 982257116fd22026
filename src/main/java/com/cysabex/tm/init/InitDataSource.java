/*
 * Builds a DataSource from four string settings and registers it in the bean factory under a name
 * the caller chooses, so later lookups by that name find it.
 */
package com.cysabex.tm.init;

import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.stereotype.Component;

/**
 * 按配置信息创建数据源，并以给定名称注册为 bean
 */
@Component
public class InitDataSource {

    private final ConfigurableListableBeanFactory beanFactory;

    public InitDataSource(ConfigurableListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    /** @param info url、username、password、driverClassName */
    public void init(String name, Map<String, String> info) {
        // A key missing from info passes null for that setting to the builder.
        DataSource dataSource = DataSourceBuilder.create()
                .url(info.get("url"))
                .username(info.get("username"))
                .password(info.get("password"))
                .driverClassName(info.get("driverClassName"))
                .build();
        // registerSingleton throws IllegalStateException when a singleton of that name already
        // exists, so each name can be initialised only once, and the instance gets no bean
        // initialisation callbacks.
        beanFactory.registerSingleton(name, dataSource);
    }
}
