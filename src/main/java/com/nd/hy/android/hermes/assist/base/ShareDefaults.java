package com.nd.hy.android.hermes.assist.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Defaults shared by the assist screens: the REST base URLs, the share texts and the paths the
 * app configuration passes to {@link #init}.
 * <p>
 * A base URL is the component's configured placeholder host, pointed by the setting
 * {@code appfactory.server} (see {@link com.nd.smartcan.appfactory.generate.ConfigFactory}) at
 * {@code <server>/<name>} like every other base URL of the generated config.
 */
public final class ShareDefaults {

    /** REST base of the lesson services (the host G_app_service gives its property lesson_raw_api). */
    public static String API_ENDPOINT = endpoint("http://svc05.example");
    /** REST base of the open API (the host G_app_service gives its property raw_api). */
    public static String NET_API_ENDPOINT = endpoint("http://svc07.example");
    /** Web site base. */
    public static String BASE_URL = endpoint("http://svc04.example");
    public static String SHARE_URL = BASE_URL;
    public static String SHARE_IMAGE_URL = BASE_URL + "/images/share_logo.png";
    public static String SHARE_TITLE = "考试宝典";
    public static String SHARE_TEXT = "考试宝典：海量真题，随时随地刷题备考";
    /** Platform code sent with orders. */
    public static String PLAT_CODE = "1";
    public static String WECHAT_APP_ID = "";

    public static String CACHE_DIR;
    public static String RESOURCE_DIR;
    public static String APP_SECRET;
    public static String ASSIST_KEY;
    public static String SOURCE_ID;
    public static String LOGIN_PATH;
    public static String REGISTER_PATH;
    public static String FORGET_PASSWORD_PATH;
    public static String PAY_PATH;

    private ShareDefaults() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String endpoint(String placeholder) {
        return com.nd.smartcan.appfactory.generate.ConfigFactory.redirectUrl(placeholder);
    }

    public static void init(String cacheDir, String resourceDir, String appSecret, String assistKey, String sourceId,
                            String loginPath, String registerPath, String forgetPasswordPath, String payPath) {
        CACHE_DIR = cacheDir;
        RESOURCE_DIR = resourceDir;
        APP_SECRET = appSecret;
        ASSIST_KEY = assistKey;
        SOURCE_ID = sourceId;
        LOGIN_PATH = loginPath;
        REGISTER_PATH = registerPath;
        FORGET_PASSWORD_PATH = forgetPasswordPath;
        PAY_PATH = payPath;
    }
}
