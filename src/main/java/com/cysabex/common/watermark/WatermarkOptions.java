/*
 * Plain holder for the watermark text that WatermarkGenerator fills; text is null until set.
 */
package com.cysabex.common.watermark;

/**
 * 页面水印选项
 */
public class WatermarkOptions {

    /** 水印文字 */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
