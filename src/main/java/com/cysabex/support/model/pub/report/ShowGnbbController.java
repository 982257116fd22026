/*
 * Renders a configured report page and forwards report requests. index loads the Gg_bbdyxx_t
 * definition by id and runs its Groovy data script (sjjb) with the current person and org ids to
 * get a data map. It then renders the FreeMarker template (xsmb) with that map into an HTML
 * fragment for the ShowGnbbIndex view. showreport gathers single-valued request parameters, minus
 * the names in excludeParaList, into JSON and forwards them encoded to the shared report endpoint.
 * excludeParaList is built once in the constructor and only read afterwards.
 */
package com.cysabex.support.model.pub.report;

import com.google.gson.Gson;
import com.cysabex.core.common.MisException;
import com.cysabex.core.common.ReturnValue;
import com.cysabex.core.common.util.Base64Util;
import com.cysabex.core.common.util.FreeMarkerUtil;
import com.cysabex.core.common.util.GroovyEngine;
import com.cysabex.helper.common.mvc.ZxtxxUtil;
import com.cysabex.helper.model.base.BbdyHelper;
import com.cysabex.model.to.Gg_bbdyxx_t;
import com.cysabex.support.common.mvc.BaseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("pub/report/showgnbb")
public class ShowGnbbController extends BaseController {
    /**
     * Form and framework parameter names that are never passed to the report. One list is shared
     * by all requests.
     */
    private List<String> excludeParaList = new ArrayList<>();
    @Autowired
    private BbdyHelper bbdyHelper;

    public ShowGnbbController() {
        excludeParaList.add("reportfile");
        excludeParaList.add("url");
        excludeParaList.add("from");
        excludeParaList.add("isFmVisibleForm");
        excludeParaList.add("_ResubmitToken");
        excludeParaList.add("selectedLeftMenuId");
        excludeParaList.add("toggleColumnValue");
        excludeParaList.add("previousUrl");
        excludeParaList.add("_csrf");
    }

    @RequestMapping("/{gg_bbdyxx_id}")
    public String index(HttpServletRequest request, Model model, @PathVariable("gg_bbdyxx_id") String gg_bbdyxx_id) {
        ReturnValue<Gg_bbdyxx_t> returnValue = bbdyHelper.getGg_bbdyxx(gg_bbdyxx_id);
        if (returnValue.getState() == ReturnValue.SUCCESS) {
            Gg_bbdyxx_t gg_bbdyxx_t = returnValue.getData();

            Map<String, Object> dataMap = null;
            // A null or empty script yields an empty map, so the template still gets the standard
            // variables added below.
            if (StringUtils.isEmpty(gg_bbdyxx_t.getSjjb())) {
                dataMap = new HashMap<String, Object>();
            } else {
                Map<String, Object> scriptParameters = new HashMap<String, Object>();
                scriptParameters.put("ryid", getDqRyid(request));
                scriptParameters.put("zzid", getDqJgid(request));

                // The script result is cast to a map. A non-map result throws here, outside the
                // try below. A null result makes the puts inside the try fail, and that failure is
                // handled there.
                dataMap = (Map<String, Object>) GroovyEngine.exeGroovyScript(gg_bbdyxx_t.getSjjb(), scriptParameters);
            }
            String htmlpart = "";
            try {
                // Without a template the fragment stays empty. The standard variables are added
                // only when a template exists, and they overwrite script keys with the same names.
                if (gg_bbdyxx_t.getXsmb() != null) {
                    // 将htmlpart中的变量部分替换为具体值，生成新的htmlpart
                    dataMap.put("ctx", ZxtxxUtil.getXtwwdz("base", getXtwwdzColumn(request)));
                    dataMap.put("xtwwdzColumn", getXtwwdzColumn(request));
                    dataMap.put("gg_bbdyxx_t", gg_bbdyxx_t);
                    dataMap.put("ryid", getDqRyid(request));
                    dataMap.put("zzid", getDqJgid(request));
                    htmlpart = FreeMarkerUtil.generateString(new StringBuilder(gg_bbdyxx_t.getXsmb()), dataMap);
                }
            } catch (Exception e) {
                // Template failures are logged and their message is shown in place of the
                // fragment, so the page still renders.
                log.error(e.getMessage(), e);
                htmlpart = e.getMessage();
            }
            model.addAttribute("gg_bbdyxx_t", gg_bbdyxx_t);
            model.addAttribute("htmlpart", htmlpart);

            return "pub/report/ShowGnbbIndex";
        } else {
            // A failed lookup surfaces as MisException carrying the helper's text.
            throw new MisException(returnValue.getText());
        }
    }

    /**
     * 用于显示报表的页面
     *
     * @return java.lang.String
     */
    @RequestMapping(value="/{gg_bbdyxx_id}/showreport",method = RequestMethod.POST)
    public String showreport(HttpServletRequest request, Model model,@PathVariable("gg_bbdyxx_id") String gg_bbdyxx_id, String reportfile) throws Exception {
        // Only non-excluded parameters with exactly one value are kept. For example,
        // a=1&b=2&b=3&_csrf=x gives {"a":"1"}: b has two values and _csrf is excluded.
        Map paramsMap = new HashMap();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Every parameter name is logged, including excluded ones.
            log.info("name:{}", entry.getKey());
            if(excludeParaList.contains(entry.getKey())){continue;}
            if(entry.getValue().length == 1) {
                paramsMap.put(entry.getKey(), entry.getValue()[0]);
            }else{
                log.info("暂时不支持数组参数{}:{}",entry.getKey(), entry.getValue());
            }
        }
        // With no kept parameters the forward carries no params argument at all, rather than an
        // encoded empty object.
        if(paramsMap.size() > 0){
            Gson gson = new Gson();
            // The kept parameters travel as one Base64Util.encodeBase64URLSafe value named params
            // in the forward URL.
            return "forward:/authentication/report/showreport?params="+Base64Util.encodeBase64URLSafe(gson.toJson(paramsMap));
        }else {
            return "forward:/authentication/report/showreport";
        }
    }
}
