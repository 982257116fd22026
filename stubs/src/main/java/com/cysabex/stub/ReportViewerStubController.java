/*
 * STAND-IN, not product code: replaces the report server's viewer page, which is not part of this
 * module. Only the Maven profile "stubs" compiles it.
 */
package com.cysabex.stub;

import com.cysabex.core.common.util.Base64Util;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * /authentication/report/showreport answers the report parameters it received: the params value
 * decoded from URL-safe Base64, as the report server would read them.
 */
@RestController
public class ReportViewerStubController {

    @RequestMapping(value = "/authentication/report/showreport", produces = "application/json;charset=UTF-8")
    public String showreport(String params) {
        return params == null ? "{}" : Base64Util.decodeBase64(params);
    }
}
