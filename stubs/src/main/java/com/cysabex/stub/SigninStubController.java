/*
 * STAND-IN, not product code: replaces the framework's sign-in service, which is not part of this
 * module. Only the Maven profile "stubs" compiles it.
 */
package com.cysabex.stub;

import com.alibaba.fastjson.JSON;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.support.common.mvc.LoginInfo;
import com.cysabex.support.common.visit.Visit;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * GET /stub/signin?id=&dlh=&xm=&zzid=&zzmc=&zzxz=1,3 puts a Visit for that user into the session
 * (the first organisation type is the default) and answers a token whose data claim is the login
 * info, signed with eps.token.secret.
 */
@RestController
public class SigninStubController {

    @Value("${eps.token.secret}")
    private String secret;

    @GetMapping("/stub/signin")
    public String signin(HttpServletRequest request, String id, String dlh, String xm, String zzid, String zzmc, String zzxz) {
        Visit visit = new Visit();
        visit.setId(id);
        visit.setDlh(dlh);
        visit.setXm(xm);
        Gg_zz_t jg = new Gg_zz_t();
        jg.setId(zzid);
        jg.setZzmc(zzmc);
        visit.setJgxxDefault(jg);
        List<Gg_zzxz_t> zzxzList = new ArrayList<>();
        for (String code : zzxz.split(",")) {
            Gg_zzxz_t gg_zzxz_t = new Gg_zzxz_t();
            gg_zzxz_t.setZzxz(Integer.valueOf(code.trim()));
            zzxzList.add(gg_zzxz_t);
        }
        visit.setDefaultJgXzList(zzxzList);
        visit.setDefaultJgXz(zzxzList.get(0));
        request.getSession().setAttribute(Visit.SESSION_VISIT, visit);

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setId(id);
        loginInfo.setDlh(dlh);
        loginInfo.setXm(xm);
        return JWT.create().withClaim("data", JSON.toJSONString(loginInfo)).sign(Algorithm.HMAC256(secret));
    }
}
