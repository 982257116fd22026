/*
 * Drives requests through MockMvc to the report controller at /pub/report/showgnbb and checks how
 * its failures are answered and stored. A failing request renders ExceptionRun by default, and
 * ExceptionDebug with the stack trace once the server mode is DEBUG. It renders ExceptionJson only
 * when application/json is the sole Accept value. Each handled error also adds a gg_ycrz row whose
 * msg starts with the request path and a newline.
 */
package com.cysabex.support.common.mvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.cysabex.helper.common.Constants_helper;
import com.cysabex.support.AppTest;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Global exception handling. */
class GlobalExceptionHandlerControllerTest extends AppTest {

    @Autowired
    private Constants_helper constants_helper;

    /**
     * Counts the stored error rows for one path. The pattern is the path, then a newline, then a
     * wildcard, so a row matches only when its message begins with exactly that path line.
     */
    private int errorRows(String uri) {
        return jdbc.queryForObject("select count(*) from gg_ycrz where msg like ?", Integer.class, uri + "\n%");
    }

    @Test
    void anErrorShowsTheRunPageAndIsSaved() throws Exception {
        mockMvc.perform(get("/pub/report/showgnbb/ex-run")).andExpect(view().name("ExceptionRun"));

        assertThat(errorRows("/pub/report/showgnbb/ex-run")).isEqualTo(1);
    }

    @Test
    void debugModeShowsTheStackTrace() throws Exception {
        // The mode stays set on the injected helper, so the finally block restores run even when
        // an expectation fails.
        constants_helper.setServerMode("DEBUG");
        try {
            mockMvc.perform(get("/pub/report/showgnbb/ex-debug"))
                    .andExpect(view().name("ExceptionDebug"))
                    .andExpect(content().string(Matchers.containsString("at com.cysabex.support.model.pub.report.ShowGnbbController")));
        } finally {
            constants_helper.setServerMode("run");
        }
    }

    @Test
    void jsonShowsOnlyAMisExceptionsMessage() throws Exception {
        // This row's data script throws an IllegalStateException. The expected JSON text then
        // carries only the exception's class name inside a fixed message, not the text given to
        // the exception.
        jdbc.update("insert into gg_bbdyxx values ('ex-fail', '失败', 'throw new IllegalStateException(\"secret\")', null)");

        mockMvc.perform(get("/pub/report/showgnbb/ex-none").header("Accept", "application/json"))
                .andExpect(view().name("ExceptionJson"))
                .andExpect(jsonPath("$.state").value(0))
                .andExpect(jsonPath("$.text").value("报表定义信息[ex-none]不存在！"));
        mockMvc.perform(get("/pub/report/showgnbb/ex-fail").header("Accept", "application/json"))
                .andExpect(jsonPath("$.text").value("系统异常，请与管理员联系[java.lang.IllegalStateException]！"));
        // Any other Accept header gets the page.
        mockMvc.perform(get("/pub/report/showgnbb/ex-none").header("Accept", "application/json, text/html"))
                .andExpect(view().name("ExceptionRun"));
    }

    @Test
    void anUnknownAddressAnswersAnErrorBody() throws Exception {
        // No controller maps this path, yet the answer is still a JSON body with state 0 and the
        // handler's message. The error is also stored like the others.
        mockMvc.perform(get("/no/such/address"))
                .andExpect(jsonPath("$.state").value(0))
                .andExpect(jsonPath("$.text").value("No handler found for GET /no/such/address"));

        assertThat(errorRows("/no/such/address")).isEqualTo(1);
    }
}
