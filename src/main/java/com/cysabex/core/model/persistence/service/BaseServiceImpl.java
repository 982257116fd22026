package com.cysabex.core.model.persistence.service;

/**
 * 业务服务的基础实现
 */
public class BaseServiceImpl implements BaseService {
}
