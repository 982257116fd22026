/*
 * Publishes the eps.helper.* settings as static values. Spring binds this component through
 * instance setters named after the properties, and each setter writes a static field. Static
 * getters such as getSKIN can then read the values from anywhere once binding is done. Before
 * binding, the fields hold their initial values: null for all of them except SERVER_MODE, which
 * starts as run.
 */
package com.cysabex.helper.common;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 系统常量：eps.helper.* 的设置，发布为静态成员供代码与模板使用
 */
@Component
@ConfigurationProperties(prefix = "eps.helper")
public class Constants_helper {

    /**
     * Value to compare with getSERVER_MODE() to detect debug mode.
     */
    public static final String SERVER_MODE_DEBUG = "debug";

    /** 子系统信息（JSON） */
    public static String CUSTOM_ZXTXX;

    /**
     * Static storage behind the instance setters, holding one value per class loader rather than
     * one per bean.
     */
    private static String APP_NAME;
    /**
     * Stays run until eps.helper.server-mode is bound.
     */
    private static String SERVER_MODE = "run";
    private static String SKIN;
    private static String CDLX;
    private static String GYS_TITLE_DEFAULT;
    private static String BUTTON_RIGHT;
    private static String BUTTON_BOTTOM;
    private static String APP_XTMC_TITLE;
    private static String MENU_STYLE;
    private static String SYSTEM_CODE;

    /**
     * This setter is static, and configuration binding uses only instance setters, so CUSTOM_ZXTXX
     * is filled only by explicit calls.
     */
    public static void setCUSTOM_ZXTXX(String customZxtxx) {
        CUSTOM_ZXTXX = customZxtxx;
    }

    public static String getAppName() {
        return APP_NAME;
    }

    /**
     * An instance setter, so Spring can bind eps.helper.app-name, but it overwrites a static field
     * that every caller shares.
     */
    public void setAppName(String appName) {
        APP_NAME = appName;
    }

    public static String getSERVER_MODE() {
        return SERVER_MODE;
    }

    public void setServerMode(String serverMode) {
        SERVER_MODE = serverMode;
    }

    public static String getSKIN() {
        return SKIN;
    }

    public void setSkin(String skin) {
        SKIN = skin;
    }

    public static String getCDLX() {
        return CDLX;
    }

    public void setCdlx(String cdlx) {
        CDLX = cdlx;
    }

    public static String getGYS_TITLE_DEFAULT() {
        return GYS_TITLE_DEFAULT;
    }

    public void setGysTitleDefault(String gysTitleDefault) {
        GYS_TITLE_DEFAULT = gysTitleDefault;
    }

    /**
     * Returns the value stored by setButtonRight.
     */
    public static String getButton_right() {
        return BUTTON_RIGHT;
    }

    public void setButtonRight(String buttonRight) {
        BUTTON_RIGHT = buttonRight;
    }

    public static String getButton_bottom() {
        return BUTTON_BOTTOM;
    }

    public void setButtonBottom(String buttonBottom) {
        BUTTON_BOTTOM = buttonBottom;
    }

    /**
     * Returns the value stored by setAppXtmcTitle.
     */
    public static String GETAPPXTMCTITLE() {
        return APP_XTMC_TITLE;
    }

    public void setAppXtmcTitle(String appXtmcTitle) {
        APP_XTMC_TITLE = appXtmcTitle;
    }

    public static String getMenuStyle() {
        return MENU_STYLE;
    }

    public void setMenuStyle(String menuStyle) {
        MENU_STYLE = menuStyle;
    }

    public static String getSystemCode() {
        return SYSTEM_CODE;
    }

    public void setSystemCode(String systemCode) {
        SYSTEM_CODE = systemCode;
    }
}
