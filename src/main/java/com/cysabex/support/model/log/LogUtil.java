/*
 * Builds system-log records (Gg_xtrz_t) and exception-log records (Gg_ycrz_t) and saves them
 * through the rzglHelper bean. Each record is then handed to every LogFilter or ExceptionFilter
 * bean found in the Spring context. The info overloads funnel downward: request variants read the
 * Visit from the session, and Visit variants copy user, org and IP fields via visitToGg_xtrz_t.
 * info(Gg_xtrz_t) does the save and the filtering. The error overloads follow the same shape for
 * exceptions. The helper and the filters are looked up on every call, so these static methods need
 * a running Spring context.
 */
package com.cysabex.support.model.log;

import com.cysabex.core.common.util.DateTimeUtil;
import com.cysabex.core.common.util.ExceptionUtil;
import com.cysabex.core.common.util.SpringBeanUtil;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.helper.common.utils.ClientUtils;
import com.cysabex.helper.model.base.RzglHelper;
import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.model.to.Gg_ycrz_t;
import com.cysabex.support.common.visit.Visit;
import com.cysabex.support.model.log.filter.ExceptionFilter;
import com.cysabex.support.model.log.filter.LogFilter;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

    /**
     * These level values are stored in the record. Only LOG_LEVEL_NOMAL is set inside this class;
     * callers pass the others to the full info overload.
     */
    public static final int LOG_LEVEL_NOMAL = 0;
    public static final int LOG_LEVEL_MEDIUM = 1;
    public static final int LOG_LEVEL_HIGH = 2;
    /**
     * These are result strings for callers to pass as opResult; nothing in this class refers to
     * them.
     */
    public static final String SUCCESS = "sucess.";
    public static final String ERROR = "error.";

    /**
     * The constant's name, via toString(), is what gets stored as optype.
     */
    public enum OP {
        Login,
        Logout,
        AddPrivilege,
        DelPrivilege,
        UpdatePrivilege,
        View,
        Add,
        Update,
        Del,
        Sync,
        DSSuccess,
        DSError,
        Other,
    }

    /**
     * Used only to report RuntimeExceptions thrown by filters.
     */
    private static final Logger log = LoggerFactory.getLogger(LogUtil.class);

    /**
     * @param visit
     * @param logLevel 日志级别
     * @return void
     */
    public static void info(Visit visit, int logLevel, String module, String resId, String resName, OP opType, String opContent, String opResult) {
        // The common fields are filled first and the caller's values after, so level, module and
        // result come only from the arguments. opType must be non-null because toString() is
        // called on it.
        Gg_xtrz_t gg_xtrz_t = new Gg_xtrz_t();
        visitToGg_xtrz_t(visit, gg_xtrz_t);
        gg_xtrz_t.setLoglevel(logLevel);
        gg_xtrz_t.setModule(module);
        gg_xtrz_t.setResid(resId);
        gg_xtrz_t.setResname(resName);
        gg_xtrz_t.setOptype(opType.toString());
        gg_xtrz_t.setOpcontent(opContent);
        gg_xtrz_t.setOpresult(opResult);
        info(gg_xtrz_t);
    }

    /**
     * @param request
     * @param logLevel 日志级别
     * @return void
     */
    public static void info(HttpServletRequest request, int logLevel, String module, String resId, String resName, OP opType, String opContent, String opResult) {
        // getSession() creates a session if none exists. A missing Visit is passed on as null,
        // which visitToGg_xtrz_t tolerates by leaving the user fields empty.
        Visit visit = (Visit) request.getSession().getAttribute(Visit.SESSION_VISIT);
        info(visit, logLevel, module, resId, resName, opType, opContent, opResult);
    }

    /**
     * 普通日志
     *
     * @param visit
     * @param resId     资源唯一标识
     *                  例如(新增/修改/) 唯一标识为备案号
     *                  例如(删除/查询)
     * @param resName   资源名称
     *                  例如(新增/修改/删除)
     *                  例如(查询)
     * @param opType    业务操作类型
     * @param opContent
     */
    public static void info(Visit visit, String resId, String resName, OP opType, String opContent) {
        Gg_xtrz_t gg_xtrz_t = new Gg_xtrz_t();
        visitToGg_xtrz_t(visit, gg_xtrz_t);
        gg_xtrz_t.setResid(resId);
        gg_xtrz_t.setResname(resName);
        gg_xtrz_t.setOptype(opType.toString());
        gg_xtrz_t.setOpcontent(opContent);
        // In this short form the level is fixed to normal and the result to a literal success
        // string.
        gg_xtrz_t.setLoglevel(LOG_LEVEL_NOMAL);
        gg_xtrz_t.setOpresult("success.");
        info(gg_xtrz_t);
    }

    /**
     * 普通日志
     *
     * @param request
     * @param resId     资源唯一标识
     *                  例如(新增/修改/) 唯一标识为备案号
     *                  例如(删除/查询)
     * @param resName   资源名称
     *                  例如(新增/修改/删除/查询)
     * @param opType    业务操作类型
     * @param opContent
     */
    public static void info(HttpServletRequest request, String resId, String resName, OP opType, String opContent) {
        Visit visit = (Visit) request.getSession().getAttribute(Visit.SESSION_VISIT);
        info(visit, resId, resName, opType, opContent);

    }

    /**
     * Use this when the record is already filled. System id and time are always overwritten, and
     * user, org and IP are overwritten too when visit is non-null.
     */
    public static void info(Visit visit, Gg_xtrz_t gg_xtrz_t) {
        visitToGg_xtrz_t(visit, gg_xtrz_t);
        info(gg_xtrz_t);
    }

    /**
     * 用户信息设置到日志对象
     *
     * @param visit
     * @param gg_xtrz_t
     * @return void
     */
    public static void visitToGg_xtrz_t(Visit visit, Gg_xtrz_t gg_xtrz_t) {
        // System id and time are set before the null check so anonymous records still carry them.
        gg_xtrz_t.setXtbs(ZxtxxUtil.SELF_APP_NAME);
        gg_xtrz_t.setOptime(DateTimeUtil.now14());
        if (visit == null) {
            return;
        }
        gg_xtrz_t.setUserid(visit.getId());
        gg_xtrz_t.setAccount(visit.getDlh());
        gg_xtrz_t.setUsername(visit.getXm());
        // The org fields are optional; a visit without a default org still records user and IP.
        if (visit.getJgxxDefault() != null) {
            gg_xtrz_t.setOrgid(visit.getJgxxDefault().getId());
            gg_xtrz_t.setOrgname(visit.getJgxxDefault().getZzmc());
        }
        gg_xtrz_t.setIp(visit.getIp());
    }

    public static void info(HttpServletRequest request, Gg_xtrz_t gg_xtrz_t) {
        Visit visit = (Visit) request.getSession().getAttribute(Visit.SESSION_VISIT);
        // Without a session Visit, a fresh one holding the client IP is used, so the record still
        // gets an IP.
        if(visit == null){
            visit = new Visit();
            visit.setIp(ClientUtils.getClientIp(request));
        }
        info(visit, gg_xtrz_t);
    }

    /**
     * 最终保存日志的静态方法
     *
     * @param gg_xtrz_t
     * @return void
     */
    public static void info(Gg_xtrz_t gg_xtrz_t) {
        // The helper is fetched by bean name on every call. If the save throws, the exception
        // propagates and the filters do not run.
        RzglHelper rzglHelper = (RzglHelper) SpringBeanUtil.getBean("rzglHelper");
        rzglHelper.saveGg_xtrz(gg_xtrz_t);
        //日志过滤处理
        filterLog(gg_xtrz_t);
    }


    /**
     * 保存异常日志
     *
     * @param visit
     * @param throwable
     * @return void
     */
    public static void error(Visit visit, Throwable throwable) {
        error(visit, throwable, null);
    }

    /**
     * 保存异常日志
     *
     * @param visit
     * @param throwable
     * @param msg       异常简述
     * @return void
     */
    public static void error(Visit visit, Throwable throwable, String msg) {
        RzglHelper rzglHelper = (RzglHelper) SpringBeanUtil.getBean("rzglHelper");
        Gg_ycrz_t gg_ycrz_t = new Gg_ycrz_t();

        if (visit != null) {
            gg_ycrz_t.setUserid(visit.getId());
            gg_ycrz_t.setUsername(visit.getXm());
            if (visit.getJgxxDefault() != null) {
                gg_ycrz_t.setZzid(visit.getJgxxDefault().getId());
                gg_ycrz_t.setZzmc(visit.getJgxxDefault().getZzmc());
            }
        }
        gg_ycrz_t.setYcsj(DateTimeUtil.now14());

        // msg holds the caller's summary and the root cause's class name on separate lines, e.g.
        // "save failed\njava.sql.SQLException". rz keeps the stack trace of the throwable as
        // passed, not of its root cause.
        Throwable rootCause = ExceptionUtil.getRootCause(throwable);

        // A null or empty msg yields just the class name.
        if (StringUtils.isNotEmpty(msg)) {
            gg_ycrz_t.setMsg(msg + "\n" + rootCause.getClass().getName());
        } else {
            gg_ycrz_t.setMsg(rootCause.getClass().getName());
        }

        gg_ycrz_t.setRz(ExceptionUtil.getStackTrace(throwable));
        rzglHelper.saveGg_ycrz(gg_ycrz_t);
        //异常日志过滤处理
        filterError(throwable);
    }


    /**
     * In this anonymous form no user or org fields are set.
     */
    public static void error(Throwable throwable) {
        error(null, throwable);
    }

    /**
     * 运行日志过滤框架
     * 执行所在框架注册的LogFilter
     *
     * @param gg_xtrz_t
     */
    private static void filterLog(Gg_xtrz_t gg_xtrz_t) {
        // Each registered LogFilter runs in turn after the record has been saved. A
        // RuntimeException from one filter is logged and the others still run.
        Map<String, LogFilter> map = SpringBeanUtil.getBeansByType(LogFilter.class);
        if (map != null) {
            for (Map.Entry<String, LogFilter> entry : map.entrySet()) {
                try {
                    entry.getValue().filter(gg_xtrz_t);
                } catch (RuntimeException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 异常日志过滤框架
     * 执行所在框架注册的ExceptionFilter
     *
     * @param t
     */
    private static void filterError(Throwable t) {
        // This gives the same isolation as filterLog, but the filters receive the original
        // throwable, not its root cause.
        Map<String, ExceptionFilter> map = SpringBeanUtil.getBeansByType(ExceptionFilter.class);
        if (map != null) {
            for (Map.Entry<String, ExceptionFilter> entry : map.entrySet()) {
                try {
                    entry.getValue().filter(t);
                } catch (RuntimeException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }
}
