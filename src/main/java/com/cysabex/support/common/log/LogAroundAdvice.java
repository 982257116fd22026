/*
 * Around advice that wraps every method matched by anyMethod and logs a start line and an end
 * line. Both lines carry the same random 36-character id, so the pair can be matched in
 * interleaved logs. The parameter-type list is built once before the call and reused on both
 * lines, and the end line adds the elapsed milliseconds. If the target throws, the exception
 * propagates and no end line is written.
 */
package com.cysabex.support.common.log;

import com.cysabex.core.common.util.UuidUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 切面拦截器-记录方法日志
 * 
 */
@Component
@Aspect
public class LogAroundAdvice {
    private static final Logger logger = LoggerFactory.getLogger(LogAroundAdvice.class);

    /**
     * Matches every method of any class under com.cysabex whose name ends in ServiceImpl, plus
     * every method of JdbcDaoImpl.
     */
    @Pointcut("execution(* com.cysabex..*ServiceImpl.*(..))||execution(* com.cysabex.core.model.persistence.dao.JdbcDaoImpl.*(..))")
    private void anyMethod() {}

    @Around("anyMethod()")
    public Object invoke(ProceedingJoinPoint joinPoint) throws Throwable {
        // 记录方法运行时间
        String uuid = UuidUtil.random36();
        String types = null;
        // Only a MethodSignature exposes parameter types; otherwise types stays null and SLF4J
        // prints it as "null".
        if (joinPoint.getSignature() instanceof MethodSignature) {
            types = getParaTypes(((MethodSignature) joinPoint.getSignature()).getParameterTypes());
        }
        logger.info(">>>> {}.{}({}) [MSG:{}]start...", joinPoint.getSignature().getDeclaringType(),
                joinPoint.getSignature().getName(), types, uuid);
        // The timer starts after the start line is logged, so the reported time covers only the
        // proceed call.
        long t = System.currentTimeMillis();
        // 执行方法
        Object retVal = joinPoint.proceed();
        logger.info(">>>> {}.{}({}) [MSG:{}]end... {}ms", joinPoint.getSignature().getDeclaringType(),
                joinPoint.getSignature().getName(), types, uuid, System.currentTimeMillis() - t);
        return retVal;
    }

    /**
     * Joins simple class names with ", ", e.g. {String.class, int.class} gives "String, int"; both
     * a null array and an empty array give "".
     */
    private String getParaTypes(Class[] parameterTypes) {
        if (parameterTypes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Class cls : parameterTypes) {
            if (sb.length() > 0) {
                sb.append(", ").append(cls.getSimpleName());
            } else {
                sb.append(cls.getSimpleName());
            }
        }
        return sb.toString();
    }
}
