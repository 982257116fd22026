package com.cysabex.core.common.util.crypto;

/**
 * 加解密工具，模板中以 CipherUtil 共享变量访问
 */
public class CipherUtil {
}
