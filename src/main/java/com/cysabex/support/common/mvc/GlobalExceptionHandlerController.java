/*
 * Controller advice that turns exceptions thrown by controllers into a view or a JSON body. Each
 * handler first prints the request, URL and User-Agent. It then records the error through the
 * inherited error(visit, throwable, msg), passing the request URI as the message, and swallows any
 * failure of that step. handleConflict returns a logical view name: the JSON view when Accept is
 * exactly application/json, the debug view with the full stack trace in debug server mode, and
 * otherwise the run view. Spring routes NoHandlerFoundException to the more specific
 * defaultErrorHandler, which returns a ReturnValue error body directly.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.core.common.MisException;
import com.cysabex.core.common.ReturnValue;
import com.cysabex.core.common.util.ExceptionUtil;
import com.cysabex.core.common.util.JacksonUtil;
import com.cysabex.core.common.util.RequestUtil;
import com.cysabex.helper.common.Constants_helper;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * 功能描述:全局异常处理
 *
 */
@ControllerAdvice
// 注解的类将作为所有控制器的全局设置
public class GlobalExceptionHandlerController extends BaseController {
    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandlerController.class);
    
    private static final String PAGE_EXCEPTION_RUN = "ExceptionRun";
    private static final String PAGE_EXCEPTION_DEBUG = "ExceptionDebug";
    private static final String PAGE_EXCEPTION_JSON = "ExceptionJson";
    private static final String PAGE_404 = "404";
    @Autowired
    Constants_helper constants_helper;

    /***
     * 全局异常处理
     */
    @ExceptionHandler(value = Exception.class)
    public String handleConflict(HttpServletRequest request, Exception e) {
        RequestUtil.printRequest(request);
        logger.error("getRequestURL -> " + request.getRequestURL());
        logger.error("User-Agent -> {}", request.getHeader("User-Agent"));
        logger.error(e.getMessage(), e);
        try {
            String uri = request.getRequestURI();
            // The try keeps a failure in session lookup or error recording from replacing the
            // response for the original exception.
            error(getVisit(request), e, uri);
        }catch (Exception e1){
            logger.error(e1.getMessage(), e1);
        }
        String accept = request.getHeader("Accept");
        // The comparison is exact, so a value such as "application/json, text/plain" falls through
        // to the page views.
        if(accept != null && accept.equals("application/json")){
            Throwable rootCause = ExceptionUtil.getRootCause(e);
            // For MisException the message of the value from ExceptionUtil.getRootCause is shown
            // to the client; any other exception exposes only that value's class name.
            if(e instanceof MisException){
                request.setAttribute("ex", JacksonUtil.bean2json(ReturnValue.newErrorInstance(rootCause.getMessage())));
            }else{
                request.setAttribute("ex", JacksonUtil.bean2json(ReturnValue.newErrorInstance("系统异常，请与管理员联系["+rootCause.getClass().getName()+"]！")));
            }
            return PAGE_EXCEPTION_JSON;
        }
        // The configured mode is lowercased before it is compared with SERVER_MODE_DEBUG; only in
        // that mode is the stack trace placed in the request.
        if (Constants_helper.getSERVER_MODE().toLowerCase().equals(Constants_helper.SERVER_MODE_DEBUG)) {
            request.setAttribute("ex", ExceptionUtils.getFullStackTrace(e));
            return PAGE_EXCEPTION_DEBUG;
        }
        return PAGE_EXCEPTION_RUN;
    }

    @ExceptionHandler(value = NoHandlerFoundException.class)
    @ResponseBody
    public ReturnValue defaultErrorHandler(HttpServletRequest request, Exception exception) {
        RequestUtil.printRequest(request);
        logger.error("getRequestURL -> " + request.getRequestURL());
        logger.error("User-Agent -> {}", request.getHeader("User-Agent"));
        try {
            String uri = request.getRequestURI();
            error(getVisit(request), exception, uri);
        }catch (Exception e1){
            logger.error(e1.getMessage(), e1);
        }
        // The body carries the exception's own message as the error text.
        return ReturnValue.newErrorInstance(exception.getMessage());
    }
}
