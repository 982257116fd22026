/*
 * Boots a full Spring Boot context with all-in-one deployment off and an extra xtbgwwdz address
 * for a subsystem named other, then checks the effects of the microservices start-up. Exactly one
 * CysabexCommandLineRunner bean exists, and subsystem addresses and names land in the static maps
 * of ZxtxxUtil. The dynamic data source goodds opens a valid connection, while wrongtype and
 * partial are not registered.
 */
package com.cysabex.support.config;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cysabex.base.common.properties.DataSourceProperties;
import com.cysabex.core.common.MisException;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.helper.model.config.ConfigHelper;
import com.cysabex.support.config.microservices.CysabexCommandLineRunner;
import com.cysabex.tm.init.InitDataSource;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/** Microservices start-up and its dynamic data sources. */
@SpringBootTest(properties = {"eps.deploy.all-in-one=false", "eps.zxtxx.xtbgwwdz.other=http://ms-other"})
class MicroservicesStartupTest {

    @Autowired
    private ApplicationContext context;

    @Test
    void subsystemsAndDataSourcesAreLoadedThroughConfigHelper() throws Exception {
        assertThat(context.getBeansOfType(CysabexCommandLineRunner.class)).hasSize(1);
        // This value comes from the properties of the annotation above rather than from a stored
        // row.
        assertThat(ZxtxxUtil.getXtwwdz("other", "xtbgwwdz")).isEqualTo("http://ms-other");
        assertThat(ZxtxxUtil.getXtwwdz("support", "xtwwdz")).isEqualTo("http://local");
        // The support system's own external address stays local, while its xtnwdz address takes
        // the configured override.
        assertThat(ZxtxxUtil.getXtwwdz("support", "xtnwdz")).isEqualTo("http://nw-override");
        assertThat(ZxtxxUtil.SELECT_GG_ZXTXX).containsEntry("other", "其他系统");
        assertThat(context.getBean("goodds", DataSource.class).getConnection().isValid(1)).isTrue();
        assertThat(context.containsBean("wrongtype") || context.containsBean("partial")).isFalse();
    }

    @Test
    void anEmptyDataSourcePathStopsStartUp() {
        DataSourceProperties properties = new DataSourceProperties();
        // With the dynamic configuration path set to an empty string, building or running the
        // runner throws MisException.
        properties.setDynamicPzlj("");
        assertThatThrownBy(() -> new CysabexCommandLineRunner()
                .initDynamicDataSource(context.getBean(ConfigHelper.class), properties, context.getBean(InitDataSource.class)).run())
                .isInstanceOf(MisException.class);
    }
}
