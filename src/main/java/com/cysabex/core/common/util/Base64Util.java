/*
 * Converts between UTF-8 text and Base64 using commons-codec. Decoding accepts both the standard
 * and the URL-safe alphabets; encoding emits the URL-safe form without padding.
 */
package com.cysabex.core.common.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 编解码（UTF-8 文本）
 */
public class Base64Util {

    /** 解码标准或 URL 安全的 Base64 文本 */
    public static String decodeBase64(String data) {
        return new String(Base64.decodeBase64(data), StandardCharsets.UTF_8);
    }

    public static String encodeBase64URLSafe(String data) {
        return Base64.encodeBase64URLSafeString(data.getBytes(StandardCharsets.UTF_8));
    }
}
