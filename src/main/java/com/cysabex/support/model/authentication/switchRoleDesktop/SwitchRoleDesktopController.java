/*
 * Handles two REST endpoints that change the session's current organization type (zzxz) and its
 * desktop. index picks the entry in the visit's default list whose zzxz matches the request value.
 * It then reloads the user's selected desktops, keeps those with that zzxz and makes the first one
 * the default. switchDesktop chooses by id within the filtered list that index stored on the
 * visit, so it only finds desktops after index has run. Both endpoints report any exception as
 * false instead of throwing it.
 */
package com.cysabex.support.model.authentication.switchRoleDesktop;

import com.cysabex.core.common.ReturnValue;
import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.helper.model.base.ZmHelper;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.model.vo.Desktop_v;
import com.cysabex.support.common.mvc.BaseController;
import com.cysabex.support.common.visit.Visit;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("authentication/switch/switchRoleDesktop")
public class SwitchRoleDesktopController extends BaseController {

    @Autowired
    private ZmHelper zmHelper;

    @RequestMapping
    public boolean index(HttpServletRequest request, Model model, String zzxz) {
        try {

            Visit visit = getVisit(request);

            List<Gg_zzxz_t> gg_zzxzList = visit.getDefaultJgXzList();
            for (Gg_zzxz_t gg_zzxz :
                    gg_zzxzList) {
                // The request value is compared as an int. The loop does not break, so if several
                // entries match, the last one wins. If none match, the previous default stays in
                // place.
                if (gg_zzxz.getZzxz() == ConvertUtil.toInt(zzxz)) {
                    visit.setDefaultJgXz(gg_zzxz);
                }
            }
            //let's get the user's selected desktops
            ReturnValue<List<Desktop_v>> myDesktopSelected = zmHelper.getMyDesktopsSelected(visit.getId());
            List<Desktop_v> desktop_vList = myDesktopSelected.getData();
            // The list is reset before filtering so desktops from an earlier zzxz do not linger.
            // If the user has no selected desktops it stays empty and the default desktop is left
            // unchanged.
            visit.setListDesktopForZzxz(new ArrayList<>());
            if (desktop_vList != null && desktop_vList.isEmpty() == false) {
                //select out the desktops for the zzxz selected by user.
                int defaultZzxz = visit.getDefaultJgXz().getZzxz();
                for (
                        Desktop_v desktop_v : desktop_vList) {
                    if(defaultZzxz == desktop_v.getZzxz()){
                        visit.getListDesktopForZzxz().add(desktop_v);
                    }
                }
                // The first matching desktop becomes the default, in the order the helper returned
                // them.
                if(visit.getListDesktopForZzxz().size() >0){
                    visit.setDeaultDesktop(visit.getListDesktopForZzxz().get(0));
                }

            }
            return true;
        } catch (Exception e) {
            // Every failure, including a null list or a missing default, surfaces only as false;
            // the exception is not logged.
            return false;
        }
    }

    @RequestMapping("/switchDesktop")
    public boolean switchDesktop(HttpServletRequest request, Model model,String desktop_id) {
        try {
            Visit visit = getVisit(request);
            List<Desktop_v> desktop_vList = visit.getListDesktopForZzxz();
            for (Desktop_v desktop_v:desktop_vList) {
                // Desktops are matched by id string. An unknown id leaves the default desktop as
                // it was and still returns true.
                if(desktop_v.getId().equals(desktop_id)){
                    visit.setDeaultDesktop(desktop_v);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
