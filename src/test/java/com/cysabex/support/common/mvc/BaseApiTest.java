/*
 * Checks two BaseApi helpers through an empty subclass. decryptData unwraps a JSON body whose
 * params field holds URL-safe Base64 text, and answers only when that text is itself JSON.
 * getLoginInfo reads the token header and turns its data claim into a LoginInfo only when the
 * signature verifies.
 */
package com.cysabex.support.common.mvc;

import static org.assertj.core.api.Assertions.assertThat;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.cysabex.core.common.util.Base64Util;
import com.cysabex.support.AppTest;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** API helpers, through an API controller that extends BaseApi. */
class BaseApiTest extends AppTest {

    static class ApiController extends BaseApi {
    }

    private final ApiController api = new ApiController();

    /**
     * Builds a JSON object whose params value is the URL-safe Base64 of text, the shape
     * decryptData unwraps.
     */
    private static String params(String text) {
        return "{\"params\":\"" + Base64Util.encodeBase64URLSafe(text) + "\"}";
    }

    @Test
    void decryptDataAnswersOnlyJsonContent() throws Exception {
        assertThat(api.decryptData(params("{\"a\":1}"))).isEqualTo("{\"a\":1}");
        assertThat(api.decryptData(params("not json"))).isNull();
        // A blank body yields null rather than an exception.
        assertThat(api.decryptData(" ")).isNull();
    }

    @Test
    void theLoginInfoComesFromAVerifiedToken() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Signed with test-secret, the key this test expects the application to verify tokens
        // with.
        request.addHeader("token", JWT.create().withClaim("data", "{\"id\":\"u1\",\"dlh\":\"zs\",\"xm\":\"张三\"}")
                .sign(Algorithm.HMAC256("test-secret")));
        MockHttpServletRequest forged = new MockHttpServletRequest();
        // Signed with a different HMAC key, so verification rejects it and getLoginInfo returns
        // null even though the claim parses.
        forged.addHeader("token", JWT.create().withClaim("data", "{\"id\":\"u1\"}").sign(Algorithm.HMAC256("other")));

        LoginInfo loginInfo = api.getLoginInfo(request);

        assertThat(loginInfo.getXm()).isEqualTo("张三");
        assertThat(api.getLoginInfo(forged)).isNull();
        // A request without any token header also gives null.
        assertThat(api.getLoginInfo(new MockHttpServletRequest())).isNull();
    }
}
