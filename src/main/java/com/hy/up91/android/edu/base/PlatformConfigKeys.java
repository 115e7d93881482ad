/*
 * Holds the component's property names as string constants, each the constant's name in lower
 * case; for example AD_APP_ID is "ad_app_id". Three values, "config_mode", "package_id" and
 * "share_title", also appear in ConfigKeys, so either class reads those same properties. The class
 * is final with a private constructor, so it serves only as a namespace.
 */
package com.hy.up91.android.edu.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Property names of the bk101 component (com.nd.sdp.ele.bk101), as in its service config
 * (base_url, raw_api, lesson_raw_api, notify_url, return_url ...).
 */
public final class PlatformConfigKeys {

    /**
     * The constants are listed in alphabetical order of their names. As compile-time constants
     * their values are copied into each class that reads them, so a changed value reaches those
     * classes only when they are recompiled.
     */
    public static final String AD_APP_ID = "ad_app_id";
    public static final String BASE_URL = "base_url";
    public static final String BUGLY_APP_ID = "bugly_app_id";
    public static final String CAN_SHARED = "can_shared";
    public static final String CAR_DRIVING_TEST_URL = "car_driving_test_url";
    public static final String COMMUNITY_SHARE_CONTENT = "community_share_content";
    public static final String COMMUNITY_SHARE_IMG_URL = "community_share_img_url";
    public static final String COMMUNITY_URL = "community_url";
    /**
     * The same key that ConfigKeys names RUN_MODE.
     */
    public static final String CONFIG_MODE = "config_mode";
    public static final String EXPRESS_HOST = "express_host";
    public static final String GROUP_NAME = "group_name";
    public static final String IS_ALL = "is_all";
    public static final String IS_FIRST = "is_first";
    public static final String IS_KJ = "is_kj";
    public static final String IS_TEST = "is_test";
    public static final String LESSON_RAW_API = "lesson_raw_api";
    public static final String NOTIFY_URL = "notify_url";
    public static final String PACKAGE_ID = "package_id";
    public static final String PSP_ID = "psp_id";
    public static final String QQ_APP_KEY = "qq_app_key";
    public static final String QQ_APP_SECRET = "qq_app_secret";
    public static final String QQ_CALLBACK_URI = "qq_callback_uri";
    public static final String QQ_WAP_LOGIN = "qq_wap_login";
    public static final String RAW_API = "raw_api";
    public static final String RETURN_URL = "return_url";
    public static final String SDK_KEY = "sdk_key";
    public static final String SDK_SETTING_ID = "sdk_setting_id";
    public static final String SETTING_ID = "setting_id";
    public static final String SHARE_CONTENT = "share_content";
    /**
     * The share keys here (share_content, share_img_path, share_title, share_uri) and the
     * community share keys above are separate properties; of them only share_title matches a
     * ConfigKeys value.
     */
    public static final String SHARE_IMG_PATH = "share_img_path";
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URI = "share_uri";
    public static final String SINA_CALLBACK_URI = "sina_callback_uri";
    public static final String SINA_WEIBO_APP_KEY = "sina_weibo_app_key";
    public static final String SINA_WEIBO_APP_SECRET = "sina_weibo_app_secret";
    public static final String SM_APP_ID = "sm_app_id";
    public static final String SM_APP_KEY = "sm_app_key";
    public static final String SM_BANNER_LID = "sm_banner_lid";
    public static final String UC_ORG_NAME = "uc_org_name";
    public static final String UPDATE_API_VERSION = "update_api_version";
    public static final String WECHAT_APP_ID = "wechat_app_id";
    public static final String WEIBO_NAME = "weibo_name";
    public static final String WEIBO_URL = "weibo_url";
    public static final String WEIXIN_NAME = "weixin_name";
    public static final String YZAD_APP_ID = "yzad_app_id";

    /**
     * Private, so no instance is made and callers use the constants through the class name.
     */
    private PlatformConfigKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
