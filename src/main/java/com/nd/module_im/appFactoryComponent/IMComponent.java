/*
 * Registers the IM component's pages and event handlers with the app framework, reads its
 * configured switches, and starts or stops IM as the user signs in and out. The constructor fills
 * mPages and mEvents. afterInit writes properties into IMComConfig, registers each event, sets the
 * service config and initializes _IMManager, then starts login at once if a user is already signed
 * in. startLogin hands the uid to LoginSuccessAction on an io thread. successLogin starts IM once
 * per uid, tracked in mStartedUid, and logout clears that uid and stops IM. Page requests go
 * through findPage to the CompPage_Base named in the uri, except the chat page.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_QrShow;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelNodes;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AcceptGroupInvitation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.notification.NotificationHelper;
import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.module_im.search_v2.search_widget_provider.IMSearchProviders;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * IM 组件 com.nd.social.im：页面、事件，以及登录后启动 IM
 */
public class IMComponent extends ComponentBase {

    private static final String TAG = "IMComponent";

    /** IM 连接状态变化，参数 state：0 断开，1 连接中，2 已连接 */
    public static final String EVENT_IM_CONNECT_STATE = "im_event_connect_state";
    /** 对 im_event_check_conversation_member_request 的回答 */
    public static final String EVENT_CHECK_CONVERSATION_MEMBER_RESPONSE = "im_event_check_conversation_member_response";
    /** 点击头像 */
    public static final String EVENT_CLICK_PORTRAIT = "im_event_click_portrait";
    /** 下订单（ERP） */
    public static final String EVENT_PLACE_ERP_ORDER = "im_event_place_erp_order";

    /**
     * Handled in goPage before the page map is consulted, since no CompPage_Base is registered
     * under this name.
     */
    private static final String PAGE_CHAT = "chat";

    /**
     * Maps page name to page; a later page with the same name replaces the earlier one.
     */
    private final Map<String, CompPage_Base> mPages = new HashMap<>();
    /**
     * Keyed by method name. receiveEvent looks up the name it is given here, and afterInit
     * registers each handler under that same method name.
     */
    private final Map<String, ReceiveEvent_Base> mEvents = new HashMap<>();
    /**
     * Posts UI work (the share opener and the offline notice) to the main thread, whatever thread
     * successLogin or notifyOffline runs on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The uid IM was started for, or 0 when stopped. It makes successLogin act once per uid and
     * logout act once per start.
     */
    private long mStartedUid;

    public IMComponent() {
        addPage(new CompPage_ChatList());
        addPage(new CompPage_GroupDetail());
        addPage(new CompPage_OrgTree());
        addPage(new CompPage_FriendList());
        addPage(new CompPage_GroupNotice());
        addPage(new CompPage_QrShow());
        addPage(new CompPage_SelNodes());
        addPage(new CompPage_SelOrg());
        addPage(new CompPage_Setting());

        addEvent(new ReceiveEvent_AcceptGroupInvitation());
        addEvent(new ReceiveEvent_CheckUidInConversation());
        addEvent(new ReceiveEvent_GetGroupMemberInfos());
        addEvent(new ReceiveEvent_ForwardFromOtherModule());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addPage(CompPage_Base page) {
        mPages.put(page.getPageName(), page);
    }

    private void addEvent(ReceiveEvent_Base event) {
        mEvents.put(event.getMethodName(), event);
    }

    @Override
    public void onInit() {
        // Publishes this instance through ComponentHolder.
        ComponentHolder.INSTANCE.setComponent(this);
    }

    @Override
    public void afterInit() {
        // Config is read first, so IMComConfig is set before IM can be started at the end of this
        // method.
        readConfig();

        for (ReceiveEvent_Base event : mEvents.values()) {
            // Each handler is registered under this component's id with its method name, which
            // receiveEvent later matches.
            AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(),
                    event.getMethodName(), event.isSync());
        }

        // IM 服务地址取自本组件的服务配置（G_app_service 的 im 块）
        EnvironmentConfig.setEnvinmentConfig(AppFactory.instance().getConfigManager().getServiceBean(getId()));
        // The service config is set first, then IM is initialized and its observer and listeners
        // are installed, all before startLogin below can start IM.
        _IMManager.instance.init(getContext());
        _IMManager.instance.addIMObserver(new IMStatusObserver(this));
        GroupFactory.setmIconChangeListener(new GroupIconChangeListener(this));
        EmotionErrorLogger.setErrorLogger(new EmotionErrorLoggerImpl(this));
        ((Application) getContext().getApplicationContext())
                .registerActivityLifecycleCallbacks(new LoginActivityWatcher(this));

        IMSearchProviders.register();

        // 已登录（自动登录）时直接启动 IM
        if (UCManager.getInstance().getCurrentUser() != null) {
            // Auto-login case: a user is already signed in when the component initializes.
            // loginInEvent covers later sign-ins.
            startLogin(UCManager.getInstance().getCurrentUserId());
        }
    }

    /**
     * 把组件配置的属性写入 IMComConfig
     */
    private void readConfig() {
        IMComConfig.setOrgTreeVisable(getPropertyBool("im_orgtree_visable", true));
        IMComConfig.setOrgSearchAvailable(getPropertyBool("im_search_orgtree", true));
        IMComConfig.setRecentMoreMenuVisable(getPropertyBool("im_recent_more_menu_visible", true));
        IMComConfig.setGroupMemberClickable(getPropertyBool("im_group_member_list_cell_click_enable", true));
        IMComConfig.setShowContactTabInRecentList(getPropertyBool("im_show_contact_tab", false));
        IMComConfig.setRecentContactRightBtnVisible(getPropertyBool("im_chatlist_top_btn_visible", true));
        IMComConfig.setOrgCodeVisable(getPropertyBool("im_org_code_visable", true));
        IMComConfig.setMessageVoiceRemind(getPropertyBool("im_message_voice_remind", false));
        IMComConfig.setMessageVibrateRemind(getPropertyBool("im_message_vibrate_remind", false));
        IMComConfig.setCloseFriend(getPropertyBool("im_close_friend", false));
        IMComConfig.setOrgIncrementEnable(getPropertyBool("im_org_increment_enable", true));
        IMComConfig.setFileAideVisible(getPropertyBool("im_aide_visable", false));
        // True when the flashchat component has a config bean, that is, when that component is
        // configured in the app.
        IMComConfig.setFlashChatEnable(AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.social.flashchat") != null);
        IMComConfig.setBugFeedBackName(getProperty("im_bug_feedback_name", ""));
        IMComConfig.setBugFeedBackUid(getProperty("im_bug_feedback_uid", ""));
        IMComConfig.setNormalNavSort(getProperty("im_nav_menu_sort", ""));
        IMComConfig.setContactTitleSort(getProperty("im_address_nav_sort", ""));
        // 组织树根下直属的人员（OrgTreePresenter 读 AppConfig.shouldShowUsers）
        AppConfig.setShowUsers(getPropertyBool("im_show_org_root_users", true));
    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        startLogin(UCManager.getInstance().getCurrentUserId());
    }

    private void startLogin(long uid) {
        // The work is subscribed on Schedulers.io(), so the caller's thread is not blocked.
        RxJavaUtils.safeSubscribe(Observable.create(new LoginSuccessAction(this, uid))
                .subscribeOn(Schedulers.io()));
    }

    /**
     * 登录成功：以该用户启动 IM；等待登录的分享随后打开
     */
    public void successLogin(long userId) {
        // Example: a second login for uid 1001 while mStartedUid is 1001 returns here, so IM is
        // not restarted. A uid of 0 or less (no user) also returns here.
        if (userId <= 0 || userId == mStartedUid) {
            return;
        }
        // Recorded before IM starts; logout relies on it being non-zero to stop IM.
        mStartedUid = userId;
        EmotionGlobalParams.init(getContext(), userId, AppFactory.instance().getEnvironment("env"),
                IMComConfig.hasSmileyMall());
        _IMManager.instance.setIMManager(userId, getContext());
        _IMManager.instance.startIM();
        NotificationHelper.INSTANCE.start(getContext());
        // A share that waited for login is opened on the main thread once IM has been started.
        if (ShareInSelectContactActivity.waitingForLogin) {
            mHandler.post(new ShareContactOpener(this));
        }
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        logout();
    }

    private void logout() {
        // Zero means IM was never started or is already stopped, so stopIM is not called twice.
        if (mStartedUid != 0) {
            mStartedUid = 0;
            NotificationHelper.INSTANCE.stop();
            _IMManager.instance.stopIM();
        }
    }

    /**
     * 被挤下线：停止 IM，在主线程提示并打开强制注销页面
     */
    public void notifyOffline(Context context) {
        logout();
        // Stops IM at once, then shows the notice through the main-thread handler.
        mHandler.post(new OfflineDialogRunnable(this));
    }

    public static void showOfflineDialog(Context context) {
        Toast.makeText(context, R.string.im_chat_force_offline, Toast.LENGTH_LONG).show();
        // Shows a long toast first, then navigates to the force-logout page uri from IMComConfig.
        AppFactory.instance().goPage(context, IMComConfig.getForceLogoutPageUri().getPageUrl());
    }

    public static void notifyImConnectState(Context context, int state) {
        // Example: state 2 (connected) sends the param {state: 2} under im_event_connect_state.
        trigger(context, EVENT_IM_CONNECT_STATE, "state", state);
    }

    public static void notifyUidInConversation(Context context, String conversationId, String uid, boolean isIn) {
        trigger(context, EVENT_CHECK_CONVERSATION_MEMBER_RESPONSE, "conversationId", conversationId, "uid", uid, "result", isIn);
    }

    public static void notifyClickPortrait(Context context, String uri) {
        trigger(context, EVENT_CLICK_PORTRAIT, "uid", uri);
    }

    public static void notifyPlaceErpOrder(Context context, String uid, String name, String content) {
        trigger(context, EVENT_PLACE_ERP_ORDER, "uid", uid, "name", name, "content", content);
    }

    /**
     * 发出本组件的事件，参数为键、值交替
     */
    private static void trigger(Context context, String event, Object... keyValues) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // Pairs each key with the value that follows it. A trailing key without a value is
        // dropped: three arguments give one pair, because at i=2 the test 3 < 3 fails. Keys must
        // be Strings, or the cast throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            param.put((String) keyValues[i], keyValues[i + 1]);
        }
        AppFactory.instance().triggerEvent(context, event, param);
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable table) {
        // eventName is matched against the method names the handlers were keyed by at
        // construction. Unknown names fall through to the base class.
        ReceiveEvent_Base event = mEvents.get(eventName);
        if (event != null) {
            return event.onRecieveEvent(context, table);
        }
        return super.receiveEvent(context, eventName, table);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        CompPage_Base page = findPage(pageUri);
        // Null for a missing page or for a page that keeps the default getPage.
        return page == null ? null : page.getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // 聊天页 chat?id=&type= ：由其他模块打开聊天
        if (pageUri != null && PAGE_CHAT.equals(pageUri.getPageName())) {
            ActivityUtil.gotoChatActivityFromOtherModule(context,
                    pageUri.getParam() == null ? new HashMap<String, String>() : pageUri.getParam());
            return;
        }
        CompPage_Base page = findPage(pageUri);
        if (page != null) {
            page.goPage(context, pageUri);
        } else {
            // Unknown or empty page names are only logged.
            Logger.w(TAG, "unknown page " + (pageUri == null ? null : pageUri.getPageUrl()));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        // Unknown pages are ignored, and the listener is not called.
        CompPage_Base page = findPage(pageUri);
        if (page != null) {
            page.goPageForResult(pageUri, iCallBackListener);
        }
    }

    private CompPage_Base findPage(PageUri pageUri) {
        // A null uri or an empty name maps to no page, so callers need to check only for null.
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return null;
        }
        return mPages.get(pageUri.getPageName());
    }

    @Override
    public void onDestroy() {
        // Stops IM if it was started, as on logout.
        logout();
    }
}
