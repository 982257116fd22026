package com.cysabex.support.common.mvc;

import com.cysabex.core.common.util.ExcelUtil;
import com.cysabex.core.common.util.UuidUtil;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.helper.common.utils.ClientUtils;
import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.model.vo.Biz;
import com.cysabex.support.common.visit.Visit;
import com.cysabex.support.model.log.LogUtil;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.ui.Model;

/**
 * 基础控制器
 * 
 */
public class BaseController {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * The session key includes the concrete controller class name, so resubmit tokens of different
     * controllers never share a session slot.
     */
    private String sessionAttributeName_ResubmitToken = getClass().getName().concat("._ResubmitToken");

    private String parameterAttributeName_ResubmitToken = "_ResubmitToken";

    private String parameterAttributeName_ResubmitKey = "_ResubmitKey";

    /**
     * 获取防重复提交Token，在打开表单时调用
     * 
     * @param request
     * @return void
     */
    protected void prepareCheckResubmit(HttpServletRequest request) {
        // With no key, the token itself becomes the key, so each opened form gets its own session
        // entry.
        prepareCheckResubmit(request, null);
    }

    /**
     * 获取防重复提交Token，在打开表单时调用
     * 
     * @param request
     * @param _ResubmitKey 在session中保存Token的键，可以以此做为业务本身的一个唯一标识，以便在session中同时打开多个表单时，Token依然可以有效
     * @return void
     */
    protected void prepareCheckResubmit(HttpServletRequest request, String _ResubmitKey) {
        // 获得令牌(Token)
        String _ResubmitToken = UuidUtil.random32();
        // Once a blank key is replaced by the token, the key and token sent to the page are equal.
        if (StringUtils.isBlank(_ResubmitKey)) {
            _ResubmitKey = _ResubmitToken;
        }
        // 把令牌(Token)放置到session中
        request.getSession().setAttribute(sessionAttributeName_ResubmitToken + "_" + _ResubmitKey, _ResubmitToken);
        // 把key放置到request中，以便传给客户端(页面)
        request.setAttribute(parameterAttributeName_ResubmitKey, _ResubmitKey);
        // 把令牌(Token)放置到request中，以便传给客户端(页面)
        request.setAttribute(parameterAttributeName_ResubmitToken, _ResubmitToken);
    }

    /**
     * 防止重复提交检测，前端必须要将 parameterAttributeName_ResubmitToken 与 parameterAttributeName_ResubmitKey 两个字段随表单提交
     * Synchronized, so two concurrent submits cannot both read the token before it is replaced.
     * 
     * @param request
     * @return true：重复提交，false：非重复提交
     */
    protected synchronized boolean checkResubmit(HttpServletRequest request) {
        // Checks only ever set the flag to true, so any single failed check marks the submit as a
        // repeat.
        boolean result = false;
        String actualKey = request.getParameter(parameterAttributeName_ResubmitKey);
        if (actualKey == null) {
            result = true;
        }
        // 获得客户端上送的当前token
        String actualToken = request.getParameter(parameterAttributeName_ResubmitToken);
        if (actualToken == null) {
            result = true;
        }
        // 获得存储在session中的token
        String sessionToken = (String) request.getSession().getAttribute(sessionAttributeName_ResubmitToken + "_" + actualKey);
        // A session with no token under this key counts as a repeat, for example when the form was
        // never prepared in this session.
        if (sessionToken == null) {
            result = true;
        }
        // 客户端的token和session的token不一致
        if (sessionToken != null && !sessionToken.equals(actualToken)) {
            result = true;
        }
        // 保留当次的token，以便在下次提交时可以与上次提交的token做重复验证
        if (!result) {
            prepareCheckResubmit(request, actualKey);
        }
        return result;

    }

    /**
     * 获取人员信息
     * 
     * @param request
     * @return Visit
     */
    protected Visit getVisit(HttpServletRequest request) {
        // The logged-in user is kept in the session under this fixed attribute name. getSession()
        // creates a session if none exists.
        return (Visit) request.getSession().getAttribute(Visit.SESSION_VISIT);
    }

    /**
     * 得到当前选中的部门
     * 
     * @param request
     * @return Gg_zz_t
     */
    public Gg_zz_t getDqBm(HttpServletRequest request) {
        // This and the getters below return null rather than throwing when the session holds no
        // Visit or the nested value is null.
        return Optional.ofNullable(getVisit(request)).map(Visit::getBmxxDefault).orElse(null);
    }

    /**
     * 得到当前选中的部门id
     * 
     * @param request
     * @return String
     */
    public String getDqBmid(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getBmxxDefault).map(Gg_zz_t::getId).orElse(null);
    }

    /**
     * 得到当前选中的机构
     * 
     * @param request
     * @return Gg_zz_t
     */
    protected Gg_zz_t getDqJg(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getJgxxDefault).orElse(null);
    }

    /**
     * 得到当前选中的机构id
     * 
     * @param request
     * @return String
     */
    protected String getDqJgid(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getJgxxDefault).map(Gg_zz_t::getId).orElse(null);
    }

    /**
     * 得到当前人员id
     * 
     * @param request
     * @return String
     */
    protected String getDqRyid(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getId).orElse(null);
    }

    /**
     * 得到当前登录人所归属的顶层机构
     * 
     * @param request
     * @return Gg_zz_t
     */
    protected Gg_zz_t getDqTopJg(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getTopJgxx).orElse(null);
    }

    /**
     * 得到当前登录人所归属的顶层机构id
     * 
     * @param request
     * @return String
     */
    protected String getDqTopJgid(HttpServletRequest request) {
        return Optional.ofNullable(getVisit(request)).map(Visit::getTopJgxx).map(Gg_zz_t::getId).orElse(null);
    }

    /**
     * @param visit
     * @param logLevel 1-ERROR,2-WARN,3-INFO,4-DEBUG
     * @param module 【可选】 操作对象模块(人员配置/权限管理...)
     * @param resId 【必填】 操作对象
     * @param resName 【必填】 操作对象
     * @param opType 【必填】 操作
     * @param opContent 【必填】 日志
     * @param opResult 【可选】 操作结果
     */
    protected void info(Visit visit, int logLevel, String module, String resId, String resName, LogUtil.OP opType, String opContent, String opResult) {
        // logLevel codes: 1 ERROR, 2 WARN, 3 INFO, 4 DEBUG.
        LogUtil.info(visit, logLevel, module, resId, resName, opType, opContent, opResult);
    }

    /**
     * @param request
     * @param logLevel 1-ERROR,2-WARN,3-INFO,4-DEBUG
     * @param module 【可选】 操作对象模块(人员配置/权限管理...)
     * @param resId 【必填】 操作对象
     * @param resName 【必填】 操作对象
     * @param opType 【必填】 操作
     * @param opContent 【必填】 日志
     * @param opResult 【可选】 操作结果
     */
    protected void info(HttpServletRequest request, int logLevel, String module, String resId, String resName, LogUtil.OP opType, String opContent, String opResult) {
        LogUtil.info(request, logLevel, module, resId, resName, opType, opContent, opResult);
    }

    /**
     * 记录INFO日志（新增、删除、修改必须记录）
     * 
     * @param visit
     * @param resId 【必填】 操作对象
     * @param resName 【必填】 操作对象
     * @param opType 【必填】 操作
     * @param opContent 【必填】 日志
     * @return void
     */
    protected void info(Visit visit, String resId, String resName, LogUtil.OP opType, String opContent) {
        LogUtil.info(visit, resId, resName, opType, opContent);
    }

    /**
     * 记录INFO日志（新增、删除、修改必须记录）
     * 
     * @param request
     * @param resId 【必填】 操作对象
     * @param resName 【必填】 操作对象
     * @param opType 【必填】 操作
     * @param opContent 【必填】 日志
     * @return void
     */
    protected void info(HttpServletRequest request, String resId, String resName, LogUtil.OP opType, String opContent) {
        LogUtil.info(request, resId, resName, opType, opContent);
    }

    /**
     * @param visit
     * @param gg_xtrz_t
     */
    protected void info(Visit visit, Gg_xtrz_t gg_xtrz_t) {
        LogUtil.info(visit, gg_xtrz_t);
    }

    /**
     * @param request
     * @param gg_xtrz_t
     */
    protected void info(HttpServletRequest request, Gg_xtrz_t gg_xtrz_t) {
        LogUtil.info(request, gg_xtrz_t);
    }

    /**
     * @param gg_xtrz_t
     */
    protected void info(Gg_xtrz_t gg_xtrz_t) {
        LogUtil.info(gg_xtrz_t);
    }

    /**
     * @param visit
     * @param throwable 【必填】异常
     * @param msg 【可选】 额外消息
     * @return void
     */
    protected void error(Visit visit, Throwable throwable, String msg) {
        LogUtil.error(visit, throwable, msg);
    }

    /**
     * @param visit
     * @param throwable 【必填】异常
     * @return void
     */
    protected void error(Visit visit, Throwable throwable) {
        LogUtil.error(visit, throwable);
    }

    /**
     * @param throwable
     */
    protected void error(Throwable throwable) {
        LogUtil.error(throwable);
    }

    /**
     * 获取xtid加密的客户端IP
     * 
     * @param request
     * @return String
     */
    protected String getClientIp(HttpServletRequest request) {
        return ClientUtils.getClientIp(request);
    }

    /**
     * 获取xtid加密的客户端IP及MAC
     * 
     * @param request
     * @return String
     */
    protected String getXtwwdzColumn(HttpServletRequest request) {
        // xtid|mac|deviceToken|IDENTIFY
        return ClientUtils.getXtwwdzColumn(request);
    }

    /**
     * 获取导出excel的Response对象
     * 
     * @param request
     * @param exportColumns
     * @param list
     * @param wjmc
     * @return org.springframework.http.ResponseEntity<byte[]>
     */
    public ResponseEntity<byte[]> getExcelResponseEntity(HttpServletRequest request, String exportColumns, List list, String wjmc) throws Exception {
        byte[] bytes = ExcelUtil.getBytes(ExcelUtil.export(list, exportColumns, "column", "title"));
        // ".xlsx" is always appended, so wjmc is passed without an extension.
        return ExcelUtil.download(request, bytes, wjmc + ".xlsx");
    }

    /**
     * 获取zxtid zxtxxwwdz srcurl地址
     * 
     * @param request
     * @param zxtid
     * @param srcurl
     * @param title
     * @return String
     */
    protected String getAgentUrl(HttpServletRequest request, String zxtid, String srcurl, String title) {
        // Every agent URL builder receives the same client column built from this request.
        return ZxtxxUtil.getXtwwdzAgentUrl(zxtid, getXtwwdzColumn(request), srcurl, title);
    }

    /**
     * 获取zxtid zxtxxwwdz srcurl地址
     * 
     * @param request
     * @param zxtid
     * @param srcurl
     * @param title
     * @param heightauto
     * @return String
     */
    protected String getAgentUrl(HttpServletRequest request, String zxtid, String srcurl, String title, boolean heightauto) {
        return ZxtxxUtil.getXtwwdzAgentUrl(zxtid, getXtwwdzColumn(request), srcurl, title, heightauto);
    }

    /**
     * 获取zxtid zxtxxwwdz srcurl地址,含报批表的url
     * 
     * @param request
     * @param zxtid
     * @param srcurl
     * @param title
     * @param heightauto
     * @return String
     */
    protected String getXmxdAgentUrl(HttpServletRequest request, String zxtid, String srcurl, String title, boolean heightauto) {
        return ZxtxxUtil.getXtwwdzXmxdAgentUrl(zxtid, getXtwwdzColumn(request), srcurl, title, heightauto);
    }

    /**
     * 获取zxtid zxtxxwwdz srcurl地址
     * 
     * @param request
     * @param zxtid
     * @param srcurl
     * @return String
     */
    protected String getAgentOpenUrl(HttpServletRequest request, String zxtid, String srcurl) {
        return ZxtxxUtil.getXtwwdzAgentOpenUrl(zxtid, getXtwwdzColumn(request), srcurl);
    }

    /**
     * 设置供应商功能的类型供前台使用
     * 
     * @param request
     * @param model
     * @return void
     */
    protected void setGysgnType(HttpServletRequest request, Model model) {
        // Requires a Visit in the session, and a non-null zzxz whenever a default organization
        // nature exists.
        Gg_zzxz_t gg_zzxz_t = getVisit(request).getDefaultJgXz();
        // 组织性质 3：供应商
        if (gg_zzxz_t != null && gg_zzxz_t.getZzxz().intValue() == 3) {
            // Only organization nature 3 sets "type"; for any other nature the attribute is left
            // unset.
            model.addAttribute("type", "gys");
        }
    }

    /**
     * 表明是否该显示调查取证信息页签 1，2默认显示 null 和3 都不显示
     * 
     * @param biz
     * @return boolean
     */
    protected boolean isDataTabShow(Biz biz) {
        // 待办事宜处理中 和 流转中 taskStatus：1 2
        if (biz.getDatatabbqxz() != null && biz.getTaskStatus() != null) {
            // Shown when datatabbqxz is 2 or taskStatus is anything but 2, and hidden when either
            // field is null. Example: datatabbqxz 3 with taskStatus 1 gives true; datatabbqxz 3
            // with taskStatus 2 gives false.
            if (biz.getDatatabbqxz().intValue() == 2 || biz.getTaskStatus().intValue() != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 表明是否该显示调查取证信息页签 1，2默认显示 null 和3 都不显示
     * 
     * @param isShow
     * @param biz
     * @return boolean
     */
    protected boolean isDataTabShow(Boolean isShow, Biz biz) {
        // 待办事宜处理中 和 流转中 taskStatus：1 2
        if (biz.getDatatabbqxz() != null && biz.getTaskStatus() != null) {
            // A non-null isShow replaces the status test: TRUE always shows, while FALSE leaves
            // only datatabbqxz 2 or taskStatus 90. A null isShow falls back to the one-argument
            // rule. Example: datatabbqxz 3, taskStatus 2 gives true with isShow TRUE and false
            // with isShow FALSE. Null fields still hide the tab.
            if (biz.getDatatabbqxz().intValue() == 2 || biz.getTaskStatus().intValue() == 90 || (isShow != null && isShow)
                    || (isShow == null && biz.getTaskStatus().intValue() != 2)) {
                return true;
            }
        }
        return false;
    }
}
