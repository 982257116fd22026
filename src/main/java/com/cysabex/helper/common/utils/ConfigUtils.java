package com.cysabex.helper.common.utils;

/**
 * 配置工具，模板中以 ConfigUtils 共享变量访问
 */
public class ConfigUtils {
}
