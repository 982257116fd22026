/*
 * Formats the current time in the JVM's default zone as a compact digit string.
 */
package com.cysabex.core.common.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    /**
     * The formatter is immutable and thread-safe, so one static instance serves every caller; a
     * four-digit year yields 14 digits.
     */
    private static final DateTimeFormatter FORMAT_14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** 当前时间，格式 yyyyMMddHHmmss */
    public static String now14() {
        return LocalDateTime.now().format(FORMAT_14);
    }
}
