/*
 * Reads the data claim from an HMAC-256 signed JWT. Spring injects eps.token.secret through an
 * instance setter into a static field. The static getDataFromToken therefore works only after
 * Spring has created this component.
 */
package com.cysabex.core.common.util.token;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.cysabex.core.common.util.StringUtils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 登录令牌（HMAC-256 签名的 JWT，密钥为 eps.token.secret）
 */
@Component
public class TokenUtils {

    private static String secret;

    @Value("${eps.token.secret}")
    public void setSecret(String tokenSecret) {
        secret = tokenSecret;
    }

    /** 令牌中 data 声明的内容；令牌缺失或校验失败时为 null */
    public static String getDataFromToken(String token) {
        if (StringUtils.isBlank(token)) {
            return null;
        }
        try {
            // Builds a verifier on each call, which checks the signature and the standard time
            // claims. A bad signature, an expired token or malformed text gives null, and so does
            // a missing data claim.
            return JWT.require(Algorithm.HMAC256(secret)).build().verify(token).getClaim("data").asString();
        } catch (JWTVerificationException e) {
            return null;
        }
    }
}
