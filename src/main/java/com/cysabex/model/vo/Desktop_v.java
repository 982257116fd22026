/*
 * Serializable view bean for a desktop: a string id, a name zmmc and a boxed Integer zzxz, the
 * same field name that Gg_zzxz_t uses for the organisation kind. Every field is null until set.
 */
package com.cysabex.model.vo;

import java.io.Serializable;

/**
 * 桌面
 */
public class Desktop_v implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String zmmc;

    private Integer zzxz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZmmc() {
        return zmmc;
    }

    public void setZmmc(String zmmc) {
        this.zmmc = zmmc;
    }

    public Integer getZzxz() {
        return zzxz;
    }

    public void setZzxz(Integer zzxz) {
        this.zzxz = zzxz;
    }
}
