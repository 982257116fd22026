package com.cysabex.support.model.gzjj;

import java.util.Map;

/**
 * Implementations return the work-handover list for one user as a string.
 */
public interface GzjjPlugin {
    /**
     * 获取工作交接列表
     * @param zy 交接权限
     * @param userId 用户id
     * @param parameter 参数
     */
    String execGzjj(String zy, String userId, Map<String, Object> parameter);
}
