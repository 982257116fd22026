/*
 * Builds a restricted query for the current user. It finds the access category tied to the
 * requested address and the user's id, then hands the visitor and query to the generator bean that
 * the category names. Both public methods end in getQueryVo, and the request form first strips the
 * context path from the URI.
 */
package com.cysabex.support.common.privilege;

import com.cysabex.core.common.util.SpringBeanUtil;
import com.cysabex.helper.model.base.ZzqxHelper;
import com.cysabex.model.to.Gg_lbqx_t;
import com.cysabex.support.common.mvc.QueryVo;
import com.cysabex.support.common.visit.Visit;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 主要是用于生成一条SQL的权限限制条件： 根据当前用户网络访问地址、当前用户网络标识获取当前用户访问的类别，
 * 根据类别获取当前生成查询条件的SqlPrivilegeGenerator实例，
 * 根据SqlPrivilegeGenerator实例构建出附带权限限制的条件QueryVo
 *
 */
@Service
public class SqlPrivilegeServiceImpl implements SqlPrivilegeService {

	@Autowired
	private ZzqxHelper zzqxHelper;


	@Override
    public QueryVo generateSqlPrivilegeObject(HttpServletRequest request, Visit visit, QueryVo vo) throws UnsupportedEncodingException {
	    String uri = request.getRequestURI();
		String contextPath = request.getContextPath();
		// Drops the context path and the slash after it, e.g. "/app/user/list" becomes "user/list",
		// and so does "/user/list" at the root context, whose context path is "".
		if (!"/".equals(contextPath)) {
			uri = uri.replaceAll("^" + Pattern.quote(contextPath) + "/", "");
		}
	    return getQueryVo(visit, vo, uri);
	}
	
	@Override
	public QueryVo generateSqlPrivilegeObject(String uri, Visit visit, QueryVo vo) throws UnsupportedEncodingException{
	    return getQueryVo(visit, vo, uri);
	}


    private QueryVo getQueryVo(Visit visit, QueryVo vo, String uri)
    throws UnsupportedEncodingException {
	    // The visit must not be null, since its id is read here. The address and that id select a
	    // category record, and null means no rule matched.
	    Gg_lbqx_t gg_lbqx_t = zzqxHelper.getLbqxByRyidCddz(uri, visit.getId());

        if (gg_lbqx_t != null) {
        	// The record's jblj value is used as a Spring bean name, and that bean must implement
        	// SqlPrivilegeGenerator or this cast throws ClassCastException.
        	SqlPrivilegeGenerator sqlPrivilegeGenerator = (SqlPrivilegeGenerator)SpringBeanUtil.getBean(gg_lbqx_t.getJblj());
            return sqlPrivilegeGenerator.generateSqlPrivilegeObject(visit, vo);
    	}
    	// Callers get null, not the vo they passed in, when no category matches.
    	return null;
	}
    
	
}
