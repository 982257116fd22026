/*
 * Plain holder for the signed-in person's id, login name and display name. BaseApiTest shows
 * BaseApi filling it from a token's data claim and returning null when the token is missing or
 * fails verification.
 */
package com.cysabex.support.common.mvc;

/**
 * 登录信息：由令牌中的数据得到
 */
public class LoginInfo {

    /** 人员id */
    private String id;

    /** 登录号 */
    private String dlh;

    /** 姓名 */
    private String xm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDlh() {
        return dlh;
    }

    public void setDlh(String dlh) {
        this.dlh = dlh;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
