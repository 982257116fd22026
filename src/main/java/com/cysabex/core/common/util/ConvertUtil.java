/*
 * Null-tolerant conversions that chain createString into createInteger into toInt.
 */
package com.cysabex.core.common.util;

/**
 * 类型转换：null 与空白转换为 null（toInt 为 0）
 */
public class ConvertUtil {

    public static String createString(Object value) {
        return value == null ? null : value.toString();
    }

    public static Integer createInteger(Object value) {
        // Numbers are truncated by intValue, so 3.9 becomes 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = createString(value);
        // Text is trimmed before parsing, so " 42 " gives 42; non-numeric text throws
        // NumberFormatException.
        return StringUtils.isBlank(text) ? null : Integer.valueOf(text.trim());
    }

    public static int toInt(String value) {
        Integer result = createInteger(value);
        return result == null ? 0 : result;
    }
}
