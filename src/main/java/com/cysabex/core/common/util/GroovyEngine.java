/*
 * Evaluates a script in a new GroovyShell on each call, with the params entries as its variables,
 * so no state carries over between calls.
 */
package com.cysabex.core.common.util;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Map;

/**
 * 执行 Groovy 脚本
 */
public class GroovyEngine {

    /** params 作为脚本变量，返回脚本的结果 */
    public static Object exeGroovyScript(String script, Map params) {
        return new GroovyShell(new Binding(params)).evaluate(script);
    }
}
