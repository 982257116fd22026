/*
 * Holds one row's comparison outcome. Column results follow the order of the compare column list.
 * isAdd is true for rows absent from current data. childrenMap, keyed by child table key, keeps
 * only changed child levels, and hasChildren is true when it holds any. childrenMap stays null
 * when the imported row has no child map.
 */
package com.cysabex.support.model.pzwj;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 对比结果Content 主表,根据主表id列表做的一个总结果
 *
 */
public class ModifyResult {

    private List<ColumnResult> columnResultList = new ArrayList<>();

    private Map<String, CompareResult> childrenMap;

    /**
     * The full id path from the root row to this row, for example [A, B].
     */
    private LinkedList<String> ywid;

    private boolean isAdd;
    //对应表名
    private String tableName;

    //子表标识，标记子表是否有变化
    private boolean hasChildren;

    ModifyResult(){};

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }


    public List<ColumnResult> getColumnResultList() {
        return columnResultList;
    }

    public void addColumnResult(ColumnResult columnResult){
        columnResultList.add(columnResult);
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public LinkedList<String> getYwid() {
        return ywid;
    }

    public void setYwid(LinkedList<String> ywid) {
        this.ywid = ywid;
    }

    public Map<String, CompareResult> getChildrenMap() {
        return childrenMap;
    }

    public void setChildrenMap(Map<String, CompareResult> childrenMap) {
        this.childrenMap = childrenMap;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
