/*
 * Exercises the two switch endpoints under /authentication/switch/switchRoleDesktop, with a Visit
 * placed in the session under Visit.SESSION_VISIT. Switching to organisation type zzxz reloads the
 * user's desktops of that type from gg_zm and gg_ryzm and makes the first one the default.
 * Switching the desktop picks, by id, one of the desktops already in the visit's list. Both
 * endpoints answer the text true on success and false when the session has no Visit.
 */
package com.cysabex.support.model.authentication.switchRoleDesktop;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.model.vo.Desktop_v;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.visit.Visit;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** Switching the organisation type and the desktop. */
class SwitchRoleDesktopControllerTest extends AppTest {

    /**
     * Builds an organisation-type entry carrying only its code, which is all the visit's type list
     * needs here.
     */
    private static Gg_zzxz_t zzxz(int code) {
        Gg_zzxz_t gg_zzxz_t = new Gg_zzxz_t();
        gg_zzxz_t.setZzxz(code);
        return gg_zzxz_t;
    }

    /**
     * Puts the visit where the controller finds the signed-in user. The controller changes this
     * same object, so the test reads the results from it afterwards.
     */
    private static MockHttpSession session(Visit visit) {
        MockHttpSession session = new MockHttpSession();
        session.setAttribute(Visit.SESSION_VISIT, visit);
        return session;
    }

    @Test
    void switchingTheOrganisationTypeKeepsItsDesktops() throws Exception {
        // User sw-u has one desktop of type 1 and two of type 3. After switching to 3, only sw-zm3
        // and sw-zm3b remain, in that order, with sw-zm3 as the default.
        jdbc.update("insert into gg_zm values ('sw-zm1', '桌面一', 1), ('sw-zm3', '供应商桌面', 3), ('sw-zm3b', '供应商桌面二', 3)");
        jdbc.update("insert into gg_ryzm values ('sw-r1', 'sw-u', 'sw-zm1'), ('sw-r2', 'sw-u', 'sw-zm3'), ('sw-r3', 'sw-u', 'sw-zm3b')");
        Visit visit = new Visit();
        visit.setId("sw-u");
        visit.setDefaultJgXzList(List.of(zzxz(1), zzxz(3)));
        // Starting at type 1 makes the request for type 3 an actual change that the assertions can
        // observe.
        visit.setDefaultJgXz(visit.getDefaultJgXzList().get(0));

        mockMvc.perform(get("/authentication/switch/switchRoleDesktop").param("zzxz", "3").session(session(visit)))
                .andExpect(content().string("true"));

        assertThat(visit.getDefaultJgXz().getZzxz()).isEqualTo(3);
        assertThat(visit.getListDesktopForZzxz()).extracting(Desktop_v::getId).containsExactly("sw-zm3", "sw-zm3b");
        assertThat(visit.getDeaultDesktop().getId()).isEqualTo("sw-zm3");
    }

    @Test
    void switchingTheDesktopChoosesOneOfTheListedDesktops() throws Exception {
        Desktop_v first = new Desktop_v();
        first.setId("d1");
        Desktop_v second = new Desktop_v();
        second.setId("d2");
        Visit visit = new Visit();
        visit.setListDesktopForZzxz(List.of(first, second));
        visit.setDeaultDesktop(first);

        mockMvc.perform(get("/authentication/switch/switchRoleDesktop/switchDesktop").param("desktop_id", "d2").session(session(visit)))
                .andExpect(content().string("true"));

        // isSameAs shows the default becomes the listed instance itself, not an equal object.
        assertThat(visit.getDeaultDesktop()).isSameAs(second);
    }

    @Test
    void bothSwitchesAnswerFalseWithoutASignedInUser() throws Exception {
        // No session is given, so no Visit is found and both endpoints answer false.
        mockMvc.perform(get("/authentication/switch/switchRoleDesktop").param("zzxz", "1")).andExpect(content().string("false"));
        mockMvc.perform(get("/authentication/switch/switchRoleDesktop/switchDesktop").param("desktop_id", "d1"))
                .andExpect(content().string("false"));
    }
}
