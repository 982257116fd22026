/*
 * Generates random version-4 UUIDs, either in the 36-character hyphenated form or in the
 * 32-character form with the hyphens stripped.
 */
package com.cysabex.core.common.util;

import java.util.UUID;

/**
 * UUID 工具
 */
public class UuidUtil {

    /** 32 位，不含横线 */
    public static String random32() {
        return random36().replace("-", "");
    }

    /** 36 位，含横线 */
    public static String random36() {
        return UUID.randomUUID().toString();
    }
}
