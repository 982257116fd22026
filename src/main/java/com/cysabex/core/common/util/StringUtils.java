package com.cysabex.core.common.util;

import com.alibaba.fastjson.JSON;

/**
 * commons-lang 的 StringUtils，另加 JSON 判断
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    /** 是否为 JSON 对象或数组 */
    public static boolean isJSON(String text) {
        return JSON.isValidObject(text) || JSON.isValidArray(text);
    }
}
