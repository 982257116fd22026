/*
 * Serializable business context with two nullable Integers; BaseControllerTest feeds it to
 * isDataTabShow, where a null datatabbqxz or a null taskStatus yields false.
 */
package com.cysabex.model.vo;

import java.io.Serializable;

/**
 * 业务上下文
 */
public class Biz implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer datatabbqxz;

    private Integer taskStatus;

    public Integer getDatatabbqxz() {
        return datatabbqxz;
    }

    public void setDatatabbqxz(Integer datatabbqxz) {
        this.datatabbqxz = datatabbqxz;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }
}
