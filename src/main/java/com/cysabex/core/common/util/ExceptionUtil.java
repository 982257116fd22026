/*
 * Finds an exception's innermost cause, and renders a full stack trace as a string using
 * commons-lang.
 */
package com.cysabex.core.common.util;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 异常工具
 */
public class ExceptionUtil {

    /** 最底层的原因；没有原因时为异常本身 */
    public static Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;
        // Follows getCause down to the innermost throwable, stopping at a null cause or at a
        // throwable that names itself as its own cause.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }

    public static String getStackTrace(Throwable throwable) {
        return ExceptionUtils.getFullStackTrace(throwable);
    }
}
