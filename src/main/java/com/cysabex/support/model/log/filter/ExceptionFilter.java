/*
 * A hook that LogUtil calls with the throwable after saving an exception log.
 */
package com.cysabex.support.model.log.filter;

public interface ExceptionFilter {
    void filter(Throwable throwable);
}
