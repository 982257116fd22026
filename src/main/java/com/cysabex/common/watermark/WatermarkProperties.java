/*
 * Binds the eps.watermark on/off switch.
 */
package com.cysabex.common.watermark;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 水印设置（eps.watermark）
 */
@ConfigurationProperties(prefix = "eps.watermark")
public class WatermarkProperties {

    /**
     * The boxed Boolean starts at false, so the watermark is off unless the setting turns it on.
     */
    private Boolean enabled = false;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
