/*
 * Creates a new mutable HashMap holding one key and its value, for building parameter maps inline.
 */
package com.cysabex.core.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建参数 Map
 */
public class MapBuilder {

    public static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
