/*
 * Serializable bean for one attachment row as FilesHelper reads it: its select fills id, showname
 * and wjlj from columns of the same names. Every field stays null until set.
 */
package com.cysabex.model.to;

import java.io.Serializable;

/**
 * 附件：wjlj 为文件的存放路径
 */
public class Gg_file_t implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String showname;

    /**
     * restDownload hands this value straight to new File, so it must name a readable file.
     */
    private String wjlj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getWjlj() {
        return wjlj;
    }

    public void setWjlj(String wjlj) {
        this.wjlj = wjlj;
    }
}
