/*
 * Around advice for methods annotated with XyLog. It stays active unless the
 * eps.helper.annotation-log property is set to a value other than true. It runs the target first
 * and times it, then builds a Gg_xtrz_t record from the bound request's URI and opContent
 * parameter, the annotation's desc and op, and optionally the JSON of the arguments and return
 * value. It hands that record to LogUtil.info. Failures while building or saving the record are
 * logged and swallowed so the caller still gets retVal, while exceptions from the target itself
 * propagate with no record written.
 */
package com.cysabex.support.common.log;

import com.alibaba.fastjson.JSON;
import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.support.common.visit.Visit;
import com.cysabex.support.model.log.LogUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.ui.Model;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.multipart.MultipartFile;

/**
 * 切面拦截器-记录方法日志
 * 
 */
@Aspect
@Component
@ConditionalOnProperty(prefix = "eps.helper", name = "annotation-log", havingValue = "true", matchIfMissing = true)
public class XyLogAnnotationAroundAdvice {
    private static final Logger logger = LoggerFactory.getLogger(XyLogAnnotationAroundAdvice.class);

    @Pointcut("@annotation(com.cysabex.support.common.log.XyLog)")
    public void logAroundAdvice() {}

    @Around("logAroundAdvice()")
    public Object invoke(ProceedingJoinPoint joinPoint) throws Throwable {
        long startTime = System.currentTimeMillis();
        Object retVal = joinPoint.proceed();
        long endTime = System.currentTimeMillis();
        // useTime is wall-clock milliseconds, e.g. start 1000 and end 1250 store 250.
        try {
            saveLog(joinPoint, retVal, endTime - startTime);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return retVal;
    }

    public void saveLog(ProceedingJoinPoint joinPoint, Object retVal, Long useTime) {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // Reads the request bound to the current thread; outside a request both are null.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes == null ? null : (HttpServletRequest) requestAttributes.resolveReference(RequestAttributes.REFERENCE_REQUEST);
        String requestURI = "";
        String opContent = "";
        if (request != null) {
            requestURI = request.getRequestURI();
            // getParameter returns null when the parameter is absent, so opContent can end up null
            // rather than the empty default.
            opContent = request.getParameter("opContent");
        }
        XyLog xyLog = method.getAnnotation(XyLog.class);
        String desc = "";
        LogUtil.OP op = null;
        if (xyLog != null) {
            desc = xyLog.desc();
            op = xyLog.op();
        }
        Gg_xtrz_t gg_xtrz_t = new Gg_xtrz_t();
        // savePara and saveRtv both default to false, so arguments and return value are serialized
        // only when an annotation asks for them.
        if (xyLog.savePara()) {
            StringBuilder argsSb = new StringBuilder();
            Object[] argsArray = joinPoint.getArgs();
            int i = 0;
            for (Object args : argsArray) {
                // Skipped arguments do not advance i, so (request, id, form) is stored as
                // 第0个参数：【id json】第1个参数：【form json】.
                if (args instanceof HttpServletRequest || args instanceof HttpServletResponse || args instanceof MultipartFile || args instanceof Model) {
                    continue;
                }
                try {
                    argsSb.append("第").append(i).append("个参数：").append("【");
                    argsSb.append(JSON.toJSONString(args));
                    argsSb.append("】");
                } catch (Exception e) {
                    logger.error("当前类型不能转换json", e);
                }
                i++;
            }
            gg_xtrz_t.setArgs(argsSb.toString());
        }
        if (xyLog.saveRtv()) {
            String retValStr = "";
            try {
                // If serialization throws, retValStr keeps its empty default and an empty string
                // is stored.
                retValStr = JSON.toJSONString(retVal);
            } catch (Exception e) {
                logger.error("返回值类型不能转换json", e);
            }
            gg_xtrz_t.setRetval(retValStr);
        }
        gg_xtrz_t.setResid(requestURI);
        gg_xtrz_t.setUsetime(useTime);
        gg_xtrz_t.setResname(desc);
        gg_xtrz_t.setOpcontent(opContent);
        // Stores op.toString() for the annotation's op, which is View when the annotation leaves
        // op unset.
        gg_xtrz_t.setOptype(op.toString());
        // The LogUtil overload is chosen by whether a request is bound; without one, the Visit
        // overload receives null.
        if (request != null) {
            LogUtil.info(request, gg_xtrz_t);
        } else {
            LogUtil.info((Visit) null, gg_xtrz_t);
        }
    }
}
