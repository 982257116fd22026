/*
 * Exports chosen rows as zip bytes, compares an uploaded package with current data and caches the
 * result per visit, and saves one row by its id path.
 */
package com.cysabex.support.model.pzwj;

import org.springframework.stereotype.Service;

/*
 *功能描述: 配置文件在继承基础实体上的扩展方法
 */
@Service
public interface PzwhPlugin {

    /**
     * 配置文件导出
     *
     * @throws Exception
     */
    byte[] exportPz(String[] ywids) throws Exception;

    void savePz(SyncParam syncParam);
    /**
     * 配置文件比较
     *
     * @throws Exception
     */
    CompareResult comparePz(String visitId,String tempFileGroupId) throws Exception;

}
