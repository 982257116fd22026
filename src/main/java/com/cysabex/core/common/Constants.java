package com.cysabex.core.common;

/**
 * 系统常量，模板中以 Constants 共享变量访问
 */
public class Constants {
}
