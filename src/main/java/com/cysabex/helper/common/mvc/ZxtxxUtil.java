/*
 * Holds gg_zxtxx data in public, mutable static maps and builds address strings from them.
 * getXtwwdz looks up one column of one entry. The agent-URL methods append a path and UTF-8
 * URL-encoded query parameters to that address. Of the maps, this class reads only MAP_GG_ZXTXX_T.
 */
package com.cysabex.helper.common.mvc;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 子系统信息：启动时由子系统表加载，按子系统标识与地址列取地址
 */
public class ZxtxxUtil {

    /** 本系统标识 */
    public static String SELF_APP_NAME;

    /** 子系统标识 -> 子系统信息 */
    public static Map<String, Map<String, String>> MAP_GG_ZXTXX_T = new HashMap<>();

    /** 随本系统一起加载的子系统 */
    public static Map<String, Map<String, String>> SELF_INCLOUD_ZXTXX_MAP = new HashMap<>();

    /** 子系统标识 -> 系统名称 */
    public static Map<String, String> SELECT_GG_ZXTXX = new HashMap<>();

    /** 子系统在该地址列（xtwwdz、xtnwdz、xtbgwwdz）中的地址 */
    public static String getXtwwdz(String zxtid, String column) {
        // Returns null for an unknown zxtid, or for a column missing from that entry.
        Map<String, String> zxtxx = MAP_GG_ZXTXX_T.get(zxtid);
        return zxtxx == null ? null : zxtxx.get(column);
    }

    public static String getXtwwdzAgentUrl(String zxtid, String column, String srcurl, String title) {
        // srcurl and title are form-encoded, so with address A and srcurl "a b" the result starts
        // "A/agent?url=a+b&title=".
        return getXtwwdz(zxtid, column) + "/agent?url=" + encode(srcurl) + "&title=" + encode(title);
    }

    public static String getXtwwdzAgentUrl(String zxtid, String column, String srcurl, String title, boolean heightauto) {
        // Same URL as above, with heightauto appended as the literal true or false.
        return getXtwwdzAgentUrl(zxtid, column, srcurl, title) + "&heightauto=" + heightauto;
    }

    public static String getXtwwdzXmxdAgentUrl(String zxtid, String column, String srcurl, String title, boolean heightauto) {
        // Uses the /agent/xmxd path, and always appends heightauto.
        return getXtwwdz(zxtid, column) + "/agent/xmxd?url=" + encode(srcurl) + "&title=" + encode(title) + "&heightauto=" + heightauto;
    }

    public static String getXtwwdzAgentOpenUrl(String zxtid, String column, String srcurl) {
        // Sends only the url parameter, with no title.
        return getXtwwdz(zxtid, column) + "/agent/open?url=" + encode(srcurl);
    }

    private static String encode(String value) {
        // Uses the Charset overload of URLEncoder, which needs Java 10 or later; a null value
        // throws.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
