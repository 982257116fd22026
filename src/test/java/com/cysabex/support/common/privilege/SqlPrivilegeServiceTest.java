/*
 * Checks that SqlPrivilegeService finds the gg_lbqx row linking a user and a request address to a
 * generator bean. It then checks that the generator's SQL condition and named parameters are
 * copied into the QueryVo. The address is matched without the context path, so /support/user/list
 * under /support and /user/list at the root both match user/list.
 */
package com.cysabex.support.common.privilege;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.mvc.QueryVo;
import com.cysabex.support.common.visit.Visit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/** SQL privilege conditions, with the generator bean of TestBeans. */
class SqlPrivilegeServiceTest extends AppTest {

    @Autowired
    private SqlPrivilegeService sqlPrivilegeService;

    @Test
    void theUsersGeneratorForTheAddressFillsTheQuery() throws Exception {
        // The last column names the generator bean. The condition zzid = :zzid, with zzid bound to
        // the visit's default organisation id jg1, comes from that bean.
        jdbc.update("insert into gg_lbqx values ('lb-1', 'lb-u', 'user/list', 'testPrivilegeGenerator')");
        Visit visit = new Visit();
        visit.setId("lb-u");
        Gg_zz_t jg = new Gg_zz_t();
        jg.setId("jg1");
        visit.setJgxxDefault(jg);
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/support/user/list");
        request.setContextPath("/support");

        QueryVo vo = sqlPrivilegeService.generateSqlPrivilegeObject(request, visit, new QueryVo());

        assertThat(vo.getSqlPrivilegeObject().getPrivilegeSql()).isEqualTo("zzid = :zzid");
        assertThat(vo.getSqlPrivilegeObject().getPrivilegeMap()).containsEntry("zzid", "jg1");
        // No row links this user to user/other, so the string overload returns null instead of a
        // filled QueryVo.
        assertThat(sqlPrivilegeService.generateSqlPrivilegeObject("user/other", visit, new QueryVo())).isNull();
        MockHttpServletRequest atRoot = new MockHttpServletRequest("GET", "/user/list");
        assertThat(sqlPrivilegeService.generateSqlPrivilegeObject(atRoot, visit, new QueryVo())).as("root context").isNotNull();
    }
}
