/*
 * Determines the client's IP from proxy headers or from the socket. It then picks the address
 * column xtnwdz or xtwwdz, depending on whether that IP is loopback or in a private range.
 */
package com.cysabex.helper.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 客户端信息
 */
public class ClientUtils {

    /** X-Forwarded-For 的第一个地址，其次 X-Real-IP，否则为连接的远端地址 */
    public static String getClientIp(HttpServletRequest request) {
        String forwardedFor = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(forwardedFor)) {
            return forwardedFor.split(",")[0].trim();
        }
        String realIp = request.getHeader("X-Real-IP");
        if (StringUtils.isNotBlank(realIp)) {
            return realIp.trim();
        }
        // Used only when neither header has a non-blank value.
        return request.getRemoteAddr();
    }

    /** 本机或内网客户端使用内网地址列 xtnwdz，其余使用外网地址列 xtwwdz */
    public static String getXtwwdzColumn(HttpServletRequest request) {
        try {
            // A literal IP is parsed without a lookup, while a host name triggers DNS resolution;
            // a resolution failure falls through to xtwwdz.
            InetAddress address = InetAddress.getByName(getClientIp(request));
            // Site-local covers the 10/8, 172.16/12 and 192.168/16 ranges.
            if (address.isLoopbackAddress() || address.isSiteLocalAddress()) {
                return "xtnwdz";
            }
        } catch (UnknownHostException e) {
            // 无法识别的地址按外网处理
        }
        return "xtwwdz";
    }
}
