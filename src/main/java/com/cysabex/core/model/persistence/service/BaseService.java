package com.cysabex.core.model.persistence.service;

/**
 * 业务服务的基础接口
 */
public interface BaseService {
}
