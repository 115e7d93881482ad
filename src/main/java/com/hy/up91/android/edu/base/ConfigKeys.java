/*
 * Holds the property names that settings are looked up by, as string constants; the class is final
 * with a private constructor, so it serves only as a namespace. Each value is its constant's name
 * in lower case, with RUN_MODE the one exception.
 */
package com.hy.up91.android.edu.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Property names that AppConfig reads from the component and service config.
 * RUN_MODE is the same key the component entry fills as config_mode ("local").
 */
public final class ConfigKeys {

    /**
     * The constants are listed in alphabetical order of their names. As compile-time constants
     * their values are copied into each class that reads them, so a changed value takes effect
     * there only after those classes are recompiled.
     */
    public static final String ABOUT_URL = "about_url";
    public static final String AGREEMENT_URL = "agreement_url";
    public static final String API_URL = "api_url";
    public static final String APP_SOURCE = "app_source";
    public static final String ASSIST_KEY = "assist_key";
    public static final String AUTO_UPDATE = "auto_update";
    public static final String BIZ_NAME = "biz_name";
    public static final String BIZ_TYPE = "biz_type";
    public static final String CHAT_ID = "chat_id";
    public static final String CHAT_ROOM_KEY = "chat_room_key";
    public static final String DEBUG_ENABLED = "debug_enabled";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String EDU_HOST = "edu_host";
    public static final String EDU_NAME = "edu_name";
    public static final String EDU_PATH = "edu_path";
    public static final String FEEDBACK_URL = "feedback_url";
    public static final String FORGET_PASSWORD_PATH = "forget_password_path";
    public static final String FORGET_PASSWORD_URL = "forget_password_url";
    public static final String HELP_URL = "help_url";
    public static final String IMAGE_URL = "image_url";
    public static final String LABEL = "label";
    public static final String LOCAL_PATH = "local_path";
    public static final String LOGIN_PATH = "login_path";
    public static final String LOGIN_URL = "login_url";
    public static final String OFFLINE_MODE = "offline_mode";
    /**
     * "package_id" is also the value of PlatformConfigKeys.PACKAGE_ID, so both constants name the
     * same property.
     */
    public static final String PACKAGE_ID = "package_id";
    public static final String PAY_PATH = "pay_path";
    public static final String PAY_URL = "pay_url";
    public static final String PRIVACY_URL = "privacy_url";
    public static final String REGISTER_PATH = "register_path";
    public static final String REGISTER_URL = "register_url";
    public static final String RESOURCE_HOST = "resource_host";
    /**
     * The name differs from the key: the value is "config_mode", the same string as
     * PlatformConfigKeys.CONFIG_MODE, so both read one property.
     */
    public static final String RUN_MODE = "config_mode";
    public static final String SERVER_URL = "server_url";
    public static final String SERVICE_HOST = "service_host";
    public static final String SHARE_ENABLED = "share_enabled";
    public static final String SHARE_IMAGE_URL = "share_image_url";
    /**
     * Same string as PlatformConfigKeys.SHARE_TITLE, while the share image key here,
     * "share_image_url", is a different property from that class's "share_img_path".
     */
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_URL = "share_url";
    public static final String SKIP_SPECIAL_COURSE = "skip_special_course";
    public static final String SOURCE_NAME = "source_name";
    public static final String THIRD_PARTY_LOGIN = "third_party_login";
    public static final String UPLOAD_URL = "upload_url";
    public static final String WEB_URL = "web_url";

    /**
     * Private, so no instance is made and the constants are reached through the class name.
     */
    private ConfigKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
