/*
 * Serializable bean for one configuration attachment that adds the file group it belonged to
 * before and its real file name to the folder and export-relative path described in the class
 * comment. All four fields are plain strings with no checks.
 */
package com.cysabex.model.vo;

import java.io.Serializable;

/**
 * 配置数据的附件：wjl 为附件所在文件夹，dcPath 为相对导出根路径的文件路径
 */
public class XtpzFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String wjl;

    /**
     * Holds the earlier group id as it was; nothing here maps it to a new group.
     */
    private String oldFileGroup;

    private String dcPath;

    private String realName;

    public String getWjl() {
        return wjl;
    }

    public void setWjl(String wjl) {
        this.wjl = wjl;
    }

    public String getOldFileGroup() {
        return oldFileGroup;
    }

    public void setOldFileGroup(String oldFileGroup) {
        this.oldFileGroup = oldFileGroup;
    }

    public String getDcPath() {
        return dcPath;
    }

    public void setDcPath(String dcPath) {
        this.dcPath = dcPath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
