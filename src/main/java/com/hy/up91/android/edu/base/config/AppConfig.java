/*
 * Holds the app's settings as static fields that init fills from the component's config bean and
 * from the AppFactory service bean for the same component id. init first restores a few defaults
 * and then reads every key with a fallback value. Local run mode replaces the gateway hosts with
 * component-level ones. It then derives the cache and resource directories and hands them, with
 * keys and paths, to ExerciseConfig and ShareDefaults. The package id is kept both as
 * packageIdText and as a lazily parsed int, and setPackageId pushes each new value to
 * AssistSession. init must run before getPackageId, since packageIdText and offlineMode start as
 * null.
 */
package com.hy.up91.android.edu.base.config;

import android.text.TextUtils;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.base.ConfigKeys;
import com.hy.up91.android.edu.base.PlatformConfigKeys;
import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.commons.cache.ACache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.up91.android.exercise.config.ExerciseConfig;

import java.io.File;

public class AppConfig {
    public static int versionCode;
    public static String appKey;
    public static String appSecret;
    public static String oauthScopes;
    public static String bizName;
    public static String bizType;
    public static String sourceName;
    public static String label;
    public static String localPath;
    public static String forgetPasswordHtml;
    /**
     * Set to an empty string by resetDefaults; getAccessToken reports empty as null.
     */
    private static String accessToken = null;

    public static String appTag;
    public static String sourceId;

    public static String aboutUrl;
    public static String agreementUrl;
    public static String privacyUrl;

    public static Boolean debugEnabled;

    // 用户模块跳转（包含登录）
    public static String loginPath;
    public static String registerPath;
    public static String forgetPasswordPath;
    public static String payPath;
    public static String examPath;
    // 分享相关
    public static String shareUrl;
    public static String shareImageUrl;
    public static String shareTitle;
    public static Boolean shareEnabled;
    // 第三方登录使能标记
    public static Boolean thirdPartyLogin;
    // 是否离线模式
    public static Boolean offlineMode;
    public static Boolean skipSpecialCourse;
    // 是否自动升级
    public static Boolean autoUpdate;
    public static String debugFlag;
    /**
     * Zero means not known yet: getPackageId parses packageIdText into it on demand, while
     * setPackageId writes it directly.
     */
    private static int packageId;

    public static String downloadUrl;
    // 缓存目录
    public static String cacheDir;
    public static String cacheDirName;

    // 资源服务地址
    public static String serviceHost;
    /**
     * Raw package id; getPackageId ignores its first character before parsing, whereas
     * setPackageId stores plain decimal digits here.
     */
    public static String packageIdText;
    public static String loginUrl;
    public static String registerUrl;
    public static String forgetPasswordUrl;
    public static String payUrl;
    // 反馈服务地址
    public static String feedbackUrl;

    public static String serverUrl;
    public static String apiUrl;
    public static String imageUrl;
    public static String webUrl;
    public static String uploadUrl;

    // 重要资源存放目录
    public static String resourceHost;
    public static String resourceDir;
    public static String resourceDirName;

    public static String eduHost;
    public static String eduPath;
    public static String eduName;

    public static String helpUrl;
    public static String assistKey;
    public static String runMode;
    public static String appSource;
    public static Boolean localMode;

    public static String chatRoomKey;
    public static String chatId;

    // 社区、快递查询、课程包模式、微信、HD渠道、推荐给朋友
    public static String COMMUNITY_URL;
    public static String EXPRESS_URL_ARG;
    public static boolean SPECIAL_MODE;
    public static String WECHAT_APP_ID;
    public static String wxAppId;
    public static boolean hdFlag;
    public static boolean recommendEnabled;

    static {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    /**
     * Order matters. resetDefaults runs first so each call starts from the same defaults. Hosts
     * are read before initPaths builds directories from them; with serviceHost "h" and the empty
     * cacheDirName, cacheDir becomes "h" plus File.separator. packageIdText is settled before
     * getPackageId is pushed to AssistSession. Calling init again repeats everything and
     * overwrites each field it sets.
     */
    public static void init(ComponentBase componentBase) {
        // 重设变量
        resetDefaults();
        // 获取业务配置信息
        IConfigBean componentConfigBean = componentBase.getComponentConfigBean();
        runMode = componentConfigBean.getProperty(ConfigKeys.RUN_MODE, "");
        appSource = componentConfigBean.getProperty(ConfigKeys.APP_SOURCE, "");
        // 网络服务地址
        serverUrl = componentConfigBean.getProperty(ConfigKeys.SERVER_URL, "");
        // API地址
        apiUrl = componentConfigBean.getProperty(ConfigKeys.API_URL, "");
        // 助手相关图片服务
        imageUrl = componentConfigBean.getProperty(ConfigKeys.IMAGE_URL, "");
        // 助手Web服务
        webUrl = componentConfigBean.getProperty(ConfigKeys.WEB_URL, "");
        // 通用上传服务地址
        uploadUrl = componentConfigBean.getProperty(ConfigKeys.UPLOAD_URL, "");
        loginUrl = componentConfigBean.getProperty(ConfigKeys.LOGIN_URL, "");
        registerUrl = componentConfigBean.getProperty(ConfigKeys.REGISTER_URL, "");
        forgetPasswordUrl = componentConfigBean.getProperty(ConfigKeys.FORGET_PASSWORD_URL, "");
        downloadUrl = componentConfigBean.getProperty(ConfigKeys.DOWNLOAD_URL, "");
        payUrl = componentConfigBean.getProperty(ConfigKeys.PAY_URL, "");
        // 反馈地址
        feedbackUrl = componentConfigBean.getProperty(ConfigKeys.FEEDBACK_URL, "");
        helpUrl = componentConfigBean.getProperty(ConfigKeys.HELP_URL, "");

        // 关于地址
        aboutUrl = componentConfigBean.getProperty(ConfigKeys.ABOUT_URL, "");
        // 用户协议地址
        agreementUrl = componentConfigBean.getProperty(ConfigKeys.AGREEMENT_URL, "");
        // 隐私政策地址
        privacyUrl = componentConfigBean.getProperty(ConfigKeys.PRIVACY_URL, "");

        // 调试信息
        debugEnabled = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.DEBUG_ENABLED, "true"));
        // 用户信息跳转地址
        loginPath = componentConfigBean.getProperty(ConfigKeys.LOGIN_PATH, "");
        registerPath = componentConfigBean.getProperty(ConfigKeys.REGISTER_PATH, "");
        forgetPasswordPath = componentConfigBean.getProperty(ConfigKeys.FORGET_PASSWORD_PATH, "");
        payPath = componentConfigBean.getProperty(ConfigKeys.PAY_PATH, "");
        // 配置分享信息(link)
        shareUrl = componentConfigBean.getProperty(ConfigKeys.SHARE_URL, "");
        // 配置分享信息(img)
        shareImageUrl = componentConfigBean.getProperty(ConfigKeys.SHARE_IMAGE_URL, "");
        // 配置分享信息(title)
        shareTitle = componentConfigBean.getProperty(ConfigKeys.SHARE_TITLE, "");
        // 特殊标记
        thirdPartyLogin = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.THIRD_PARTY_LOGIN, "false"));
        // Boolean.valueOf gives true only for "true" in any letter case, so an empty or other
        // value reads as false.
        offlineMode = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.OFFLINE_MODE, "false"));
        skipSpecialCourse = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.SKIP_SPECIAL_COURSE, "false"));
        shareEnabled = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.SHARE_ENABLED, "false"));
        autoUpdate = Boolean.valueOf(componentConfigBean.getProperty(ConfigKeys.AUTO_UPDATE, "true"));

        // 业务
        assistKey = componentConfigBean.getProperty(ConfigKeys.ASSIST_KEY, "");
        bizName = componentConfigBean.getProperty(ConfigKeys.BIZ_NAME, "");
        bizType = componentConfigBean.getProperty(ConfigKeys.BIZ_TYPE, "");
        sourceName = componentConfigBean.getProperty(ConfigKeys.SOURCE_NAME, "");
        label = componentConfigBean.getProperty(ConfigKeys.LABEL, "");
        packageIdText = componentConfigBean.getProperty(ConfigKeys.PACKAGE_ID, "");
        // 聊天室
        chatRoomKey = componentConfigBean.getProperty(ConfigKeys.CHAT_ROOM_KEY, "");
        chatId = componentConfigBean.getProperty(ConfigKeys.CHAT_ID, "");
        COMMUNITY_URL = componentConfigBean.getProperty(PlatformConfigKeys.COMMUNITY_URL, "");
        EXPRESS_URL_ARG = componentConfigBean.getProperty(PlatformConfigKeys.EXPRESS_HOST, "");
        // Derived rather than read: with skip_special_course absent it defaults to false, so this
        // is true.
        SPECIAL_MODE = !skipSpecialCourse;
        WECHAT_APP_ID = componentConfigBean.getProperty(PlatformConfigKeys.WECHAT_APP_ID, "");
        // Second name for the same WeChat app id value.
        wxAppId = WECHAT_APP_ID;
        // Read by a literal key instead of a ConfigKeys or PlatformConfigKeys constant.
        hdFlag = Boolean.valueOf(componentConfigBean.getProperty("hd_flag", "false"));
        recommendEnabled = Boolean.valueOf(componentConfigBean.getProperty(PlatformConfigKeys.CAN_SHARED, "true"));


        // 资源地址配置（AppFactory网关上）
        IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean(componentBase.getId());
        // 服务器地址配置
        serviceHost = serviceBean.getProperty(ConfigKeys.SERVICE_HOST, "");
        // 重要资源地址
        resourceHost = serviceBean.getProperty(ConfigKeys.RESOURCE_HOST, "");
        // 知识库地址
        eduHost = serviceBean.getProperty(ConfigKeys.EDU_HOST, "");
        eduPath = serviceBean.getProperty(ConfigKeys.EDU_PATH, "");
        eduName = serviceBean.getProperty(ConfigKeys.EDU_NAME, "");

        // 本地模式
        if (runMode.equals("local")) {
            // Local run mode: the component config replaces the five host and path values just
            // read from the service bean, and localPath is read only here. localMode is assigned
            // only on this branch.
            localMode = true;

            // 资源地址配置
            serviceHost = componentConfigBean.getProperty(ConfigKeys.SERVICE_HOST,"");
            // 重要资源地址
            resourceHost = componentConfigBean.getProperty(ConfigKeys.RESOURCE_HOST, "");
            // 知识库地址
            eduHost = componentConfigBean.getProperty(ConfigKeys.EDU_HOST, "");
            eduPath = componentConfigBean.getProperty(ConfigKeys.EDU_PATH, "");
            eduName = componentConfigBean.getProperty(ConfigKeys.EDU_NAME, "");
            // 用于本地配置
            localPath = componentConfigBean.getProperty(ConfigKeys.LOCAL_PATH,"");
        }

        // 初始化路径数据
        initPaths();
        // 防止空指针
        if (TextUtils.isEmpty(packageIdText)) {
            // TextUtils.isEmpty also matches null, so after this line packageIdText is not null,
            // which getPackageId needs when it calls length().
            packageIdText = "";
        }
        // 助手
        AssistSession.getInstance().setShareEnabled(shareEnabled);
        // Unless an id was stored earlier, packageId is still zero here, so this call parses
        // packageIdText. In offline mode, or when the text has at most one character, it stays 0.
        AssistSession.getInstance().setPackageId(getPackageId());
        AssistSession.getInstance().setSourceName(sourceName);
        AssistSession.getInstance().setLabel(label);
        AssistSession.getInstance().setChatId(chatId);
    }

    /**
     * 获取包ID
     *
     * @return Id
     */
    public static int getPackageId() {
        // packageIdText is "" when no package is configured (init sets it so): no id to parse then.
        if (packageId == 0 && !offlineMode && packageIdText.length() > 1) {
            // Drops the first character and parses the rest, so "k307" gives 307. parseInt throws
            // NumberFormatException if the remainder is not an integer. A nonzero result is cached
            // and returned without parsing until setPackageId replaces it.
            packageId = Integer.parseInt(packageIdText.substring(1));
        }
        return packageId;
    }

    /**
     * 重置配置
     */
    private static void resetDefaults() {
        // Restores the fields that init does not read from config; cacheDirName and
        // resourceDirName become empty, so both derived directories end with the separator.
        versionCode = 11;
        appKey = "";
        appSecret = "";
        oauthScopes = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
        accessToken = "";
        // 缓存目录
        cacheDirName = "";
        resourceDirName = "";
        // 业务相关
        bizName = "";
        bizType = "";
        sourceName = "";
        label = "";
        localPath = "";
        forgetPasswordHtml = "http://uc-personal-web.example/h5/forget-password.html?app_id=YOUR_APP_ID";
        // 特殊标记
        debugFlag = "";
    }

    /**
     * 路径数据初始化
     */
    private static void initPaths() {
        // 应用缓存目录
        cacheDir = serviceHost + File.separator + cacheDirName;
        // 重要资源存放目录
        resourceDir = resourceHost + File.separator + resourceDirName;

        // 题库配置信息初始化
        ExerciseConfig.init(serviceHost + File.separator, appSecret);

        // 助手默认参数配置
        ShareDefaults.init(cacheDir, resourceDir, appSecret, assistKey, sourceId, loginPath, registerPath, forgetPasswordPath, payPath);
    }

    /**
     * 获取访问令牌
     *
     * @return token
     */
    public static String getAccessToken() {
        // Maps both null and an empty token to null, so callers need only a null check.
        return TextUtils.isEmpty(accessToken) ? null : accessToken;
    }

    public static boolean isPackageIdSet() {
        return packageIdText.startsWith("");
    }

    /**
     * Looks up the special course saved for the current user under "COURSE_SPECIAL_" plus the user
     * id. On a hit its package id goes through setPackageId; on a miss nothing changes.
     */
    public static void loadSpecialCourse() {
        ACache<Special> cache = new ACache<Special>(AppContext2.getContext(), "COURSE_SPECIAL_", Special.class);
        String key = "COURSE_SPECIAL_" + AssistModule.INSTANCE.getUserState().getUserId();
        Special cacheData = cache.get(key);
        if (cacheData != null) {
            setPackageId(cacheData.getPackageId());
        }
    }

    /**
     * Writes both forms of the id, so 42 gives packageIdText "42". A nonzero packageId makes
     * getPackageId return it without parsing. An id of 0 leaves text "0", which is too short to
     * parse, so 0 is reported.
     */
    public static void setPackageId(int packageId) {
        AppConfig.packageId = packageId;
        packageIdText = packageId + "";
        // 更新
        AssistSession.getInstance().setPackageId(getPackageId());
        // 应用
        if(offlineMode && !skipSpecialCourse) {
            EduPlatformApp.specialPackage = true;
            applyShareDefaults();
        }
    }

    /**
     * Overwrites shareUrl, shareImageUrl and shareTitle based on packageIdText; when no branch
     * matches, all three become empty strings.
     */
    public static void applyShareDefaults() {
        // 公务员
        if ("".equals(packageIdText) || "".equals(packageIdText)) {
            shareUrl = "http://buluo.qq.com/p/barindex.html?from=share&bid=238045";
            shareImageUrl = "http://images.example/platform//uploadfile/special_1442462501.24394.png";
            shareTitle = "公务员考试加油站 助你一考成公";
        }
        // 会计
        else if ("".equals(packageIdText) || "".equals(packageIdText)
                || "".equals(packageIdText) || "".equals(packageIdText)) {
            shareUrl = "http://buluo.qq.com/p/barindex.html?from=share&bid=236971";
            shareImageUrl = "http://images.example/platform//uploadfile/special_1442470317.62864.png";
            shareTitle = "会计考试-所有会计人的部落";
        }
        // 默认值
        else {
            shareUrl = "";
            shareImageUrl = "";
            shareTitle = "";
        }
    }
}
