/*
 * Before each FreeMarker template renders, fills the model with shared page values. These are the
 * context path, title, skin, menu mode, button sets, a supplier view flag, watermark settings,
 * menu style, system code, and the current URI with and without its query string. Skin, menu and
 * both button settings read Constants_helper first and fall back to the "base" section of
 * ConfigHelper when blank. Beans are fetched through SpringBeanUtil on every render, and the
 * superclass helpers are added last.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.common.watermark.WatermarkGenerator;
import com.cysabex.common.watermark.WatermarkOptions;
import com.cysabex.common.watermark.WatermarkProperties;
import com.cysabex.core.common.util.ConvertUtil;
import com.cysabex.core.common.util.JacksonUtil;
import com.cysabex.core.common.util.SpringBeanUtil;
import com.cysabex.helper.common.Constants_helper;
import com.cysabex.helper.common.utils.ClientUtils;
import com.cysabex.helper.model.config.ConfigHelper;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.support.common.visit.Visit;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.web.servlet.view.freemarker.FreeMarkerView;

/**
 * <b>描述:</b> 处理公用数据，以便前台页面取用
 * <p>
 * <b>功能:</b>
 * <ul>
 * <li>设置工程路径：ctx,curi,curl</li>
 * </ul>
 */
public class CysabexFreeMarkerView extends FreeMarkerView {
	
	@Override
	protected void exposeHelpers(Map<String, Object> model, HttpServletRequest request) throws Exception {
		// Fetched once per render and used only for the fallback lookups below.
		ConfigHelper configHelper = SpringBeanUtil.getBean(ConfigHelper.class) ;
		model.put("ctx", request.getContextPath());
		/**设置前端页面数据加密的密码*/
		model.put("aes_passwd","AES_PASSWORD_PLACEHOLDER");
		//设置左上侧 工程名
		model.put("appXtmcTitle", Constants_helper.GETAPPXTMCTITLE());
		//设置皮肤
		String skin = Constants_helper.getSKIN();
		// isBlank treats null, "" and whitespace-only values alike, so a skin of "  " also falls
		// back to configuration.
		if(StringUtils.isBlank(skin)){
			skin = configHelper.getString("base", "skin");
		}
		model.put("skin", skin);
		//设置菜单的展示模式
		String cdlx = Constants_helper.getCDLX();
		if(StringUtils.isBlank(cdlx)){
			cdlx = configHelper.getString("base", "menu");
		}
		model.put("cdlx", cdlx);
		//设置供应商新增默认标题
		model.put("gysTitleDefault", Constants_helper.getGYS_TITLE_DEFAULT());

		// getSession() with no argument creates a session if none exists. The Visit may still be
		// absent, in which case viewType is never set.
		Visit visit = (Visit) request.getSession().getAttribute(Visit.SESSION_VISIT);
		if(visit != null){
			Gg_zzxz_t gg_zzxz_t = visit.getDefaultJgXz();
			if(gg_zzxz_t != null){
				// viewType is put only when the default organisation's zzxz is 3. In every other
				// case the key is missing from the model, so templates must allow for its absence.
				if(gg_zzxz_t.getZzxz() == 3){
					model.put("viewType", "gys");
				}
			}
		}
		//设置右侧按钮集合
		String button_right = Constants_helper.getButton_right();
		if(StringUtils.isBlank(button_right)){
			button_right = configHelper.getString("base", "button_right");
		}
		model.put("button_right", button_right);
		//设置底部按钮集合
		String button_bottom = Constants_helper.getButton_bottom();
		if(StringUtils.isBlank(button_bottom)){
			button_bottom = configHelper.getString("base", "button_bottom");
		}
		model.put("button_bottom", button_bottom);

		model.put("xtwwdzColumn", ClientUtils.getXtwwdzColumn(request));

		String currentUri = request.getRequestURI();
		String url = "";

		// The "?" prefix is added only for a non-empty query. For /app/list?page=2, curi is
		// /app/list and curl is /app/list?page=2; without a query, the two are equal.
		if(StringUtils.isNotEmpty(request.getQueryString())){
			url = "?"+request.getQueryString();
		}
		WatermarkProperties watermarkProperties = SpringBeanUtil.getBean(WatermarkProperties.class);
		Boolean watermarkEnable= watermarkProperties.getEnabled();
		// The flag reaches the template as a string, not a boolean.
		model.put("watermarkEnable", ConvertUtil.createString(watermarkEnable));
		if(watermarkEnable){
			WatermarkGenerator generator = SpringBeanUtil.getBean(WatermarkGenerator.class);
			// The Visit's bean properties are copied into a plain HashMap as input to the
			// generator, and the resulting options go to the page as JSON.
			WatermarkOptions watermarkOptions = generator.generateWatermark(new HashMap<>(new BeanMap(visit)));
			model.put("watermarkOptions", JacksonUtil.bean2json(watermarkOptions));
		}
		Constants_helper constants_helper = SpringBeanUtil.getBean(Constants_helper.class);
		model.put("menustyle", constants_helper.getMenuStyle());
		model.put("systemCustomCode", constants_helper.getSystemCode());
		model.put("curl", currentUri+url);
		model.put("curi", currentUri);

		// Called after the custom keys so FreeMarkerView still exposes its own helpers to the same
		// model.
		super.exposeHelpers(model, request);
	}
}
