/*
 * Turns an optional configuration bean into the service addresses the IM SDK uses and hands them
 * to each consumer. setEnvinmentConfig first overwrites the static defaults with any non-empty
 * property. It then pushes every current value into the friend, group, OA, agent, history, QR
 * login, CoreTools, meeting, language, config and transfer settings, and finally lets the plugin
 * manager read the same bean. Because the values live in static fields, an override from one call
 * survives later calls that omit that key, and a null bean simply republishes the current values.
 */
package nd.sdp.android.im.sdk;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUserCom;
import nd.sdp.android.im.plugin.PluginManager;
import nd.sdp.android.im.sdk.im.QrcodeLoginAddrUtils;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;

/**
 * 环境配置
 */
public final class EnvironmentConfig {
    /**
     * Public and mutable, so other code can read the LBS host and port directly; they change only
     * when the bean supplies a non-empty host or a port above zero.
     */
    public static String IM_LBS_HOST = "lbsim.example";
    public static int IM_LBS_HOST_PORT = 22200;

    /**
     * Defaults used when the bean is null or lacks the matching key; each is replaced only by a
     * non-empty property value.
     */
    private static String friendBaseUrl = "https://im-friend.example/v0.1";
    private static String groupBaseUrl = "https://im-group.example/v0.2";
    private static String entityGroupBaseUrl = "https://imcore.example/v0.2/api";
    private static String oaBaseUrl = "https://imoa.example/v1.8";
    private static String agentBaseUrl = "https://im-agent.example/v0.2/api";
    private static String historyMsgBaseUrl = "https://im-message-search.example/v2.0/";
    private static String qrcodeLoginBaseUrl = "https://qrcode.example/v2.0";
    private static String agentAvatarService = "product_content_im_agent_avata";
    private static String groupAvatarService = "im_group_file";
    private static String appMenuUrl = "https://im-tools.example/v0.1";
    private static String meetingUrl = "https://im-conference.example";
    private static String imConfigUrl = "https://im-config.example";
    private static String convFileUrl = "https://im-conv-file.example/v0.2";
    private static String chatService = "im_conversation_file";
    private static String groupFileService = "im_group_file";
    private static String groupFileUrl = "https://im-group-file.example/v0.2";
    private static String roleSystemH5Url = "http://im-h5-pages.debug.example";
    private static String levelH5Url = "http://im-group-grade.debug.example";
    /**
     * No default, so GroupFactory keeps its own recommend URL unless IM_RECOMMEND_GROUP_URL is
     * set.
     */
    private static String recommendGroupUrl = "";

    public EnvironmentConfig() {
        // Boolean.FALSE unboxes to false, so the Hack.class print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * config may be null: then no field changes, all current values are still published, and null
     * is passed on to initEnvironment.
     */
    public static void setEnvinmentConfig(@Nullable IConfigBean config) {
        if (config != null) {
            String lbsHost = config.getProperty("IM_LBS_HOST", null);
            // TextUtils.isEmpty treats null and "" alike, so a key set to an empty string never
            // clears a default.
            if (!TextUtils.isEmpty(lbsHost)) {
                IM_LBS_HOST = lbsHost;
            }
            // A missing key yields the default 0, which fails the port > 0 test; e.g.
            // IM_LBS_HOST_PORT of 0 or -5 leaves 22200, or an earlier override, in place.
            int port = config.getPropertyInt("IM_LBS_HOST_PORT", 0);
            if (port > 0) {
                IM_LBS_HOST_PORT = port;
            }

            String friendUrl = config.getProperty("FRIEND_URL", null);
            if (!TextUtils.isEmpty(friendUrl)) {
                friendBaseUrl = friendUrl;
            }

            String groupUrl = config.getProperty("GROUP_URL", null);
            if (!TextUtils.isEmpty(groupUrl)) {
                groupBaseUrl = groupUrl;
            }

            String entityGroupUrl = config.getProperty("ENTITY_GROUP_URL", null);
            if (!TextUtils.isEmpty(entityGroupUrl)) {
                entityGroupBaseUrl = entityGroupUrl;
            }

            // The PSP_URL key feeds oaBaseUrl, which later goes to OAComFactory.
            String pspUrl = config.getProperty("PSP_URL", null);
            if (!TextUtils.isEmpty(pspUrl)) {
                oaBaseUrl = pspUrl;
            }

            String agentUrl = config.getProperty("AGENT_URL", null);
            if (!TextUtils.isEmpty(agentUrl)) {
                agentBaseUrl = agentUrl;
            }

            String historyMsgUrl = config.getProperty("HISTORY_MSG_URL", null);
            if (!TextUtils.isEmpty(historyMsgUrl)) {
                historyMsgBaseUrl = historyMsgUrl;
            }

            String qrcodeLoginUrl = config.getProperty("QRCODE_LOGIN_URL", null);
            if (!TextUtils.isEmpty(qrcodeLoginUrl)) {
                qrcodeLoginBaseUrl = qrcodeLoginUrl;
            }

            String agentAvatarServ = config.getProperty("AGENT_AVATAR_SERVICE", null);
            if (!TextUtils.isEmpty(agentAvatarServ)) {
                agentAvatarService = agentAvatarServ;
            }

            String groupAvatarServ = config.getProperty("GROUP_AVATAR_SERVICE", null);
            if (!TextUtils.isEmpty(groupAvatarServ)) {
                groupAvatarService = groupAvatarServ;
            }


            // APP_MENU_URL ends up as the CoreTools address at the publishing step below.
            String appMenuUrlStr = config.getProperty("APP_MENU_URL", null);
            if (!TextUtils.isEmpty(appMenuUrlStr)) {
                appMenuUrl = appMenuUrlStr;
            }

            String meetingUrlStr = config.getProperty("MEETING_URL", null);
            if (!TextUtils.isEmpty(meetingUrlStr)) {
                meetingUrl = meetingUrlStr;
            }

            String imConfigUrlStr = config.getProperty("IM_CONFIG_URL", null);
            if (!TextUtils.isEmpty(imConfigUrlStr)) {
                imConfigUrl = imConfigUrlStr;
            }

            String convFileUrlStr = config.getProperty("IM_CONV_FILE_URL", null);
            if (!TextUtils.isEmpty(convFileUrlStr)) {
                convFileUrl = convFileUrlStr;
            }

            String chatServiceStr = config.getProperty("IM_CHAT_SERVICE", null);
            if (!TextUtils.isEmpty(chatServiceStr)) {
                chatService = chatServiceStr;
            }

            String groupFileUrlStr = config.getProperty("IM_GROUP_FILE_URL", null);
            if (!TextUtils.isEmpty(groupFileUrlStr)) {
                groupFileUrl = groupFileUrlStr;
            }

            String groupFileServiceStr = config.getProperty("IM_GROUP_FILE_SERVICE", null);
            if (!TextUtils.isEmpty(groupFileServiceStr)) {
                groupFileService = groupFileServiceStr;
            }

            String roleSystemH5UrlStr = config.getProperty("IM_GROUP_ROLE_SYSTEM_H5_URL", null);
            if (!TextUtils.isEmpty(roleSystemH5UrlStr)) {
                roleSystemH5Url = roleSystemH5UrlStr;
            }

            String levelH5UrlStr = config.getProperty("IM_GROUP_LEVEL_H5_URL", null);
            if (!TextUtils.isEmpty(levelH5UrlStr)) {
                levelH5Url = levelH5UrlStr;
            }

            String recommendGroupUrlStr = config.getProperty("IM_RECOMMEND_GROUP_URL", null);
            if (!TextUtils.isEmpty(recommendGroupUrlStr)) {
                recommendGroupUrl = recommendGroupUrlStr;
            }
        }

        // Runs whether or not config was null, so each consumer receives the current value on
        // every call, default or overridden.
        FriendFactory.setBaseUrl(friendBaseUrl);
        GroupFactory.setBaseUrlGroup(groupBaseUrl);
        GroupFactory.setBaseUrlEntityGroup(entityGroupBaseUrl);
        GroupFactory.setRoleSystemH5BaseUrl(roleSystemH5Url);
        GroupFactory.setLevelH5BaseUrl(levelH5Url);
        // Guarded because recommendGroupUrl has no default; while it is empty, setRecommendBaseUrl
        // is not called at all.
        if (!TextUtils.isEmpty(recommendGroupUrl)) {
            GroupFactory.setRecommendBaseUrl(recommendGroupUrl);
        }
        OAComFactory.setBaseUrl(oaBaseUrl);
        // agentBaseUrl is used twice: as the agent service base here and as the language resource
        // base a few lines down.
        AgentUserCom.setBaseUrl(agentBaseUrl);
        AgentUserCom.setAgentAvatarService(agentAvatarService);
        GroupFactory.setGroupAvatarService(groupAvatarService);
        HistoryMsgAddrUtils.setHistoryMsgService(historyMsgBaseUrl);
        QrcodeLoginAddrUtils.setBaseUrl(qrcodeLoginBaseUrl);
        CoreTools.setCoreToolsUrl(appMenuUrl);
        CNFService.setMeetingAddr(meetingUrl);
        LanguageManager.getInstance().setResourceDaoBaseUrl(agentBaseUrl);
        ImConfigAddr.setService(imConfigUrl);
        // Conversation files and group files each get a service name plus a transmit URL, from
        // IM_CHAT_SERVICE/IM_CONV_FILE_URL and IM_GROUP_FILE_SERVICE/IM_GROUP_FILE_URL.
        TransmitConfig.setServiceName(chatService);
        TransmitConfig.setTransmitUrl(convFileUrl);
        GroupFileTransmitConfig.setServiceName(groupFileService);
        GroupFileTransmitConfig.setTransmitUrl(groupFileUrl);

        // The plugin manager may be null, in which case plugin setup is skipped for this call.
        PluginManager pluginManager = IMSDKInstanceHolder.INSTANCE.getPluginManager();

        if (null != pluginManager) {
            // Called after every address above is published, with the same raw bean, so plugins
            // read their own keys from it.
            pluginManager.initEnvironment(config);
        }
    }
}
