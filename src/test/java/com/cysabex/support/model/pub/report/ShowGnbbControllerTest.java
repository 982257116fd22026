/*
 * Runs the /pub/report/showgnbb endpoints for report definitions stored in gg_bbdyxx. Each row has
 * an id, a name, an optional data script and a FreeMarker template. The map the script returns
 * becomes the template model; without a script the template sees the page values. An unknown id
 * ends on the ExceptionRun page. The showreport endpoint forwards to the report viewer, passing
 * the request's parameters as Base64-encoded JSON.
 */
package com.cysabex.support.model.pub.report;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.cysabex.core.common.util.Base64Util;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.visit.Visit;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Showing a function report and opening the report viewer. */
class ShowGnbbControllerTest extends AppTest {

    @Test
    void theReportRunsItsDataScriptIntoItsTemplate() throws Exception {
        // The script returns a map whose who entry is ryid, filled here from the signed-in visit's
        // id gn-u, so the page reads gn-u: 1;2;3;.
        jdbc.update("insert into gg_bbdyxx values ('gn-1', '人员报表', 'return [items: [1, 2, 3], who: ryid]',"
                + " '<p>${who}: <#list items as i>${i};</#list></p>')");
        Visit visit = new Visit();
        visit.setId("gn-u");
        MockHttpSession session = new MockHttpSession();
        session.setAttribute(Visit.SESSION_VISIT, visit);

        mockMvc.perform(get("/pub/report/showgnbb/gn-1").session(session))
                .andExpect(view().name("pub/report/ShowGnbbIndex"))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<p>gn-u: 1;2;3;</p>")));
    }

    @Test
    void withoutADataScriptTheTemplateGetsThePageValues() throws Exception {
        // With no script, the template reads xtwwdzColumn, here xtnwdz, and the definition row
        // itself as gg_bbdyxx_t.
        jdbc.update("insert into gg_bbdyxx values ('gn-2', '无脚本', null, '<i>${xtwwdzColumn}|${gg_bbdyxx_t.bbmc}</i>')");

        mockMvc.perform(get("/pub/report/showgnbb/gn-2"))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<i>xtnwdz|无脚本</i>")));
    }

    @Test
    void anUnknownReportEndsOnTheErrorPage() throws Exception {
        mockMvc.perform(get("/pub/report/showgnbb/gn-none")).andExpect(view().name("ExceptionRun"));
    }

    @Test
    void theViewerGetsTheSingleValuedParametersAsBase64Json() throws Exception {
        // url and _csrf are left out, as is the two-valued multi, so only nd reaches the encoded
        // JSON.
        String url = mockMvc.perform(post("/pub/report/showgnbb/gn-1/showreport")
                        .param("nd", "2024").param("url", "/x").param("_csrf", "t").param("multi", "1", "2"))
                .andReturn().getResponse().getForwardedUrl();

        String prefix = "/authentication/report/showreport?params=";
        assertThat(url).startsWith(prefix);
        assertThat(Base64Util.decodeBase64(url.substring(prefix.length()))).isEqualTo("{\"nd\":\"2024\"}");

        // With a reportfile parameter, the forward carries no params query at all.
        mockMvc.perform(post("/pub/report/showgnbb/gn-1/showreport").param("reportfile", "a.rpt"))
                .andExpect(forwardedUrl("/authentication/report/showreport"));
    }
}
