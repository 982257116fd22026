/*
 * Sets up startup-time Spring beans, active only when eps.deploy.all-in-one is "false". One runner
 * switches the FreeMarker view class and publishes a set of static utility classes to every
 * template as shared variables. The customZxtxx bean merges subsystem records from configHelper
 * with locally loaded IDs and per-subsystem address overrides, then fills static lookup maps in
 * ZxtxxUtil while the bean itself is being created. A third runner, enabled by
 * eps.datasource.dynamic=true, fetches dynamic data source definitions and initializes each one
 * whose connection settings are complete.
 */
package com.cysabex.support.config.microservices;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cysabex.base.common.properties.DataSourceProperties;
import com.cysabex.base.common.properties.ZxtxxProperties;
import com.cysabex.core.common.MisException;
import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.core.common.util.StringUtils;
import com.cysabex.helper.common.Constants_helper;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.helper.model.config.ConfigHelper;
import com.cysabex.support.common.mvc.CysabexFreeMarkerView;
import com.cysabex.support.config.CysabexZxtxxLoader;
import com.cysabex.tm.init.InitDataSource;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/**
 * 自定义CommandLineRunner
 *
 */
@Configuration
@ConditionalOnProperty(prefix = "eps", name = "deploy.all-in-one", havingValue = "false")
public class CysabexCommandLineRunner {

    private static final Logger logger = LoggerFactory.getLogger(CysabexCommandLineRunner.class);


    @Bean
    public CommandLineRunner customFreemarker(final FreeMarkerViewResolver freeMarkerViewResolver, final FreeMarkerConfigurer freeMarkerConfigurer) {
        return new CommandLineRunner() {

            @Override
            public void run(String... arg0) throws Exception {
                freeMarkerViewResolver.setViewClass(CysabexFreeMarkerView.class);
                try {
                    freemarker.template.Configuration configuration = freeMarkerConfigurer.getConfiguration();
                    // The wrapper's static models resolve a fully qualified class name to a hash
                    // model exposing that class's static methods and fields; each one is then
                    // registered as a shared variable, so every template can call it under the
                    // given name.
                    BeansWrapper wrapper = new BeansWrapper(freemarker.template.Configuration.VERSION_2_3_25);
                    //ZxtxxUtil
                    TemplateHashModel staticModels = wrapper.getStaticModels();
                    TemplateHashModel zxtxxUtil = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.mvc.ZxtxxUtil");
                    configuration.setSharedVariable("ZxtxxUtil", zxtxxUtil);
                    //BmglUtils
                    TemplateHashModel bmglUtils = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.utils.BmglUtils");
                    // The template names do not always match the class names: BmglUtils is exposed
                    // as BmglUtil and CodeUtils as CodeUtil, so templates must use the registered
                    // names.
                    configuration.setSharedVariable("BmglUtil", bmglUtils);
                    // PublicPageHelper
                    TemplateHashModel publicPageHelper = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.PublicPageHelper");
                    configuration.setSharedVariable("PublicPageHelper", publicPageHelper);
                    // Constants
                    TemplateHashModel constants = (TemplateHashModel) staticModels.get("com.cysabex.core.common.Constants");
                    configuration.setSharedVariable("Constants", constants);
                    // CipherUtil
                    TemplateHashModel cipherUtil = (TemplateHashModel) staticModels.get("com.cysabex.core.common.util.crypto.CipherUtil");
                    configuration.setSharedVariable("CipherUtil", cipherUtil);
                    // Base64Util
                    TemplateHashModel base64Util = (TemplateHashModel) staticModels.get("com.cysabex.core.common.util.Base64Util");
                    configuration.setSharedVariable("Base64Util", base64Util);

                    TemplateHashModel codeUtil = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.utils.CodeUtils");
                    configuration.setSharedVariable("CodeUtil", codeUtil);

                    TemplateHashModel configUtils = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.utils.ConfigUtils");
                    configuration.setSharedVariable("ConfigUtils", configUtils);

                    TemplateHashModel constantshelper = (TemplateHashModel) staticModels.get("com.cysabex.helper.common.Constants_helper");
                    configuration.setSharedVariable("Constants_helper", constantshelper);

                    TemplateHashModel uuidUtil = (TemplateHashModel) staticModels.get("com.cysabex.core.common.util.UuidUtil");
                    configuration.setSharedVariable("UuidUtil", uuidUtil);

                } catch (TemplateException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        };
    }

    @Bean
    public CommandLineRunner customZxtxx(final Constants_helper constants_helper, final ConfigHelper configHelper,
                                         final ZxtxxProperties zxtxxProperties) {
        // All loading happens in the bean factory method itself, during context creation, not in
        // the returned runner; any exception is logged and swallowed, so ZxtxxUtil's static maps
        // may be left partly filled.
        try {
            logger.info("子系统信息加载开始。");
            List<String> zxtxxAutoList = CysabexZxtxxLoader.loadZxtxx(CysabexCommandLineRunner.class.getClassLoader());
            //构造成Map
            Map<String, String> localZxtxxMap = new HashMap<>();
            // All three address keys get the same local address; they are copied onto a record
            // only in the local-override case below.
            localZxtxxMap.put("xtbgwwdz", zxtxxProperties.getLocalAddress());
            localZxtxxMap.put("xtnwdz", zxtxxProperties.getLocalAddress());
            localZxtxxMap.put("xtwwdz", zxtxxProperties.getLocalAddress());


            boolean xtwwdzCustom = !zxtxxProperties.getXtwwdz().isEmpty();
            boolean xtnwdzCustom = !zxtxxProperties.getXtnwdz().isEmpty();
            boolean xtbgwwdzCustom = !zxtxxProperties.getXtbgwwdz().isEmpty();

            Map<String, String> xtbgwwdzMap = zxtxxProperties.getXtbgwwdz();
            Map<String, String> xtnwwdzMap = zxtxxProperties.getXtnwdz();
            Map<String, String> xtwwdzMap = zxtxxProperties.getXtwwdz();

            // Set before the loop because the loop compares each record ID against it.
            ZxtxxUtil.SELF_APP_NAME = constants_helper.getAppName();
            List<Map<String, Object>> listGg_zxtxx = configHelper.getAllZxtxx();
            ObjectMapper objectMapper = new ObjectMapper();
            Map<String, Map> zxtxxMap = new HashMap<>();
            boolean isNotEmptry = CollectionUtils.isNotEmpty(zxtxxAutoList);
            boolean useLoacl = zxtxxProperties.isUseLocal();
            //遍历所有子系统
            for (Map<String, Object> m : listGg_zxtxx) {
                String zxtId = ConvertUtil.createString(m.get("id"));
                //判断是否含有配置
                if (useLoacl && isNotEmptry) {
                    if (zxtxxAutoList.contains(zxtId) || ZxtxxUtil.SELF_APP_NAME.equals(zxtId)) {
                        // The record from configHelper is changed in place; the per-ID overrides
                        // below run afterwards, so they win over the local address. Example:
                        // useLocal true, loaded list [a], local address L, xtnwdz override {a: N}
                        // leaves record a with xtbgwwdz L, xtwwdz L and xtnwdz N.
                        m.putAll(localZxtxxMap);
                    }
                }
                if (xtbgwwdzCustom && xtbgwwdzMap.containsKey(zxtId)) {
                    m.put("xtbgwwdz", xtbgwwdzMap.get(zxtId));
                }
                if (xtnwdzCustom && xtnwwdzMap.containsKey(zxtId)) {
                    m.put("xtnwdz", xtnwwdzMap.get(zxtId));
                }
                if (xtwwdzCustom && xtwwdzMap.containsKey(zxtId)) {
                    m.put("xtwwdz", xtwwdzMap.get(zxtId));
                }
                // Records sharing an ID overwrite each other; the last one in the list is kept.
                zxtxxMap.put(zxtId, m);

            }
            try {
                // If serialization fails the error is only logged, and the next step parses
                // whatever CUSTOM_ZXTXX then holds.
                constants_helper.setCUSTOM_ZXTXX(objectMapper.writeValueAsString(zxtxxMap));
            } catch (JsonProcessingException e) {
                logger.error("系统异常，请与管理员联系", e);
            }
            // The JSON round trip turns the records into plain maps detached from the configHelper
            // objects; the field is read directly rather than through a getter.
            ZxtxxUtil.MAP_GG_ZXTXX_T = objectMapper.readValue(constants_helper.CUSTOM_ZXTXX, HashMap.class);
            if (CollectionUtils.isNotEmpty(zxtxxAutoList)) {
                for (String zxtxx : zxtxxAutoList) {
                    // For each locally loaded ID the stored value is whatever the lookup returns,
                    // which is null for an ID that has no record.
                    ZxtxxUtil.SELF_INCLOUD_ZXTXX_MAP.put(zxtxx, ZxtxxUtil.MAP_GG_ZXTXX_T.get(zxtxx));
                }
            }
            // SELECT_GG_ZXTXX is built from the parsed map and keeps, for each subsystem ID, only
            // its xtmc value.
            for (Map.Entry<String, Map<String, String>> entry : ZxtxxUtil.MAP_GG_ZXTXX_T.entrySet()) {
                // SELECT_GG_ZXTXX
                ZxtxxUtil.SELECT_GG_ZXTXX.put(entry.getKey(), entry.getValue().get("xtmc"));
            }
            logger.info("子系统信息加载完成。");
        } catch (Exception e) {
            logger.error("加载子系统信息失败", e);
        }
        // The bean must still be a CommandLineRunner, so a runner that does nothing is returned;
        // the real work has already run above.
        return new CommandLineRunner() {
            @Override
            public void run(String... arg0) throws Exception {
            }
        };
    }

    /**
     * Registered only when eps.datasource.dynamic is "true", on top of the class-level all-in-one
     * condition.
     */
    @Bean
    @ConditionalOnProperty(prefix = "eps", name = "datasource.dynamic", havingValue = "true")
    public CommandLineRunner initDynamicDataSource(final ConfigHelper configHelper, final DataSourceProperties dataSourceProperties, final InitDataSource initDataSource) {
        return new CommandLineRunner() {
            @Override
            public void run(String... args) throws Exception {
                //首先获取配置路劲
                String lj = dataSourceProperties.getDynamicPzlj();

                // A missing path throws from the runner, which makes Spring Boot startup fail
                // rather than continue without dynamic data sources.
                if (StringUtils.isEmpty(lj)) {
                    throw new MisException("动态数据源的配置路径不能为空");
                }
                //调用接口获取数据
                List<Map<String, Object>> dynamicDataSourceList = configHelper.getDynamicDataSource(lj);
                // A null or empty result means no data source is initialized and nothing is
                // logged.
                if (CollectionUtils.isNotEmpty(dynamicDataSourceList)) {
                    for (Map<String, Object> tempDataSouce : dynamicDataSourceList) {
                        if (tempDataSouce == null) {
                            continue;
                        }
                        Integer cslx = ConvertUtil.createInteger(tempDataSouce.get("cslx"));
                        String csbs = ConvertUtil.createString(tempDataSouce.get("csbs"));
                        // Only records whose cslx equals 3 are treated as map-typed parameters;
                        // any other type is logged and skipped.
                        if (3 != cslx.intValue()) {
                            logger.error("当前数据源的配置参数类型不为Map,无法生成数据");
                            continue;
                        }
                        //数据源是Map格式，继续获取数据源信息
                        Map<String, String> dbInfo = configHelper.getMap(csbs);
                        if (dbInfo == null) {
                            logger.error("配置参数为【{}】的数据源未找到对应信息", csbs);
                            continue;
                        }
                        // url, username, password and driverClassName are checked in that order;
                        // the first empty one is logged and the whole record is skipped, while the
                        // loop moves on to the next record.
                        if (StringUtils.isEmpty(dbInfo.get("url"))) {
                            logger.error("配置参数为【{}】的数据源url为空", csbs);
                            continue;
                        }
                        if (StringUtils.isEmpty(dbInfo.get("username"))) {
                            logger.error("配置参数为【{}】的数据源username为空", csbs);
                            continue;
                        }
                        if (StringUtils.isEmpty(dbInfo.get("password"))) {
                            logger.error("配置参数为【{}】的数据源password为空", csbs);
                            continue;
                        }
                        if (StringUtils.isEmpty(dbInfo.get("driverClassName"))) {
                            logger.error("配置参数为【{}】的数据源driverClassName为空", csbs);
                            continue;
                        }
                        /**
                         * 走到这里，至少说，获取的数据源有符合的配置
                         */
                        initDataSource.init(csbs, dbInfo);
                    }
                }
            }
        };
    }
}
