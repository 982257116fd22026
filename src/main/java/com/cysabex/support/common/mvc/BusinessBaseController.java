/*
 * Controller base for business modules that puts the Biz object and the pslb code into the Spring
 * Model for the view.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.model.vo.Biz;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.Model;

/**
 * 业务模块的处理上下文
 * 
 */
public class BusinessBaseController extends BaseController {

    /**
     * Shadows the inherited log field; both are built from getClass().
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * 
     * 功能描述:生成上下文，并且加入到model当中
     *
     * @param model
     * @param biz 作用：获取前一页面配置属性值或表单查询数据
     * @param pslb 作用：部门处理2， 转发传递7
     */
    protected void keepBusinessContext(Model model, Biz biz, int pslb) {

        model.addAttribute("pslb", pslb);
        model.addAttribute("biz", biz);
    }

}
