/*
 * Holds an SQL restriction fragment and a map of values, each with a plain getter and setter that
 * store or return the reference without checks.
 */
package com.cysabex.support.common.privilege;

import java.util.Map;

/**
 * SQL权限对象
 *
 */
public class SqlPrivilegeObject {
	
	private String privilegeSql;
	
	private Map<String, Object> privilegeMap;
    
	public String getPrivilegeSql() {
		return privilegeSql;
	}

	public void setPrivilegeSql(String privilegeSql) {
		this.privilegeSql = privilegeSql;
	}

	public Map<String, Object> getPrivilegeMap() {
		return privilegeMap;
	}

	public void setPrivilegeMap(Map<String, Object> privilegeMap) {
		this.privilegeMap = privilegeMap;
	}
}
