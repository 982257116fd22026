/*
 * Implements PubService over a NamedParameterJdbcTemplate passed to the constructor. Queries
 * return each row as a column-name-to-value map, and updates return the number of affected rows.
 */
package com.cysabex.core.model.persistence.dao;

import com.cysabex.core.model.persistence.service.PubService;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 基于 JDBC 的 PubService 实现
 */
@Repository
public class JdbcDaoImpl implements PubService {

    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    public JdbcDaoImpl(NamedParameterJdbcTemplate namedParameterJdbcTemplate) {
        this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
    }

    @Override
    public List<Map<String, Object>> select(String sql, Map<String, ?> params) {
        // Resolves :name placeholders from the map keys; a placeholder with no matching key
        // throws.
        return namedParameterJdbcTemplate.queryForList(sql, params);
    }

    @Override
    public List<Map<String, Object>> select(String sql, Object[] args) {
        // Drops down to the plain JdbcTemplate, so ? placeholders bind the args in order.
        return namedParameterJdbcTemplate.getJdbcOperations().queryForList(sql, args);
    }

    @Override
    public int update(String sql, Object paramBean) {
        // Each :name is read from the bean getter of that name; for example, :usetime comes from
        // getUsetime().
        return namedParameterJdbcTemplate.update(sql, new BeanPropertySqlParameterSource(paramBean));
    }
}
