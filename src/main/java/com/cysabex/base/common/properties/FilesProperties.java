/*
 * Holds the single eps.files setting, the temporary-file root, bound by Spring Boot by property
 * name. It stays null when unconfigured, and nothing here checks or creates the path.
 */
package com.cysabex.base.common.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 文件设置（eps.files）
 */
@ConfigurationProperties(prefix = "eps.files")
public class FilesProperties {

    /** 临时文件根路径 */
    private String appFileTempPath;

    public String getAppFileTempPath() {
        return appFileTempPath;
    }

    public void setAppFileTempPath(String appFileTempPath) {
        this.appFileTempPath = appFileTempPath;
    }
}
