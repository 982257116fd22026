package com.cysabex.helper.common.utils;

/**
 * 编码管理工具，模板中以 BmglUtil 共享变量访问
 */
public class BmglUtils {
}
