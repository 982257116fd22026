/*
 * Query condition object carrying at most one SqlPrivilegeObject; the generator in TestBeans sets
 * an SQL fragment with its named parameters here and returns the same object.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.support.common.privilege.SqlPrivilegeObject;

/**
 * 查询条件对象：附带由 SqlPrivilegeGenerator 生成的权限条件
 */
public class QueryVo {

    private SqlPrivilegeObject sqlPrivilegeObject;

    public SqlPrivilegeObject getSqlPrivilegeObject() {
        return sqlPrivilegeObject;
    }

    public void setSqlPrivilegeObject(SqlPrivilegeObject sqlPrivilegeObject) {
        this.sqlPrivilegeObject = sqlPrivilegeObject;
    }
}
