/*
 * Serializable bean for an organisation with an id and a name; BaseControllerTest sets only the id
 * when it fills a Visit's department and institution.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 组织（机构、部门）
 */
public class Gg_zz_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String zzmc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }
}
