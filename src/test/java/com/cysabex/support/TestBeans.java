/*
 * Supplies the test application with two log filters, an exception filter, a privilege generator
 * and a controller whose @XyLog method the tests call. The recording beans append to static lists
 * that the tests read. Because those lists are static, every test and every context in the JVM
 * shares them, and they keep their contents until something clears them.
 */
package com.cysabex.support;

import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.support.common.log.XyLog;
import com.cysabex.support.common.mvc.QueryVo;
import com.cysabex.support.common.privilege.SqlPrivilegeGenerator;
import com.cysabex.support.common.privilege.SqlPrivilegeObject;
import com.cysabex.support.model.log.LogUtil;
import com.cysabex.support.model.log.filter.ExceptionFilter;
import com.cysabex.support.model.log.filter.LogFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The extension points a caller of the module supplies: log filters, a privilege generator and a
 * controller with an @XyLog method.
 */
@TestConfiguration
public class TestBeans {

    /**
     * CopyOnWriteArrayList lets filter threads append while a test thread iterates, without a
     * ConcurrentModificationException.
     */
    public static final List<Gg_xtrz_t> FILTERED_LOGS = new CopyOnWriteArrayList<>();

    public static final List<Throwable> FILTERED_ERRORS = new CopyOnWriteArrayList<>();

    @Bean
    public LogFilter aThrowingLogFilter() {
        return gg_xtrz_t -> {
            throw new IllegalStateException("filter failed");
        };
    }

    @Bean
    public LogFilter recordingLogFilter() {
        return FILTERED_LOGS::add;
    }

    @Bean
    public ExceptionFilter recordingExceptionFilter() {
        return FILTERED_ERRORS::add;
    }

    @Bean
    public SqlPrivilegeGenerator testPrivilegeGenerator() {
        // Binds the condition to the visit's default institution id. Map.of rejects null, so a
        // null institution or a null id throws NullPointerException. Any earlier
        // SqlPrivilegeObject on vo is replaced, and the same vo is returned.
        return (visit, vo) -> {
            SqlPrivilegeObject privilege = new SqlPrivilegeObject();
            privilege.setPrivilegeSql("zzid = :zzid");
            privilege.setPrivilegeMap(Map.of("zzid", visit.getJgxxDefault().getId()));
            vo.setSqlPrivilegeObject(privilege);
            return vo;
        };
    }

    @RestController
    public static class XyLogController {

        @XyLog(desc = "查看", op = LogUtil.OP.View, savePara = true, saveRtv = true)
        @GetMapping("/test/xylog")
        public Map<String, Object> view(HttpServletRequest request, String name, int count) {
            return Map.of("name", name, "count", count);
        }
    }
}
