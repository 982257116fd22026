package com.cysabex.helper.common.utils;

/**
 * 代码工具，模板中以 CodeUtil 共享变量访问
 */
public class CodeUtils {
}
