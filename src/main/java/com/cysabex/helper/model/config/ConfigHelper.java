/*
 * Reads configuration data through PubService. getString fetches one value by path and key, and
 * getDynamicDataSource fetches every parameter under a path. getMap collects the detail key-value
 * pairs of a parameter, and getAllZxtxx returns the whole gg_zxtxx table.
 */
package com.cysabex.helper.model.config;

import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.core.model.persistence.service.PubService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 配置参数（gg_pzcs、gg_pzcsmx）与子系统信息（gg_zxtxx）
 */
@Component
public class ConfigHelper {

    private final PubService pubService;

    public ConfigHelper(PubService pubService) {
        this.pubService = pubService;
    }

    /** 该路径下该参数的值 */
    public String getString(String lj, String csbs) {
        List<Map<String, Object>> rows = pubService.select("select csz from gg_pzcs where lj = ? and csbs = ?", new Object[]{lj, csbs});
        // Gives null both when no row matches and when csz is null; if several rows match, the
        // first one wins.
        return rows.isEmpty() ? null : ConvertUtil.createString(rows.get(0).get("csz"));
    }

    public List<Map<String, Object>> getAllZxtxx() {
        // Returns every column of every gg_zxtxx row, passing an empty args array because the
        // query has no parameters.
        return pubService.select("select * from gg_zxtxx", new Object[0]);
    }

    /** 该路径下的全部配置参数 */
    public List<Map<String, Object>> getDynamicDataSource(String lj) {
        // Returns every column, so callers read the fields they need from each row map.
        return pubService.select("select * from gg_pzcs where lj = ?", new Object[]{lj});
    }

    /** Map 型参数的键值对 */
    public Map<String, String> getMap(String csbs) {
        // Joins the detail rows to their parent parameter by pzcsid and filters on the parent's
        // csbs, across all paths lj.
        List<Map<String, Object>> rows = pubService.select(
                "select mx.jian, mx.zhi from gg_pzcsmx mx join gg_pzcs cs on cs.id = mx.pzcsid where cs.csbs = ?", new Object[]{csbs});
        Map<String, String> map = new HashMap<>();
        for (Map<String, Object> row : rows) {
            // Keys and values are converted with toString. A repeated jian keeps the zhi of the
            // last row read, and the database decides the row order.
            map.put(ConvertUtil.createString(row.get("jian")), ConvertUtil.createString(row.get("zhi")));
        }
        return map;
    }
}
