/*
 * Renders a template given as text against a data map and returns the output as a string.
 */
package com.cysabex.core.common.util;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

/**
 * 以字符串模板生成文本
 */
public class FreeMarkerUtil {

    /**
     * One shared configuration, fixed to FreeMarker 2.3.31 compatibility rules, is reused by every
     * call.
     */
    private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_31);

    public static String generateString(StringBuilder template, Map data) throws IOException, TemplateException {
        StringWriter writer = new StringWriter();
        // Parses the template again on each call under the fixed name "template", then merges data
        // into an in-memory writer. Syntax errors surface as an IOException subclass; evaluation
        // errors surface as TemplateException.
        new Template("template", template.toString(), CONFIGURATION).process(data, writer);
        return writer.toString();
    }
}
