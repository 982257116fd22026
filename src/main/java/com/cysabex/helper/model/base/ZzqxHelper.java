/*
 * Looks up one gg_lbqx row for a person and a menu address through PubService, and converts it to
 * Gg_lbqx_t.
 */
package com.cysabex.helper.model.base;

import com.alibaba.fastjson.JSONObject;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.to.Gg_lbqx_t;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 组织权限：人员在菜单地址上的类别权限（gg_lbqx）
 */
@Component
public class ZzqxHelper {

    private final PubService pubService;

    public ZzqxHelper(PubService pubService) {
        this.pubService = pubService;
    }

    /** 该人员在该菜单地址上的类别权限；没有时为 null */
    public Gg_lbqx_t getLbqxByRyidCddz(String cddz, String ryid) {
        // Arguments go in the order cddz then ryid to match the placeholders, which is the reverse
        // of the order in the method name.
        List<Map<String, Object>> rows = pubService.select("select jblj from gg_lbqx where cddz = ? and ryid = ?", new Object[]{cddz, ryid});
        // Only jblj is selected; if several rows match, the first one returned wins.
        return rows.isEmpty() ? null : new JSONObject(rows.get(0)).toJavaObject(Gg_lbqx_t.class);
    }
}
