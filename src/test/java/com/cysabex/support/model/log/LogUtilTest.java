/*
 * Covers the two stores LogUtil writes to: operation logs in gg_xtrz and error logs in gg_ycrz.
 * Logs also pass through the filter beans of TestBeans, which record them in static lists. Logging
 * is driven four ways: through a BaseController subclass, through LogUtil directly, through an
 * @XyLog method called over MockMvc, and through the same method called off the request thread.
 * Console output is captured to check the timing line printed around a service and DAO call.
 */
package com.cysabex.support.model.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.support.AppTest;
import com.cysabex.support.TestBeans;
import com.cysabex.support.common.mvc.BaseController;
import com.cysabex.support.common.visit.Visit;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockHttpServletRequest;

/** Operation and error logs, @XyLog methods and the service timing log. */
@ExtendWith(OutputCaptureExtension.class)
class LogUtilTest extends AppTest {

    @Autowired
    private PubService pubService;

    @Autowired
    private TestBeans.XyLogController xyLogController;

    /**
     * Exposes the inherited info and error helpers of BaseController to the tests. It is created
     * with new, outside Spring.
     */
    static class LoggingController extends BaseController {

        void add(HttpServletRequest request) {
            // Level 3, the resource id log-1 and operation Add are what the row check below reads
            // back. LogUtil.SUCCESS is stored in opresult as the text shown in that check.
            info(request, 3, "人员配置", "log-1", "名称", LogUtil.OP.Add, "新增", LogUtil.SUCCESS);
        }

        void fail(Visit visit, Throwable throwable) {
            error(visit, throwable, "保存失败");
        }
    }

    /**
     * Reads the single log row for a resource id. queryForMap fails when there is no row or more
     * than one, so each test uses its own id.
     */
    private Map<String, Object> logRow(String resid) {
        return jdbc.queryForMap("select * from gg_xtrz where resid = ?", resid);
    }

    @Test
    void anOperationLogIsSavedWithTheUserAndFilteredEvenIfAFilterFails() {
        Visit visit = new Visit();
        visit.setId("u1");
        visit.setDlh("zs");
        visit.setXm("张三");
        Gg_zz_t jg = new Gg_zz_t();
        jg.setId("jg1");
        jg.setZzmc("机构");
        visit.setJgxxDefault(jg);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The user is taken from the session attribute, so the row gets u1, zs and the default
        // organisation's name 机构 without the visit being passed in.
        request.getSession().setAttribute(Visit.SESSION_VISIT, visit);

        new LoggingController().add(request);

        // The xtbs column holds the name of this system, support.
        assertThat(logRow("log-1")).containsEntry("userid", "u1").containsEntry("account", "zs").containsEntry("orgname", "机构")
                .containsEntry("xtbs", "support").containsEntry("loglevel", 3).containsEntry("optype", "Add")
                .containsEntry("opresult", "sucess.");
        // The same log also reached the filters, which recorded it in FILTERED_LOGS.
        assertThat(TestBeans.FILTERED_LOGS).anyMatch(log -> "log-1".equals(log.getResid()));
    }

    @Test
    void anAnonymousLogKeepsTheClientAddress() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // With no signed-in user, the address comes from the X-Real-IP header and userid stays
        // null.
        request.addHeader("X-Real-IP", "192.168.0.5");
        Gg_xtrz_t gg_xtrz_t = new Gg_xtrz_t();
        gg_xtrz_t.setResid("log-2");

        LogUtil.info(request, gg_xtrz_t);

        assertThat(logRow("log-2")).containsEntry("ip", "192.168.0.5").containsEntry("userid", null);
    }

    @Test
    void anErrorLogKeepsTheRootCauseAndReachesTheFilters() {
        Visit visit = new Visit();
        visit.setId("u-err");
        // The stored msg keeps the given text plus, on a new line, the class of the root cause:
        // here java.io.IOException, not the outer RuntimeException. The rz column holds the full
        // stack trace, including its Caused by section.
        RuntimeException error = new RuntimeException("outer", new IOException("disk"));

        new LoggingController().fail(visit, error);
        // Without a message of its own, msg is just the exception's class name, so exactly one row
        // matches it.
        LogUtil.error(new IllegalStateException("alone"));

        Map<String, Object> row = jdbc.queryForMap("select * from gg_ycrz where userid = 'u-err'");
        assertThat(row.get("msg")).isEqualTo("保存失败\njava.io.IOException");
        assertThat((String) row.get("rz")).startsWith("java.lang.RuntimeException: outer").contains("Caused by: java.io.IOException: disk");
        assertThat(jdbc.queryForObject("select count(*) from gg_ycrz where msg = 'java.lang.IllegalStateException'", Integer.class))
                .isEqualTo(1);
        // The filters received the original exception object, not only its text.
        assertThat(TestBeans.FILTERED_ERRORS).contains(error);
    }

    @Test
    void anXyLogMethodIsLoggedWithItsArgumentsAndResult() throws Exception {
        // The row is keyed by the request path. args lists each argument by index, with strings
        // JSON-quoted and numbers bare, and retval holds the returned object as JSON.
        mockMvc.perform(get("/test/xylog").param("name", "a1").param("count", "5").param("opContent", "查询"));

        Map<String, Object> row = logRow("/test/xylog");
        assertThat(row).containsEntry("resname", "查看").containsEntry("optype", "View").containsEntry("opcontent", "查询")
                .containsEntry("args", "第0个参数：【\"a1\"】第1个参数：【5】");
        assertThat((String) row.get("retval")).contains("\"name\":\"a1\"", "\"count\":5");
        assertThat(row.get("usetime")).isNotNull();
        // Called on another thread with no request, the method is still logged, with an empty
        // resid.
        CompletableFuture.runAsync(() -> xyLogController.view(null, "no-request", 1)).get();
        assertThat(jdbc.queryForMap("select * from gg_xtrz where args like '%no-request%'")).containsEntry("resid", "");
    }

    @Test
    void serviceAndDaoCallsAreTimed(CapturedOutput output) {
        // The timing line names the DAO class and method with its parameter types, a 36-character
        // id inside [MSG:...] and the elapsed milliseconds. The pattern accepts any id and
        // duration.
        pubService.select("select 1", new Object[0]);

        assertThat(output.getOut()).containsPattern(">>>> class com.cysabex.core.model.persistence.dao.JdbcDaoImpl.select\\(String, Object\\[\\]\\)"
                + " \\[MSG:[0-9a-f-]{36}\\]end\\.\\.\\. \\d+ms");
    }
}
