/*
 * Lists the desktops a person has selected, by joining gg_ryzm to gg_zm on the desktop id.
 */
package com.cysabex.helper.model.base;

import com.alibaba.fastjson.JSON;
import com.cysabex.core.common.ReturnValue;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.vo.Desktop_v;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 桌面（gg_zm）与人员选择的桌面（gg_ryzm）
 */
@Component
public class ZmHelper {

    private final PubService pubService;

    public ZmHelper(PubService pubService) {
        this.pubService = pubService;
    }

    public ReturnValue<List<Desktop_v>> getMyDesktopsSelected(String ryid) {
        // Filters on ryzm.ryid and returns only the id, zmmc and zzxz columns.
        String sql = "select zm.id, zm.zmmc, zm.zzxz from gg_ryzm ryzm join gg_zm zm on zm.id = ryzm.zmid where ryzm.ryid = ?";
        // Converts the row maps to Desktop_v through a JSON round trip that matches column keys to
        // properties. No rows gives an empty list, which is still a success.
        return ReturnValue.newSuccessInstance(JSON.parseArray(JSON.toJSONString(pubService.select(sql, new Object[]{ryid})), Desktop_v.class));
    }
}
