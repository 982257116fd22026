/*
 * Binds the eps.datasource settings through Spring Boot property binding: a dynamic flag and a
 * gg_pzcs path. The fields are exposed only through plain getters and setters, with no validation;
 * dynamic stays false and dynamicPzlj stays null when unset.
 */
package com.cysabex.base.common.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 动态数据源设置（eps.datasource）
 */
@ConfigurationProperties(prefix = "eps.datasource")
public class DataSourceProperties {

    /** 是否从配置参数加载数据源 */
    private boolean dynamic;

    /** 数据源配置参数所在的路径（gg_pzcs.lj） */
    private String dynamicPzlj;

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public String getDynamicPzlj() {
        return dynamicPzlj;
    }

    public void setDynamicPzlj(String dynamicPzlj) {
        this.dynamicPzlj = dynamicPzlj;
    }
}
