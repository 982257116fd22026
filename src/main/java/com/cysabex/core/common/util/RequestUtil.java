/*
 * Logs one HTTP request at info level: first the method, URI and query string, then each
 * parameter, then each header.
 */
package com.cysabex.core.common.util;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求工具
 */
public class RequestUtil {

    private static final Logger logger = LoggerFactory.getLogger(RequestUtil.class);

    /** 记录请求的方法、地址、参数与请求头 */
    public static void printRequest(HttpServletRequest request) {
        logger.info("{} {}?{}", request.getMethod(), request.getRequestURI(), request.getQueryString());
        // Multi-valued parameters are joined with commas, so a=1&a=2 logs as "a = 1,2".
        request.getParameterMap().forEach((name, values) -> logger.info("parameter {} = {}", name, String.join(",", values)));
        for (String name : Collections.list(request.getHeaderNames())) {
            // getHeader returns only the first value of a repeated header.
            logger.info("header {} = {}", name, request.getHeader(name));
        }
    }
}
