/*
 * Base for API controllers with two helpers. One decodes a JSON body whose params field holds
 * Base64 text. The other reads login data from the token request header through TokenUtils.
 */
package com.cysabex.support.common.mvc;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cysabex.core.common.util.Base64Util;
import com.cysabex.core.common.util.StringUtils;
import com.cysabex.core.common.util.token.TokenUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseApi {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    public String decryptData(String data) throws Exception{
        if(StringUtils.isNotBlank(data)) {
            ObjectMapper objectMapper = new ObjectMapper();
            // E.g. {"params":"<base64>"} is read as a Map and params is decoded; the result is
            // returned only if it is JSON, otherwise null. A body without params throws
            // NullPointerException at toString.
            String result = Base64Util.decodeBase64(objectMapper.readValue(data, Map.class).get("params").toString());
            return StringUtils.isJSON(result) ? result : null;
        }
        return null;
    }

    public LoginInfo getLoginInfo(HttpServletRequest request) {
        String token = request.getHeader("token");
        String loginInfo = TokenUtils.getDataFromToken(token);
        return JSONObject.parseObject(loginInfo, LoginInfo.class);
    }
}
