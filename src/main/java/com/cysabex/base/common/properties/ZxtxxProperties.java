/*
 * Binds the eps.zxtxx settings: a local address, a useLocal flag and three string-to-string maps
 * named after the xtwwdz, xtnwdz and xtbgwwdz address columns. Spring Boot fills each map from
 * keyed entries under its prefix. The maps start as empty HashMaps, so a getter returns an empty
 * map rather than null unless a setter is called with null.
 */
package com.cysabex.base.common.properties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 子系统地址设置（eps.zxtxx）：本地地址，以及按子系统标识配置的各地址列
 */
@ConfigurationProperties(prefix = "eps.zxtxx")
public class ZxtxxProperties {

    /** 本地加载的子系统及本系统使用的地址 */
    private String localAddress;

    /** 是否对本地加载的子系统使用本地地址 */
    private boolean useLocal;

    /**
     * Keys are whatever entries appear under eps.zxtxx.xtwwdz. The getter hands out this same
     * mutable map, so a caller that modifies it changes the bound settings.
     */
    private Map<String, String> xtwwdz = new HashMap<>();

    private Map<String, String> xtnwdz = new HashMap<>();

    private Map<String, String> xtbgwwdz = new HashMap<>();

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public boolean isUseLocal() {
        return useLocal;
    }

    public void setUseLocal(boolean useLocal) {
        this.useLocal = useLocal;
    }

    public Map<String, String> getXtwwdz() {
        return xtwwdz;
    }

    public void setXtwwdz(Map<String, String> xtwwdz) {
        this.xtwwdz = xtwwdz;
    }

    public Map<String, String> getXtnwdz() {
        return xtnwdz;
    }

    public void setXtnwdz(Map<String, String> xtnwdz) {
        this.xtnwdz = xtnwdz;
    }

    public Map<String, String> getXtbgwwdz() {
        return xtbgwwdz;
    }

    public void setXtbgwwdz(Map<String, String> xtbgwwdz) {
        this.xtbgwwdz = xtbgwwdz;
    }
}
