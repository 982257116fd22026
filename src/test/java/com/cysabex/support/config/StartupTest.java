/*
 * Checks the all-in-one start-up inside the AppTest context. FreeMarker views resolve to
 * CysabexFreeMarkerView, helper classes are published as shared template variables, and the
 * customZxtxx runner fills the static subsystem maps of ZxtxxUtil. Dynamic data sources are
 * created only from complete entries.
 */
package com.cysabex.support.config;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.mvc.CysabexFreeMarkerView;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/** All-in-one start-up and dynamic data sources with the rows of rows.sql. */
class StartupTest extends AppTest {

    @Autowired
    private FreeMarkerViewResolver freeMarkerViewResolver;

    @Autowired
    private FreeMarkerConfigurer freeMarkerConfigurer;

    @Test
    void viewsAndSharedVariablesAreCustomised() throws Exception {
        assertThat(freeMarkerViewResolver.resolveViewName("ExceptionRun", Locale.ROOT)).isInstanceOf(CysabexFreeMarkerView.class);
        freemarker.template.Configuration configuration = freeMarkerConfigurer.getConfiguration();
        // Each of these names must be a shared variable, so templates can use these helpers
        // without adding them to every model.
        for (String name : new String[]{"ZxtxxUtil", "BmglUtil", "PublicPageHelper", "Constants", "CipherUtil", "Base64Util",
                "CodeUtil", "ConfigUtils", "Constants_helper", "UuidUtil"}) {
            assertThat(configuration.getSharedVariable(name)).as(name).isNotNull();
        }
    }

    @Test
    void subsystemsAreLoadedWithLocalAndConfiguredAddresses() throws Exception {
        // The static maps may already hold entries from start-up or from other tests. Resetting
        // them first shows that running customZxtxx alone fills them again.
        ZxtxxUtil.MAP_GG_ZXTXX_T = new HashMap<>();
        ZxtxxUtil.SELECT_GG_ZXTXX.clear();
        ZxtxxUtil.SELF_INCLOUD_ZXTXX_MAP.clear();
        // Runs the start-up runner by hand, on the already started context, so the maps are
        // rebuilt from the current rows and settings.
        context.getBean("customZxtxx", CommandLineRunner.class).run();

        assertThat(ZxtxxUtil.SELF_APP_NAME).isEqualTo("support");
        // This system is listed in spring.factories: local address, but a configured one wins.
        assertThat(ZxtxxUtil.getXtwwdz("support", "xtwwdz")).isEqualTo("http://local");
        assertThat(ZxtxxUtil.getXtwwdz("support", "xtbgwwdz")).isEqualTo("http://local");
        assertThat(ZxtxxUtil.getXtwwdz("support", "xtnwdz")).isEqualTo("http://nw-override");
        // Not listed and not this system: the addresses of its row.
        assertThat(ZxtxxUtil.getXtwwdz("other", "xtwwdz")).isEqualTo("http://w-other");
        assertThat(ZxtxxUtil.SELECT_GG_ZXTXX).containsEntry("other", "其他系统");
        // SELF_INCLOUD_ZXTXX_MAP holds one map per listed system, keyed by column names such as
        // xtmc.
        assertThat(ZxtxxUtil.SELF_INCLOUD_ZXTXX_MAP.get("support")).containsEntry("xtmc", "支持系统");
    }

    @Test
    void onlyCompleteMapParametersBecomeDataSources() throws Exception {
        // try-with-resources closes the connection once validity has been checked.
        try (Connection connection = context.getBean("goodds", DataSource.class).getConnection()) {
            assertThat(connection.isValid(1)).isTrue();
        }
        // Only goodds becomes a bean; the entries named wrongtype and partial produce none.
        assertThat(context.containsBean("wrongtype")).isFalse();
        assertThat(context.containsBean("partial")).isFalse();
    }
}
