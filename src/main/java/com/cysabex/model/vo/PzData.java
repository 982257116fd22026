/*
 * One row of configuration data: mainData holds the row itself as an untyped Object, and
 * childNodes maps a key to an Xtpz_v table of related rows, so PzData and Xtpz_v nest into a tree.
 */
package com.cysabex.model.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * 一行配置数据及其子节点
 */
public class PzData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object mainData;

    private Map<String, Xtpz_v> childNodes;

    /**
     * Not derived from childNodes: it defaults to false and changes only through its setter,
     * whatever the map holds.
     */
    private boolean hasChildNodes;

    public Object getMainData() {
        return mainData;
    }

    public void setMainData(Object mainData) {
        this.mainData = mainData;
    }

    public Map<String, Xtpz_v> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(Map<String, Xtpz_v> childNodes) {
        this.childNodes = childNodes;
    }

    public boolean isHasChildNodes() {
        return hasChildNodes;
    }

    public void setHasChildNodes(boolean hasChildNodes) {
        this.hasChildNodes = hasChildNodes;
    }
}
