package com.cysabex.support.common.log;

import com.cysabex.support.model.log.LogUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 日志注解
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XyLog {
    // 操作名称
    String desc() default "";
    // 操作
    LogUtil.OP op() default LogUtil.OP.View;
    // 是否保存请求的参数
    boolean savePara() default false;
    // 是否保存调用返回的参数
    boolean saveRtv() default false;
}
