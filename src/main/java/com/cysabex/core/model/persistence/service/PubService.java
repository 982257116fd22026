package com.cysabex.core.model.persistence.service;

import java.util.List;
import java.util.Map;

/**
 * 公共数据访问：查询结果每行为一个 Map
 */
public interface PubService {

    /** 命名参数（:name）查询 */
    List<Map<String, Object>> select(String sql, Map<String, ?> params);

    /** 位置参数（?）查询 */
    List<Map<String, Object>> select(String sql, Object[] args);

    /** 以 JavaBean 的属性作为命名参数执行更新 */
    int update(String sql, Object paramBean);
}
