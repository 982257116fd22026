/*
 * Serializable bean for one exception log entry: the user's id and name, the organisation's zzid
 * and zzmc, the time ycsj, a message and the log text rz, all as strings. Nothing is derived or
 * checked; each getter returns what its setter last stored, or null.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 异常日志
 */
public class Gg_ycrz_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String userid;

    private String username;

    private String zzid;

    private String zzmc;

    /**
     * A string, so no time format is enforced here.
     */
    private String ycsj;

    private String msg;

    /**
     * The full log text sits apart from msg, so a short message and a long record can be kept
     * separately.
     */
    private String rz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZzid() {
        return zzid;
    }

    public void setZzid(String zzid) {
        this.zzid = zzid;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getYcsj() {
        return ycsj;
    }

    public void setYcsj(String ycsj) {
        this.ycsj = ycsj;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRz() {
        return rz;
    }

    public void setRz(String rz) {
        this.rz = rz;
    }
}
