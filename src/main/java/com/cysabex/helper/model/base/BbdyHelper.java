/*
 * Loads one gg_bbdyxx row by id through PubService and wraps it in a ReturnValue, or returns an
 * error ReturnValue with a message when the row is absent.
 */
package com.cysabex.helper.model.base;

import com.alibaba.fastjson.JSONObject;
import com.cysabex.core.common.ReturnValue;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.to.Gg_bbdyxx_t;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 报表定义信息（gg_bbdyxx）
 */
@Component
public class BbdyHelper {

    private final PubService pubService;

    public BbdyHelper(PubService pubService) {
        this.pubService = pubService;
    }

    public ReturnValue<Gg_bbdyxx_t> getGg_bbdyxx(String id) {
        // Only id, bbmc, sjjb and xsmb are selected, so any other Gg_bbdyxx_t fields stay at their
        // defaults.
        List<Map<String, Object>> rows = pubService.select("select id, bbmc, sjjb, xsmb from gg_bbdyxx where id = ?", new Object[]{id});
        if (rows.isEmpty()) {
            return ReturnValue.newErrorInstance("报表定义信息[" + id + "]不存在！");
        }
        // Takes the first row and converts it through fastjson, which maps the column keys onto
        // Gg_bbdyxx_t properties.
        return ReturnValue.newSuccessInstance(new JSONObject(rows.get(0)).toJavaObject(Gg_bbdyxx_t.class));
    }
}
