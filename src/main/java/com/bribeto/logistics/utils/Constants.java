/*
 * Holds app-wide constants: a preference key for font size and the addresses of the content pages
 * (user agreement, privacy policy, about, third-party SDK list, personal information list,
 * permission list). Each address is one shared base plus its own alias query.
 */
package com.bribeto.logistics.utils;

/**
 * @Description: [系统常量]
 */
public class Constants {

    /**
     * Not final, unlike the page addresses, so it can be reassigned at runtime.
     */
    public static String fontSizeKey = "SP_KEY_CHANGE_FONT_SIZE";

    //用户协议url
    public static final String userAgreementUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_yhxy");

    //隐私政策url
    public static final String privacyPolicyUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_yszc");

    //关于我们 url
    public static final String aboutUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_about");

    //第三方sdk url
    public static final String otherSdkUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_otherssdk");

    //个人信息收集清单 url
    public static final String personalInfoUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_selfinfo");

    //应用权限列表 url
    public static final String permissionListUrl = "https://api.service.example/".concat("rentcar/content?alias=tasks_authoritylist");

}
