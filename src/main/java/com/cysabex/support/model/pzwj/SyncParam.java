/*
 * Request for savePz. visitId selects the cached import and result, ywid is the id path from the
 * root row to the row to save, and tableName is passed on to the subclass save. isAdd and
 * isChildren travel with the request.
 */
package com.cysabex.support.model.pzwj;

import java.util.LinkedList;

public class SyncParam {

    /**
     * Consumed by the cache and tree lookups, so savePz copies it before each use.
     */
    private LinkedList<String> ywid;
    private boolean isAdd;
    private boolean isChildren;
    private String visitId;
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public LinkedList<String> getYwid() {
        return ywid;
    }
    public void setYwid(LinkedList<String> ywid) {
        this.ywid = ywid;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public boolean isChildren() {
        return isChildren;
    }

    public void setChildren(boolean children) {
        isChildren = children;
    }
}
