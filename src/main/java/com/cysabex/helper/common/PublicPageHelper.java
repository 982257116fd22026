package com.cysabex.helper.common;

/**
 * 公共页面辅助，模板中以 PublicPageHelper 共享变量访问
 */
public class PublicPageHelper {
}
