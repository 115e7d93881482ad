/*
 * Holds process-wide IM feature switches in static fields that other code sets and reads through
 * paired static setters and getters. Nothing here persists them, so each new process starts again
 * from the field initializers. A second group of checks asks AppFactory whether a component with a
 * given key is registered, so their answers depend on the components present at call time rather
 * than on stored state. getForceLogoutPageUri fills in a default page when none is usable, and
 * isUseGroupLevelFunction returns an Observable from GroupManager instead of a plain value.
 */
package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.group.GroupManager;
import rx.Observable;

public final class IMComConfig {
    /**
     * Switches initialized to true are on by default; booleans with no initializer start false and
     * PageUri or String fields with none start null, per Java field defaults.
     */
    private static boolean sOrgTreeVisable = true;
    private static boolean sOrgSearchAvailable = true;
    private static boolean sRecentAllReadVisable = true;
    private static boolean sFileAideVisible;
    private static boolean sFlashChatEnable;
    private static boolean sRecentMoreMenuVisable = true;
    private static boolean sGroupMemberClickable = true;
    private static boolean sSupportMsgBurn;
    private static boolean sSupportBurnMsgGroup;
    private static boolean sSupportGroupPayJoinEnable;
    /**
     * Both stay null until set, and their getters return null rather than an empty string in that
     * case.
     */
    private static String sBugFeedBackName;
    private static String sBugFeedBackUid;
    private static boolean sShowContactTabInRecentList;
    private static boolean sRecentContactRightBtnVisible = true;
    /**
     * Null unless set, and getAddFriendPage returns it with no fallback, unlike the force-logout
     * page.
     */
    private static PageUri sAddFriendPage;
    /**
     * Read through getForceLogoutPageUri, which replaces it with a default page when it is null or
     * has an empty page URL.
     */
    private static PageUri sForceLogoutPageUri;
    private static boolean sOrgCodeVisable = true;
    private static boolean sSearchUserFromWholeVOrg;
    /**
     * Both meeting pages start null; the matching availability checks report false for null or for
     * a page with an empty URL.
     */
    private static PageUri mImCreateMettingPage = null;
    private static PageUri mImJoinMettingPage = null;

    private static boolean sMessageVoiceRemind = false;
    private static boolean sMessageVibrateRemind = false;

    private static boolean sUseAdvancedGroupVerification;

    /**
     * The sort strings start empty rather than null, so reads before any setter return an empty
     * string.
     */
    private static String sNormalNavSort = "";
    private static String sRectTitleSort = "";
    private static String sContactTitleSort = "";
    private static boolean sCloseFriend = false;
    /**
     * Starts true, unlike most boolean switches without an explicit initializer.
     */
    private static boolean sIncrementEnable = true;


    /**
     * All state and methods are static, so an instance carries nothing and callers use the class
     * directly.
     */
    public IMComConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setOrgTreeVisable(boolean flag) {
        sOrgTreeVisable = flag;
    }

    public static boolean getOrgTreeVisable() {
        return sOrgTreeVisable;
    }

    public static boolean isOrgSearchAvailable() {
        return sOrgSearchAvailable;
    }

    public static void setOrgSearchAvailable(boolean orgSearchAvailable) {
        sOrgSearchAvailable = orgSearchAvailable;
    }

    /**
     * True only when VORGManager reports a non-empty virtual organization name; a null or empty
     * name gives false.
     */
    public static boolean getVOrgListVisible() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    /**
     * A null or empty key returns false without querying AppFactory; otherwise the result is true
     * exactly when AppFactory returns a component for the key. Nothing is cached, so each call
     * reflects the components registered at that moment.
     */
    public static boolean isComponentAvailable(String componentKey) {
        if (TextUtils.isEmpty(componentKey)) {
            return false;
        }
        return AppFactory.instance().getComponent(componentKey) != null;
    }

    /**
     * 二维码
     */
    public static boolean isQrCodeAvailable() {
        // The key must match the registered component key exactly; a key with no component reads
        // as unavailable, not as an error.
        return isComponentAvailable("com.nd.social.qr-code");
    }

    /**
     * 网盘
     */
    public static boolean isNetDiskAvailable() {
        return isComponentAvailable("com.nd.social.netdisk");
    }

    /**
     * 论坛
     */
    public static boolean isHasGroupForum() {
        return isComponentAvailable("com.nd.social.forum");
    }

    /**
     * ERP
     */
    public static boolean isERPAvaiable() {
        return isComponentAvailable("com.nd.social.ERP");
    }

    /**
     * 待办
     */
    public static boolean isTodoAvaiable() {
        return isComponentAvailable("com.nd.sdp.component.todolist");
    }

    /**
     * 收藏
     */
    public static boolean isCollectionAvailable() {
        return isComponentAvailable("com.nd.social.collection");
    }

    /**
     * 活动
     */
    public static boolean isActAvailable() {
        return isComponentAvailable("com.nd.social.activity");
    }

    /**
     * 红包
     */
    public static boolean isActRedenvelope() {
        return isComponentAvailable("com.nd.social.redenvelope");
    }

    /**
     * 群广告
     */
    public static boolean isGroupAdAvailable() {
        return isComponentAvailable("com.nd.social.group-advertise");
    }

    /**
     * 应用列表
     */
    public static boolean isAppListAvailable() {
        return isComponentAvailable("com.nd.social.appbox");
    }

    /**
     * 支付
     */
    public static boolean isPaymentAvailable() {
        return isComponentAvailable("com.nd.sdp.component.payment");
    }

    /**
     * 分享
     */
    public static boolean isShareAvailable() {
        return isComponentAvailable("com.nd.social.socialShare");
    }

    public static void setRecentAllReadVisable(boolean flag) {
        sRecentAllReadVisable = flag;
    }

    public static boolean getRecentAllReadVisable() {
        return sRecentAllReadVisable;
    }

    public static void setRecentMoreMenuVisable(boolean flag) {
        sRecentMoreMenuVisable = flag;
    }

    public static boolean getRecentMoreMenuVisable() {
        return sRecentMoreMenuVisable;
    }

    public static void setGroupMemberClickable(boolean clickable) {
        sGroupMemberClickable = clickable;
    }

    public static boolean getGroupMemberClickable() {
        return sGroupMemberClickable;
    }

    /**
     * 是否有表情商城
     * @return true:有
     */
    public static boolean hasSmileyMall() {
        // Same lookup as isComponentAvailable without its empty-key guard, which a fixed non-empty
        // key does not need.
        return AppFactory.instance().getComponent("com.nd.social.emotionmall") != null;
    }

    public static void setBugFeedBackName(String bugFeedbackName) {
        sBugFeedBackName = bugFeedbackName;
    }

    public static String getBugFeedBackName() {
        return sBugFeedBackName;
    }

    public static void setBugFeedBackUid(String bugFeedbackUid) {
        sBugFeedBackUid = bugFeedbackUid;
    }

    public static String getBugFeedBackUid() {
        return sBugFeedBackUid;
    }

    public static void setShowContactTabInRecentList(boolean showTab) {
        sShowContactTabInRecentList = showTab;
    }

    public static boolean getShowContactTabInRecentList() {
        return sShowContactTabInRecentList;
    }

    /*
    * 修改顶部显示开关
    * */
    public static void setRecentContactRightBtnVisible(boolean visible) {
        sRecentContactRightBtnVisible = visible;
    }

    public static boolean getRecentContactRightBtnVisible() {
        return sRecentContactRightBtnVisible;
    }

    public static void setForceLogoutPageUri(PageUri pageUri) {
        sForceLogoutPageUri = pageUri;
    }

    /**
     * The fallback applies to a null field and to a set PageUri whose page URL is empty.
     */
    public static PageUri getForceLogoutPageUri() {
        /*
         * 未设置时使用缺省的用户中心注销页面
         */
        if (sForceLogoutPageUri == null || TextUtils.isEmpty(sForceLogoutPageUri.getPageUrl())) {
            // The default is stored back into the field, so later reads return this same instance.
            // Example: after setForceLogoutPageUri with an empty page URL, the next read
            // overwrites it with the default.
            sForceLogoutPageUri = new PageUri("cmp://com.nd.sdp.uc_component/logout");
        }
        return sForceLogoutPageUri;
    }

    /**
     * 是否组织显示机构代码
     */
    public static boolean isOrgCodeVisable() {
        return sOrgCodeVisable;
    }

    /**
     * 设置是否组织显示机构代码
     *
     * @param sOrgCodeVisable 是否显示
     */
    public static void setOrgCodeVisable(boolean sOrgCodeVisable) {
        IMComConfig.sOrgCodeVisable = sOrgCodeVisable;
    }

    /**
     * 发起会议（视频会议）
     *
     * @param mImCreateMettingPage 跳转参数
     */
    public static void setImCreateMettingPage(PageUri mImCreateMettingPage) {
        IMComConfig.mImCreateMettingPage = mImCreateMettingPage;
    }

    /**
     * 获取发起会议（视频会议）跳转参数
     *
     * @return PageUrl
     */
    public static PageUri getImCreateMettingPage() {
        return mImCreateMettingPage;
    }

    /**
     * 发起会议（视频会议）是否匹配参数
     */
    public static boolean isImCreateMettingPageAvailable() {
        // A non-null page whose getPageUrl() is empty still yields false.
        return mImCreateMettingPage != null && !TextUtils.isEmpty(mImCreateMettingPage.getPageUrl());
    }

    /**
     * 加入会议（视频会议）
     *
     * @param mImJoinMettingPage 跳转参数
     */
    public static void setImJoinMettingPage(PageUri mImJoinMettingPage) {
        IMComConfig.mImJoinMettingPage = mImJoinMettingPage;
    }

    /**
     * 加入会议（视频会议）跳转参数
     *
     * @return PageUrl
     */
    public static PageUri getImJoinMettingPage() {
        return mImJoinMettingPage;
    }

    /**
     * 加入会议（视频会议）是否匹配参数
     */
    public static boolean isImJoinMettingPageAvailable() {
        // Same rule as the create-meeting check: null or an empty page URL gives false.
        return mImJoinMettingPage != null && !TextUtils.isEmpty(mImJoinMettingPage.getPageUrl());

    }

    /**
     * 设置 语音提醒 模式
     */
    public static void setMessageVoiceRemind(boolean mode) {
        sMessageVoiceRemind = mode;
    }

    /**
     * 设置 振动提醒 模式
     */
    public static void setMessageVibrateRemind(boolean mode) {
        sMessageVibrateRemind = mode;
    }

    /**
     * Starts false, so voice reminders are off until setMessageVoiceRemind(true) runs.
     */
    public static boolean getMessageVoiceRemind() {
        return sMessageVoiceRemind;
    }

    /**
     * Starts false, so vibrate reminders are off until setMessageVibrateRemind(true) runs.
     */
    public static boolean getMessageVibrateRemind() {
        return sMessageVibrateRemind;
    }

    public static String getNormalNavSort() {
        return sNormalNavSort;
    }

    public static void setNormalNavSort(String normalNavSort) {
        sNormalNavSort = normalNavSort;
    }

    public static boolean isCloseFriend() {
        return sCloseFriend;
    }

    public static void setCloseFriend(boolean closeFriend) {
        sCloseFriend = closeFriend;
    }

    public static void setOrgIncrementEnable(boolean orgIncrementEnable) {
        sIncrementEnable = orgIncrementEnable;
    }

    /**
     * Returns true until a caller disables it, since the field starts true.
     */
    public static boolean getOrgIncrementEnable() {
        return sIncrementEnable;
    }

    public static String getRectTitleSort() {
        return sRectTitleSort;
    }

    public static void setRectTitleSort(String rectTitleSort) {
        sRectTitleSort = rectTitleSort;
    }

    public static String getContactTitleSort() {
        return sContactTitleSort;
    }

    public static void setContactTitleSort(String contactTitleSort) {
        sContactTitleSort = contactTitleSort;
    }

    /*
    * 文件助手默认不展示
    * */
    public static boolean isFileAideVisible() {
        return sFileAideVisible;
    }

    public static void setFileAideVisible(boolean fileAideVisible) {
        sFileAideVisible = fileAideVisible;
    }

    //消息阅后即焚
    public static void setSupportMsgBurn(boolean enabled) {
        sSupportMsgBurn = enabled;
    }

    public static boolean isSupportMsgBurn() {
        return sSupportMsgBurn;
    }

    //群组阅后即焚
    public static boolean isSupportBurnMsgGroup() {
        return sSupportBurnMsgGroup;
    }

    public static void setSupportBurnMsgGroup(boolean supportBurnMsgGroup) {
        sSupportBurnMsgGroup = supportBurnMsgGroup;
    }

    public static boolean isSupportGroupPayJoinEnable() {
        return sSupportGroupPayJoinEnable;
    }

    public static void setSupportGroupPayJoinEnable(boolean supportGroupPayJoinEnable) {
        sSupportGroupPayJoinEnable = supportGroupPayJoinEnable;
    }

    public static PageUri getAddFriendPage() {
        return sAddFriendPage;
    }

    public static void setAddFriendPage(PageUri addFriendPage) {
        sAddFriendPage = addFriendPage;
    }

    /**
     * 是否在整个虚拟组织中搜索用户
     */
    public static boolean isSearchUserFromWholeVOrg() {
        return sSearchUserFromWholeVOrg;
    }

    public static void setSearchUserFromWholeVOrg(boolean searchUserFromWholeVOrg) {
        sSearchUserFromWholeVOrg = searchUserFromWholeVOrg;
    }

    public static void setUseAdvancedGroupVerification(boolean useAdvancedGroupVerification) {
        sUseAdvancedGroupVerification = useAdvancedGroupVerification;
    }

    public static boolean isUseAdvancedGroupVerification() {
        return sUseAdvancedGroupVerification;
    }

    /**
     * Not a stored switch: each call hands back GroupManager's Observable, so the caller must
     * subscribe to get the answer and nothing is cached here.
     */
    public static Observable<Boolean> isUseGroupLevelFunction() {
        return GroupManager.getInstance().isLevelFunctionEnable();
    }

    public static boolean isFlashChatEnable() {
        return sFlashChatEnable;
    }

    public static void setFlashChatEnable(boolean flashChatEnable) {
        sFlashChatEnable = flashChatEnable;
    }
}
