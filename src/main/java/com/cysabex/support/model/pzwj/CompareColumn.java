/*
 * Describes one compared column. code is the bean property read through BeanUtils; isFileColumn
 * keeps the column out of change detection, and isYwid marks the column whose value keys and paths
 * rows.
 */
package com.cysabex.support.model.pzwj;

public class CompareColumn{
    private String code;
    private String showName;
    private boolean isFileColumn;
    private boolean isYwid;

    public CompareColumn(String code,String showName,boolean isFileColumn,boolean isYwid){
         this.code = code;
         this.showName = showName;
         this.isFileColumn = isFileColumn;
         this.isYwid = isYwid;
    }

    public String getCode() {
        return code;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isFileColumn() {
        return isFileColumn;
    }

    public boolean isYwid() {
        return isYwid;
    }
}
