/*
 * Process-wide map from names to FreeMarker static-class models, which lets templates call static
 * members of configured classes. getInstance lazily creates one shared instance. setStaticModels
 * fills it by turning each configured class name into a model through useStaticPackage.
 */
package com.cysabex.support.common.mvc;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.TemplateHashModel;

import java.util.HashMap;
import java.util.Map;

/***
 * 功能:Freemarker工具类，其中包含了系统中具有全局性的和静态的常量类和工具类。这些类和常量可以在freemarker中直接使用。
 */
public class FreemarkerStaticModels extends HashMap<Object, Object> {
    private static final long serialVersionUID = 1L;

    private static FreemarkerStaticModels FREEMARKER_STATIC_MODELS;

    private FreemarkerStaticModels() {}

    public static FreemarkerStaticModels getInstance() throws Exception {
        if (FREEMARKER_STATIC_MODELS == null) {
            FREEMARKER_STATIC_MODELS = new FreemarkerStaticModels();
        }
        return FREEMARKER_STATIC_MODELS;
    }

    public void setStaticModels(Map<String, String> staticModels) throws Exception {
        if (staticModels != null) {
            for (Map.Entry<String, String> entry : staticModels.entrySet()) {
                // Entries go into the shared instance, keyed as given, with the class's static
                // model as the value.
                FREEMARKER_STATIC_MODELS.put(entry.getKey(), useStaticPackage(entry.getValue()));
            }
        }
    }

    /**
     * . 使用当前的进行静态化
     *
     * @param packageName
     * @return TemplateHashModel
     * @throws Exception
     */
    public static TemplateHashModel useStaticPackage(String packageName) throws Exception {
        // Each call builds a new BeansWrapper with 2.3.26 compatibility; its static models are
        // looked up by fully qualified class name.
        BeansWrapper wrapper = new BeansWrapper(Configuration.VERSION_2_3_26);
        TemplateHashModel staticModels = wrapper.getStaticModels();
        return (TemplateHashModel) staticModels.get(packageName);
    }
}
