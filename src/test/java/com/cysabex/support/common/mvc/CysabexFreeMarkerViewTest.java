/*
 * Checks the values CysabexFreeMarkerView adds to every page model. It resolves the ExceptionRun
 * view from the application's FreeMarker resolver and calls exposeHelpers on a fixed GET request.
 * Without a Visit, the model holds the context path, system title, skin, address column, current
 * URL and URI, and a disabled watermark. A supplier Visit adds viewType, and with watermarks
 * switched on it also adds watermark options that include the user's name and login.
 */
package com.cysabex.support.common.mvc;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.common.watermark.WatermarkProperties;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.visit.Visit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/** Page helpers: the values every page gets. */
class CysabexFreeMarkerViewTest extends AppTest {

    @Autowired
    private FreeMarkerViewResolver freeMarkerViewResolver;

    @Autowired
    private WatermarkProperties watermarkProperties;

    /**
     * Builds a GET for /support/list?a=1 under context path /support, with the given Visit
     * (possibly null) in the session, and returns only what exposeHelpers writes into an empty
     * model.
     */
    private Map<String, Object> pageValues(Visit visit) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/support/list");
        request.setContextPath("/support");
        request.setQueryString("a=1");
        request.getSession().setAttribute(Visit.SESSION_VISIT, visit);
        Map<String, Object> model = new HashMap<>();
        ((CysabexFreeMarkerView) freeMarkerViewResolver.resolveViewName("ExceptionRun", Locale.ROOT)).exposeHelpers(model, request);
        return model;
    }

    @Test
    void everyPageGetsTheCommonValues() throws Exception {
        Map<String, Object> model = pageValues(null);

        // watermarkEnable is the string false, not a boolean. curl joins the URI and the query
        // string, while curi is the URI alone.
        assertThat(model).containsEntry("ctx", "/support")
                .containsEntry("appXtmcTitle", "support")
                .containsEntry("skin", "blue")
                .containsEntry("xtwwdzColumn", "xtnwdz")
                .containsEntry("watermarkEnable", "false")
                .containsEntry("curl", "/support/list?a=1")
                .containsEntry("curi", "/support/list")
                .containsKeys("cdlx", "button_right", "button_bottom", "gysTitleDefault", "menustyle", "systemCustomCode")
                .doesNotContainKeys("viewType", "watermarkOptions");
    }

    @Test
    void aSupplierGetsItsViewTypeAndAWatermarkWhenEnabled() throws Exception {
        Visit visit = new Visit();
        visit.setXm("张三");
        visit.setDlh("zs");
        Gg_zzxz_t supplier = new Gg_zzxz_t();
        supplier.setZzxz(3);
        visit.setDefaultJgXz(supplier);
        // WatermarkProperties is the context's shared bean, so the flag is reset in finally to
        // keep other tests in this context from seeing watermarks switched on.
        watermarkProperties.setEnabled(true);
        try {
            Map<String, Object> model = pageValues(visit);

            assertThat(model).containsEntry("viewType", "gys").containsEntry("watermarkEnable", "true");
            // The options text holds the name and the login joined by a space.
            assertThat((String) model.get("watermarkOptions")).contains("张三 zs");
        } finally {
            watermarkProperties.setEnabled(false);
        }
    }
}
