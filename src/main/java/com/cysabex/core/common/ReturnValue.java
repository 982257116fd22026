/*
 * Generic, serializable result wrapper with a state code, a payload and a text message. The two
 * factories set state to SUCCESS (1) with data, or ERROR (0) with text. A bare new instance has
 * state 0, which reads as ERROR.
 */
package com.cysabex.core.common;

import java.io.Serializable;

/**
 * 统一返回值：状态、数据与提示信息
 */
public class ReturnValue<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int SUCCESS = 1;

    public static final int ERROR = 0;

    private int state;

    private T data;

    private String text;

    /**
     * Leaves text null; a null data value is still reported as a success.
     */
    public static <T> ReturnValue<T> newSuccessInstance(T data) {
        ReturnValue<T> returnValue = new ReturnValue<>();
        returnValue.setState(SUCCESS);
        returnValue.setData(data);
        return returnValue;
    }

    /**
     * T is inferred at the call site, so one factory serves any payload type; data stays null.
     */
    public static <T> ReturnValue<T> newErrorInstance(String text) {
        ReturnValue<T> returnValue = new ReturnValue<>();
        returnValue.setState(ERROR);
        returnValue.setText(text);
        return returnValue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
