/*
 * Holds the comparison of one table level. modifyResultList maps each row id to its result and
 * keeps only changed or new rows. compareColumnList lists the columns compared; nested levels are
 * reached through ModifyResult.childrenMap.
 */
package com.cysabex.support.model.pzwj;

import java.util.List;
import java.util.Map;

/**
 * 记录导入文件对比结果
 */
public class CompareResult {
    //主表返回信息
    private Map<String, ModifyResult> modifyResultList;
    /**
     * 比较字段
     */
    private List<CompareColumn> compareColumnList;

    public Map<String, ModifyResult> getModifyResultList() {
        return modifyResultList;
    }

    public void setModifyResultList(Map<String, ModifyResult> modifyResultList) {
        this.modifyResultList = modifyResultList;
    }

    public List<CompareColumn> getCompareColumnList() {
        return compareColumnList;
    }

    public void setCompareColumnList(List<CompareColumn> compareColumnList) {
        this.compareColumnList = compareColumnList;
    }
}
