/*
 * One table of configuration data: tableName names it, and each entry in pzData is a PzData that
 * can hold child Xtpz_v tables of its own, so the two types form a tree.
 */
package com.cysabex.model.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * 一张表的配置数据：行标识 -> 行
 */
public class Xtpz_v implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tableName;

    private Map<String, PzData> pzData;

    /**
     * A plain string with no default; nothing here creates, checks or deletes the path.
     */
    private String tempPath;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Map<String, PzData> getPzData() {
        return pzData;
    }

    public void setPzData(Map<String, PzData> pzData) {
        this.pzData = pzData;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
}
