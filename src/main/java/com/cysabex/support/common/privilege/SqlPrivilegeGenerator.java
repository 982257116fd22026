package com.cysabex.support.common.privilege;

import com.cysabex.support.common.mvc.QueryVo;
import com.cysabex.support.common.visit.Visit;

/**
 * SQL权限对象生成器
 *
 */
public interface SqlPrivilegeGenerator {
	
	/**
	 * 根据登录人访问对象与查询条件封装成查询条件对象
	 */
	public QueryVo generateSqlPrivilegeObject(Visit visit, QueryVo vo);

}
