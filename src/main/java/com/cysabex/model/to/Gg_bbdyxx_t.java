/*
 * Serializable bean for one report definition, holding four strings that its setters store and its
 * getters return as they are. Nothing is checked or defaulted, so every field is null until set.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 报表定义信息：sjjb 为 Groovy 数据脚本，xsmb 为 FreeMarker 显示模板
 */
public class Gg_bbdyxx_t implements Serializable {

    /**
     * The fixed serial version keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String bbmc;

    private String sjjb;

    private String xsmb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBbmc() {
        return bbmc;
    }

    public void setBbmc(String bbmc) {
        this.bbmc = bbmc;
    }

    public String getSjjb() {
        return sjjb;
    }

    public void setSjjb(String sjjb) {
        this.sjjb = sjjb;
    }

    public String getXsmb() {
        return xsmb;
    }

    public void setXsmb(String xsmb) {
        this.xsmb = xsmb;
    }
}
