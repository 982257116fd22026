/*
 * Serializable bean for one system log entry, with fields for the acting user and organisation,
 * the client IP, the module and resource acted on, the operation type, content and result, and a
 * level, arguments, return value and elapsed time. It is the type handed to LogFilter beans, as
 * the recording filter in TestBeans shows. Every field is a string or a boxed number, so any of
 * them can be null, and nothing here fills or checks them.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 系统日志
 */
public class Gg_xtrz_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String xtbs;

    /**
     * Kept as a string, so the time format is whatever the writer chose; nothing here parses it.
     */
    private String optime;

    private String userid;

    private String account;

    private String username;

    private String orgid;

    private String orgname;

    private String ip;

    /**
     * A boxed Integer, so an unset level stays null instead of reading as zero.
     */
    private Integer loglevel;

    private String module;

    private String resid;

    private String resname;

    private String optype;

    private String opcontent;

    private String opresult;

    /**
     * Arguments and the return value are single strings, so any structured value must be flattened
     * to text before it is set.
     */
    private String args;

    private String retval;

    /**
     * A boxed Long, so an unset duration stays null rather than zero; the unit is not fixed by
     * this class.
     */
    private Long usetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXtbs() {
        return xtbs;
    }

    public void setXtbs(String xtbs) {
        this.xtbs = xtbs;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getLoglevel() {
        return loglevel;
    }

    public void setLoglevel(Integer loglevel) {
        this.loglevel = loglevel;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getResname() {
        return resname;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getOpcontent() {
        return opcontent;
    }

    public void setOpcontent(String opcontent) {
        this.opcontent = opcontent;
    }

    public String getOpresult() {
        return opresult;
    }

    public void setOpresult(String opresult) {
        this.opresult = opresult;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getRetval() {
        return retval;
    }

    public void setRetval(String retval) {
        this.retval = retval;
    }

    public Long getUsetime() {
        return usetime;
    }

    public void setUsetime(Long usetime) {
        this.usetime = usetime;
    }
}
