/*
 * Serializable bean holding the single string jblj, with a plain getter and setter and no
 * validation.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 类别权限：jblj 为生成权限条件的 SqlPrivilegeGenerator bean 名称
 */
public class Gg_lbqx_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jblj;

    public String getJblj() {
        return jblj;
    }

    public void setJblj(String jblj) {
        this.jblj = jblj;
    }
}
