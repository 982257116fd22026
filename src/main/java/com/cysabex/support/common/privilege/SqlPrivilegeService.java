/*
 * Turns a visitor and a query object into a query object with access restrictions, chosen either
 * from the current request's address or from a given address.
 */
package com.cysabex.support.common.privilege;

import com.cysabex.support.common.mvc.QueryVo;
import com.cysabex.support.common.visit.Visit;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

public interface SqlPrivilegeService {
	
	
	public QueryVo generateSqlPrivilegeObject(HttpServletRequest request, Visit visit, QueryVo vo) throws UnsupportedEncodingException;
	
	/**
	 * 根据登录人访问对象与查询条件封装成查询条件对象
	 * 
	 * @param url 登录人的权限类别控制地址
	 */
	public QueryVo generateSqlPrivilegeObject(String url, Visit visit, QueryVo vo) throws UnsupportedEncodingException;

}
