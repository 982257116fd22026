/*
 * A hook that LogUtil calls with each system-log record after saving it.
 */
package com.cysabex.support.model.log.filter;

import com.cysabex.model.to.Gg_xtrz_t;

public interface LogFilter {
    void filter(Gg_xtrz_t gg_xtrz_t);
}
