/*
 * Builds a fresh WatermarkOptions on each call, whose text is the visitor's xm and dlh values
 * joined by one space.
 */
package com.cysabex.common.watermark;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 按登录人信息生成水印
 */
@Component
public class WatermarkGenerator {

    /** @param visit 登录人的属性（xm 姓名、dlh 登录号） */
    public WatermarkOptions generateWatermark(Map<?, ?> visit) {
        WatermarkOptions options = new WatermarkOptions();
        // String concatenation renders a missing key as the word null, so a map with xm=A and no
        // dlh gives "A null".
        options.setText(visit.get("xm") + " " + visit.get("dlh"));
        return options;
    }
}
