/*
 * Registers startup runners that apply when eps.deploy.all-in-one is true or unset. One runner
 * swaps the FreeMarker view class and publishes static helper classes to templates. Another reads
 * every gg_zxtxx row, rewrites its address fields from the local address and per-id property maps,
 * stores the result as JSON on Constants_helper, and rebuilds the static lookup maps in ZxtxxUtil
 * from that JSON. A third runner, created only when eps.datasource.dynamic is true, reads
 * datasource parameter rows and hands each complete key/value set to InitDataSource.init.
 */
package com.cysabex.support.config.allinone;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cysabex.base.common.properties.DataSourceProperties;
import com.cysabex.base.common.properties.ZxtxxProperties;
import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.core.common.util.MapBuilder;
import com.cysabex.core.common.util.StringUtils;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.helper.common.Constants_helper;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.support.common.mvc.CysabexFreeMarkerView;
import com.cysabex.support.config.CysabexZxtxxLoader;
import com.cysabex.tm.init.InitDataSource;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;

import java.util.Collections;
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
 * Because matchIfMissing is true, these beans are created whenever the all-in-one property is
 * absent, and skipped only when it is set to something other than true.
 */
@Configuration
@ConditionalOnProperty(value = "eps.deploy.all-in-one", havingValue = "true", matchIfMissing = true)
public class CysabexCommandLineRunner {
    /** 日志对象 */
    private static final Logger logger = LoggerFactory.getLogger(CysabexCommandLineRunner.class);

    /**
     * Switches views to CysabexFreeMarkerView and exposes static helper classes to every template
     * as shared variables.
     */
    @Bean
    public CommandLineRunner customFreemarker(FreeMarkerViewResolver freeMarkerViewResolver, FreeMarkerConfigurer freeMarkerConfigurer) {
        // Runs once after the application context has started, so both FreeMarker beans are
        // already fully configured.
        return new CommandLineRunner() {
            @Override
            public void run(String... strings) throws Exception {
                //修改freemarker启动
                //修改视图解析器
                freeMarkerViewResolver.setViewClass(CysabexFreeMarkerView.class);
                try {
                    freemarker.template.Configuration configuration = freeMarkerConfigurer.getConfiguration();
                    // The static models of this wrapper expose the public static fields and
                    // methods of a named class, so templates can call helpers without a model
                    // attribute.
                    BeansWrapper wrapper = new BeansWrapper(freemarker.template.Configuration.VERSION_2_3_25);
                    TemplateHashModel staticModels = wrapper.getStaticModels();
                    // Looking up a class that cannot be resolved throws a TemplateModelException,
                    // which is a TemplateException. Variables registered before that failure stay
                    // in place, and the ones after it are never set.
                    TemplateHashModel zxtxxUtil =
                            (TemplateHashModel) staticModels.get(ZxtxxUtil.class.getCanonicalName());

                    // The string given here is the name templates use, for example
                    // ZxtxxUtil.someMethod(...) in any template.
                    configuration.setSharedVariable("ZxtxxUtil", zxtxxUtil);
                    TemplateHashModel bmglUtils = (TemplateHashModel) staticModels
                            .get("com.cysabex.helper.common.utils.BmglUtils");
                    configuration.setSharedVariable("BmglUtil", bmglUtils);
                    TemplateHashModel publicPageHelper = (TemplateHashModel) staticModels
                            .get("com.cysabex.helper.common.PublicPageHelper");
                    configuration.setSharedVariable("PublicPageHelper", publicPageHelper);
                    TemplateHashModel constants = (TemplateHashModel) staticModels
                            .get("com.cysabex.core.common.Constants");
                    configuration.setSharedVariable("Constants", constants);
                    TemplateHashModel cipherUtil = (TemplateHashModel) staticModels
                            .get("com.cysabex.core.common.util.crypto.CipherUtil");
                    configuration.setSharedVariable("CipherUtil", cipherUtil);
                    TemplateHashModel base64Util = (TemplateHashModel) staticModels
                            .get("com.cysabex.core.common.util.Base64Util");
                    configuration.setSharedVariable("Base64Util", base64Util);
                    TemplateHashModel codeUtil = (TemplateHashModel) staticModels
                            .get("com.cysabex.helper.common.utils.CodeUtils");
                    configuration.setSharedVariable("CodeUtil", codeUtil);
                    TemplateHashModel configUtils = (TemplateHashModel) staticModels
                            .get("com.cysabex.helper.common.utils.ConfigUtils");
                    configuration.setSharedVariable("ConfigUtils", configUtils);
                    TemplateHashModel constantshelper = (TemplateHashModel) staticModels
                            .get(Constants_helper.class.getCanonicalName());
                    configuration.setSharedVariable("Constants_helper", constantshelper);
                    TemplateHashModel uuidUtil = (TemplateHashModel) staticModels
                            .get("com.cysabex.core.common.util.UuidUtil");
                    configuration.setSharedVariable("UuidUtil", uuidUtil);
                } catch (TemplateException e) {
                    // The failure is only logged, so startup goes on with whichever shared
                    // variables were set.
                    logger.error(e.getMessage(), e);
                }
            }
        };
    }

    /**
     * 初始化子系统信息
     */
    @Bean
    public CommandLineRunner customZxtxx(Constants_helper constants_helper, PubService pubService, ZxtxxProperties zxtxxProperties) {

        // Fills static state in ZxtxxUtil and Constants_helper that other code reads later.
        return new CommandLineRunner() {
            @Override
            public void run(String... strings) throws Exception {
                // Any exception ends the load, is logged, and does not stop startup. ZxtxxUtil can
                // then be left partly filled.
                try {
                    logger.info("all-in-one子系统信息加载开始。");

                    //获取配置中 属于自动配置加载的系统列表
                    List<String> zxtxxAutoList = CysabexZxtxxLoader.loadZxtxx(CysabexCommandLineRunner.class.getClassLoader());

                    //配置服务路径信息
                    Map<String, String> localZxtxxMap = new HashMap<>();
                    // All three address columns get the same local address, which applies only to
                    // rows chosen by the condition below.
                    localZxtxxMap.put("xtbgwwdz", zxtxxProperties.getLocalAddress());
                    localZxtxxMap.put("xtnwdz", zxtxxProperties.getLocalAddress());
                    localZxtxxMap.put("xtwwdz", zxtxxProperties.getLocalAddress());


                    //读取系统配置文件
                    boolean xtwwdzCustom = !zxtxxProperties.getXtwwdz().isEmpty();
                    boolean xtnwdzCustom = !zxtxxProperties.getXtnwdz().isEmpty();
                    boolean xtbgwwdzCustom = !zxtxxProperties.getXtbgwwdz().isEmpty();
                    Map<String, String> xtbgwwdzMap = zxtxxProperties.getXtbgwwdz();
                    Map<String, String> xtnwwdzMap = zxtxxProperties.getXtnwdz();
                    Map<String, String> xtwwdzMap = zxtxxProperties.getXtwwdz();


                    //基本信息加载
                    //设置本系统标识
                    ZxtxxUtil.SELF_APP_NAME = constants_helper.getAppName();
                    // Every row comes back as a mutable column-to-value map, and the loop below
                    // edits it in place.
                    String sqlGg_zxtxx = "select * from gg_zxtxx";
                    List<Map<String, Object>> listGg_zxtxx = pubService.select(sqlGg_zxtxx, Collections.EMPTY_MAP);
                    ObjectMapper objectMapper = new ObjectMapper();
                    //公共子系统信息
                    Map<String, Map> zxtxxMap = new HashMap<>();


                    //是否存在自动加载的系统
                    boolean isNotEmptry = CollectionUtils.isNotEmpty(zxtxxAutoList);
                    boolean useLoacl = zxtxxProperties.isUseLocal();
                    //修改子系统信息的地址
                    for (Map<String, Object> m : listGg_zxtxx) {
                        // The id is turned into a String so it can match the String entries of the
                        // auto-load list and the override maps.
                        String zxtId = ConvertUtil.createString(m.get("id"));
                        //本地加载的子系统及本系统使用本地地址
                        if (useLoacl && isNotEmptry && (zxtxxAutoList.contains(zxtId) ||
                                ZxtxxUtil.SELF_APP_NAME.equals(zxtId))) {
                            m.putAll(localZxtxxMap);
                        }
                        // Per-id overrides run after the local address, so they win. If row a was
                        // set to local but xtbgwwdz has a→X, then a ends with xtbgwwdz X and local
                        // values in the other two columns.
                        if (xtbgwwdzCustom && xtbgwwdzMap.containsKey(zxtId)) {
                            m.put("xtbgwwdz", xtbgwwdzMap.get(zxtId));
                        }
                        if (xtnwdzCustom && xtnwwdzMap.containsKey(zxtId)) {
                            m.put("xtnwdz", xtnwwdzMap.get(zxtId));
                        }
                        if (xtwwdzCustom && xtwwdzMap.containsKey(zxtId)) {
                            m.put("xtwwdz", xtwwdzMap.get(zxtId));
                        }
                        // The map is keyed by id, so a later row with a duplicate id replaces an
                        // earlier one.
                        zxtxxMap.put(zxtId, m);
                    }

                    //数据挂载
                    try {
                        // If serialization fails, CUSTOM_ZXTXX keeps whatever it held before, and
                        // the next step parses that instead.
                        constants_helper.setCUSTOM_ZXTXX(objectMapper.writeValueAsString(zxtxxMap));
                    } catch (JsonProcessingException e) {
                        logger.error("系统异常，请与管理员联系", e);
                    }
                    //放入map中
                    ZxtxxUtil.MAP_GG_ZXTXX_T = objectMapper.readValue(constants_helper.CUSTOM_ZXTXX, HashMap.class);
                    //数据挂载
                    if (CollectionUtils.isNotEmpty(zxtxxAutoList)) {
                        // Each auto-loaded id is copied with its entry. An id with no gg_zxtxx row
                        // is stored with a null value.
                        for (String zxtxx : zxtxxAutoList) {
                            ZxtxxUtil.SELF_INCLOUD_ZXTXX_MAP.put(zxtxx, ZxtxxUtil.MAP_GG_ZXTXX_T.get(zxtxx));
                        }
                    }

                    for (Map.Entry<String, Map<String, String>> entry : ZxtxxUtil.MAP_GG_ZXTXX_T.entrySet()) {
                        // Builds an id-to-xtmc map. This assumes every entry is a map, which holds
                        // because each entry came from a row.
                        ZxtxxUtil.SELECT_GG_ZXTXX.put(entry.getKey(), entry.getValue().get("xtmc"));
                    }

                    logger.info("子系统信息加载完成。");
                } catch (Exception e) {
                    logger.error("加载子系统信息失败", e);
                }
            }
        };
    }

    /**
     * 从配置参数中加载需要的数据源
     */
    @Bean
    @ConditionalOnProperty(value = "eps.datasource.dynamic", havingValue = "true")
    public CommandLineRunner initDynamicDataSource(PubService pubService, DataSourceProperties dataSourceProperties, InitDataSource initDataSource) {
        //开始动态初始化数据源
        return new CommandLineRunner() {
            // Created only when eps.datasource.dynamic is exactly true, since there is no
            // matchIfMissing here.
            @Override
            public void run(String... args) throws Exception {
                //从配置参数表中查询需要初始化的数据源
                String dynamicSql = "select * from gg_pzcs where lj = :lj";
                // Binds the named :lj parameter to the configured path, so only parameter rows
                // under that path are read.
                Map<String, Object> lj = MapBuilder.map("lj", dataSourceProperties.getDynamicPzlj());
                List<Map<String, Object>> dynamicDataSourceList = pubService.select(dynamicSql, lj);
                // No matching rows means no datasource is created and nothing is logged.
                if (CollectionUtils.isNotEmpty(dynamicDataSourceList)) {
                    //获取配置中需要生成的数据源信息
                    for (Map<String, Object> tempDataSouce : dynamicDataSourceList) {
                        //跳过空记录
                        if (tempDataSouce == null) {
                            continue;
                        }
                        // These four columns are read before the type check, so csmc and csbs are
                        // available for the log messages that follow.
                        Integer cslx = ConvertUtil.createInteger(tempDataSouce.get("cslx"));
                        String pzcsId = ConvertUtil.createString(tempDataSouce.get("id"));
                        String csmc = ConvertUtil.createString(tempDataSouce.get("csmc"));
                        String csbs = ConvertUtil.createString(tempDataSouce.get("csbs"));
                        //检测类型是否为MAP
                        if (3 != cslx) {
                            // Only rows whose cslx is 3 go on; the message treats 3 as the Map
                            // parameter type, whose entries live in GG_PZCSMX.
                            logger.error("当前数据源的配置参数类型不为Map,无法生成数据");
                            continue;
                        }
                        String dataSourcePzSql = "select jian,zhi from GG_PZCSMX where pzcsid = ?";
                        //查询数据源配置信息
                        List<Map<String, Object>> dbPzList = pubService.select(dataSourcePzSql, new Object[]{pzcsId});
                        if (CollectionUtils.isEmpty(dbPzList)) {
                            logger.error("【{}】数据源,没有数据库详细配置信息,无法生成数据.", csmc);
                            continue;
                        }
                        Map<String, String> dbInfo = new HashMap<>();
                        for (Map<String, Object> dbpz : dbPzList) {
                            // Each jian/zhi pair becomes one key and value. A repeated jian keeps
                            // the last zhi read.
                            dbInfo.put(ConvertUtil.createString(dbpz.get("jian")), ConvertUtil.createString(dbpz.get("zhi")));
                        }
                        //构建完成
                        if (dbInfo == null) {
                            logger.error("配置参数为【{}】的数据源未找到对应信息", csbs);
                            continue;
                        }
                        //需要检查配置是否都存在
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

                        //根据配置参数进行数据源初始化
                        initDataSource.init(csbs, dbInfo);
                        //初始化完成
                        logger.info("加载动态数据源:【{}】", csbs);
                    }
                }
            }
        };
    }
}
