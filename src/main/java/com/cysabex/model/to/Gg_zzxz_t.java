/*
 * Serializable bean with one boxed Integer; in the tests, 3 marks a supplier (gys) and 1 does not.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 组织性质
 */
public class Gg_zzxz_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer zzxz;

    public Integer getZzxz() {
        return zzxz;
    }

    public void setZzxz(Integer zzxz) {
        this.zzxz = zzxz;
    }
}
