/*
 * Holds app-wide settings as public static fields that are filled once at startup through init.
 * init looks for 91upConfig.json in the app's files folder. When the file is present, initExConfig
 * opens it and initApiConfig has Gson bind it to com.hy.up91.android.edu.base.Config with static
 * fields included. If the file is absent, or any exception is thrown on that path,
 * initFromBuildConfig assigns fixed values directly to this class. Afterwards PACKAGE_ID is set to
 * c32 if it is still null, and callers must run init before reading any field, which otherwise
 * keeps its Java default.
 */
package com.nd.smartcan.appfactory.demo;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * Implements Serializable, but every field is static, so a serialized instance carries none of
 * these settings.
 */
public class Config implements Serializable {

    /**
     * Every field is a mutable static shared by the whole process; init writes them and nothing
     * here synchronizes access.
     */
    public static String PACKAGE_ID;
    public static int APP_ID;
    public static String API_VERSION;
    public static String LESSON_API_VERSION;
    public static String UPDATE_API_VERSION;
    public static String NOTIFY_URL;
    public static String RAW_API;
    public static String LESSON_RAW_API;
    public static String RETURN_URL;
    public static String CACHE_PATH;
    public static String API_URL;

    public static String LESSON_API_URL;
    public static String BASE_URL;
    public static String LIVE_URL;
    public static String LIVE_MY_URL;

    public static String COMMUNITY_URL;
    public static String SM_APP_ID;
    public static String SM_APP_KEY;
    public static String AD_APP_ID;
    public static String YZAD_APP_ID;
    public static String SM_BANNER_LID;
    public static String WEIBO_NAME;
    public static String WEIBO_URL;
    public static String WEIXIN_NAME;
    public static String SDK_KEY;
    public static String SETTING_ID;
    public static String SITE_ID;
    public static String GROUP_NAME;
    public static String SINA_WEIBO_APP_KEY;
    public static String SINA_WEIBO_APP_SECRET;
    public static String SINA_CALLBACK_URI;
    public static String QQ_APP_KEY;
    public static String QQ_APP_SECRET;
    public static String QQ_CALLBACK_URI;
    public static boolean QQ_WAP_LOGIN;
    public static String SHARE_TITLE;
    public static String SHARE_CONTENT;
    public static String SHARE_URI;
    public static String SHARE_IMG_PATH;
    public static String COMMUNITY_SHARE_CONTENT;
    public static String COMMUNITY_SHARE_IMG_URL;
    public static String CAR_DRIVING_TEST_URL;
    public static String FLAVOR;
    public static boolean IS_RELEASE;
    public static boolean IS_ALL;
    public static boolean IS_KJ;
    public static boolean CAN_SHARED;
    public static boolean IS_TEST;
    public static boolean IS_FIRST;
    public static String BUGLY_APP_ID;

    public static String WECHAT_APP_ID;
    public static String VIDEO_ERROR_UPLOAD_URL;
    public static String HOME_PAGE_URL;
    public static String EXPRESS_HOST;
    public static String PSP_ID;
    public static String APP_CLIENT;
    public static String UC_ORG_NAME;
    public static String UC_FORGET_PWD_URL;//忘记密码跳转地址
    public static String SCOPE;
    public static String PLAT_CODE;

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Catches every Exception and only prints its trace, so no Exception escapes init; a failure
     * partway leaves the fields assigned up to that point.
     */
    public static void init(Context context) {
        try {
            // kept in the app's own files folder, which no other app can write
            File configFile = new File(context.getFilesDir(), "91upConfig.json");
            // exists() is checked first because initExConfig throws FileNotFoundException when the
            // file is missing.
            if (configFile.exists()) {
                try {
                    initExConfig(configFile);
                } catch (Exception e) {
                    // Any read or parse failure, for example malformed JSON, falls back to the
                    // fixed values.
                    initFromBuildConfig();
                }
            } else {
                initFromBuildConfig();
            }

            // initFromBuildConfig sets PACKAGE_ID to p148, so this fallback only takes effect
            // after the file path, where nothing in this class assigns it.
            if (null == PACKAGE_ID) {
                PACKAGE_ID = "c32";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns fixed values straight to this class; fields it does not name, such as APP_ID,
     * API_URL or IS_RELEASE, keep their defaults of 0, null or false.
     */
    private static void initFromBuildConfig() {
        RAW_API = "http://openapi.edu-app.example";
        LESSON_RAW_API = "http://webapi.edu-app.example";
        NOTIFY_URL = "http://www.edu-app.example/alipay/notify";
        RETURN_URL = "http://www.edu-app.example/alipay/return";
        BASE_URL = "http://cloud.open-platform.example";
        SITE_ID = "YOUR_SITE_ID";
        SDK_KEY = "YOUR_SDK_KEY";
        SETTING_ID = "YOUR_SETTING_ID";
        GROUP_NAME = "咨询";
        PACKAGE_ID = "p148";
        FLAVOR = "p148";
        SM_APP_ID = "";
        SM_APP_KEY = "";
        SM_BANNER_LID = "";
        AD_APP_ID = "";
        // This is the four-character text null, not a null reference, so an emptiness check treats
        // it as set.
        YZAD_APP_ID = "null";
        WEIBO_NAME = "";
        WEIBO_URL = "";
        WEIXIN_NAME = "";
        SINA_WEIBO_APP_KEY = "";
        SINA_WEIBO_APP_SECRET = "";
        SINA_CALLBACK_URI = "";
        QQ_APP_KEY = "";
        QQ_APP_SECRET = "";
        QQ_CALLBACK_URI = "";
        QQ_WAP_LOGIN = true;
        SHARE_TITLE = "乡村全科执业助理医师";
        SHARE_CONTENT = "我最近在用示例学习平台学习，这里丰富的历年面试真题和解析，还有名师授课解惑，赶紧下载吧~";
        SHARE_URI = "http://www.edu-app.example/download/h5/148/0";
        SHARE_IMG_PATH = "http://img.cdn.example/s/p/4/bcc12cba6b4e43f383f8a8460d9e19c3.png";
        COMMUNITY_URL = "";
        COMMUNITY_SHARE_CONTENT = "";
        COMMUNITY_SHARE_IMG_URL = "";
        CAR_DRIVING_TEST_URL = "";
        IS_ALL = false;
        IS_KJ = false;
        CAN_SHARED = true;
        IS_TEST = false;
        IS_FIRST = false;
        // Non-empty, so ContainerApplication.onCreate goes on to start Bugly with this value.
        BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
        WECHAT_APP_ID = "";
        VIDEO_ERROR_UPLOAD_URL = "http://elearning-log.platform.example/v1/log/play/error";
        HOME_PAGE_URL = "http://ke.edu-app.example";
        UC_ORG_NAME = "example_org";
        EXPRESS_HOST = "www.edu-app.example";
        PSP_ID = "1258";
    }

    /**
     * Throws FileNotFoundException when the file is absent; the finally block closes the stream
     * even if parsing throws, and a close failure is only printed.
     */
    public static void initExConfig(File file) throws FileNotFoundException {
        InputStream inputStream = new FileInputStream(file);
        try {
            initApiConfig(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initApiConfig(InputStream jsonSteam) {
        // Decodes the bytes with the platform default charset.
        InputStreamReader reader = new InputStreamReader(jsonSteam);
        // static fields are not excluded, so parsing fills the static config values
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
        // The JSON is bound to com.hy.up91.android.edu.base.Config, not to this class, and the
        // returned instance is dropped, so only the static fields of that class keep what was
        // read.
        gson.fromJson(reader, com.hy.up91.android.edu.base.Config.class);
        try {
            // If fromJson throws, this close is skipped, but initExConfig still closes the
            // underlying stream in its finally block.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
