package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.android.smartcan.ox.OXUCManager;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.sdp.uc.ui.activity.UcChooseIdentityActivity;
import com.nd.sdp.uc.ui.activity.UcCompleteInfoActivity;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.ui.activity.UcModifyPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcSettingAccountSecurityActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcJsInterface;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.selfimageloader.CsSelfImageLoader;

import java.util.List;
import java.util.Map;

public class UcComponent extends ComponentBase {

    private static final String TAG = "UcComponent";

    //业务方第三方登录页面地址
    private String mThirdLoginPage;
    //第三方登录信息
    private List<Map<String, Object>> mThirdLoginInfoList;

    /**
     * Construction does no setup; environment, URLs, event registrations and the image loader are
     * all configured later in afterInit.
     */
    public UcComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Left empty; every initialization step of this component runs in afterInit and
     * afterInitByAsyn.
     */
    @Override
    public void onInit() {

    }

    /**
     * setEnv runs first, so UCManager and CsManager get their environment and base URLs before the
     * org name and guest flag are pushed in. mThirdLoginPage is then seeded from the login page's
     * login_uri property, which is empty when absent, and a later set_login_page event may replace
     * it.
     */
    @Override
    public void afterInit() {
        Logger.d(TAG, "afterInit begin");
        // Besides choosing the environment, this also initializes CsManager, which onDestroy later
        // tears down.
        setEnv();
        Logger.d(TAG, "setEnv end");
        setOrgName();
        setGuestMode();

        //获取业务方第三方登录页面信息
        mThirdLoginPage = MapHelper.getStringValueByKey(UcComponentUtils.getPropertiesFromLoginPage(), "login_uri", "");

        //第三方平台微信登录回调事件
        AppFactory.instance().registerEvent(getContext(), "on_wechat_login", getId(),
                "on_wechat_login", true);
        //登录业务方显示第三方登录页面入口事件
        AppFactory.instance().registerEvent(getContext(), "set_login_page", getId(),
                "set_login_page", true);
        //业务方第三方登录页面点击登录按钮事件
        AppFactory.instance().registerEvent(getContext(), "thirdparty_login_finish", getId(),
                "thirdparty_login_finish", true);
        //交换第三方平台授权凭证回调事件
        AppFactory.instance().registerEvent(getContext(), "exchange_thirdparty_token_done", getId(),
                "exchange_thirdparty_token_done", true);


        //生态云相关
        String vOrg = getProperty("v_org", "");
        // With v_org configured, the VORG manager is initialized, may get a UCVORGBaseUrl
        // override, is switched to login-on-VORG, and im_return_select_org is routed to
        // doImReturnSelectOrg. With v_org empty, none of this runs and that event is never
        // registered.
        if (!TextUtils.isEmpty(vOrg)) {
            VORGManager.getInstance().initVORGManager(vOrg);

            //com_nd_sdp_uc的 ConfigManger
            IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
            // The override is applied only when the service config exists and its UCVORGBaseUrl is
            // non-empty; otherwise the VORG manager keeps whatever base URL it already had.
            if (serviceBean != null) {
                String vorgUcBaseUrl = serviceBean.getProperty("UCVORGBaseUrl", "");
                Logger.d(TAG, "vorgUcBaseUrl=" + vorgUcBaseUrl);
                if (!TextUtils.isEmpty(vorgUcBaseUrl)) {
                    VORGManager.getInstance().setBaseUrl(vorgUcBaseUrl);
                }
            }
            VORGManager.getInstance().setLoginOnVORG(true);

            //IM返回选择组织事件
            AppFactory.instance().registerEvent(getContext(), "im_return_select_org", getId(),
                    "doImReturnSelectOrg", true);
        }

        //OX相关
        if (getPropertyBool("is_india", false)) {
            // OX setup is gated by is_india alone and is independent of the v_org block above, so
            // both can be active at once.
            OXUCManager.getInstance().init();
            //OX com_nd_sdp_uc的 ConfigManger
            IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
            if (serviceBean != null) {
                String oxBaseUrl = serviceBean.getProperty("OXUCBaseUrl", "");
                Logger.d(TAG, "oxUcBaseUrl=" + oxBaseUrl);
                if (!TextUtils.isEmpty(oxBaseUrl)) {
                    OXUCManager.getInstance().setBaseUrl(oxBaseUrl);
                }
            }
        }

        // These two event names, like the earlier third-party ones, match branches inside
        // receiveEvent, which is where they are handled.
        AppFactory.instance().registerEvent(getContext(), "third_login_info", getId(),
                "third_login_info", true);
        AppFactory.instance().registerEvent(getContext(), "show_wechat_login_dialog", getId(),
                "show_wechat_login_dialog", true);

        //启动页触发UC登录事件
        AppFactory.instance().registerEvent(getContext(), "uc_start_page_login", getId(),
                "doEventUcStartPageLogin", true);

        //为指定UC ID的用户设置为登录用户
        AppFactory.instance().registerEvent(getContext(), "uc_set_current_user", getId(),
                "doEventUcSetCurrentUser", true);

        //打开头像（receiveEvent 中处理）
        AppFactory.instance().registerEvent(getContext(), "changeAvatar", getId(),
                "changeAvatar", true);

        //图片加载器初始化
        Logger.d(TAG, "CsSelfImageLoader start");
        // Initializes the image loader with the component context at the end of afterInit, after
        // all event registrations.
        CsSelfImageLoader.getInstance().init(getContext());
        Logger.d(TAG, "CsSelfImageLoader end");
    }

    /**
     * Registers two objects with the AppFactory JS bridge through
     * event_register_appfactory_jsbridge. Each table carries the object under key_js_object and
     * the script-side name under key_js_name, here sdp.uc and then sdp.network.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        MapScriptable table = new MapScriptable();
        table.put("key_js_object", new UcJsInterface());
        table.put("key_js_name", "sdp.uc");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "event_register_appfactory_jsbridge",
                table);

        //联网JS对象
        table = new MapScriptable();
        // The table was replaced with a new instance just before this, so the second trigger
        // carries only the sdp.network pair and the table already sent is not changed.
        table.put("key_js_object", new NetworkJsInterface());
        table.put("key_js_name", "sdp.network");
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "event_register_appfactory_jsbridge", table);
    }
    
    /**
     * Pairs with CsManager.initialize in setEnv; nothing else is released here.
     */
    @Override
    public void onDestroy() {
        LogHandler.i(TAG, "----------------- onDestroy -----------------");
        CsManager.onDestroy();
    }

    /**
     * Dispatches on the event name through one else-if chain. No branch returns its own result:
     * every path, matched or not, ends in super.receiveEvent, whose value is returned. Most
     * branches match names case-insensitively; changeAvatar is matched case-sensitively.
     */
    @Override
    protected MapScriptable receiveEvent(final Context context, String eventName,
                                         MapScriptable table) {
        boolean isContextActivity = context != null && context instanceof Activity;
        boolean isParamNull = table == null;
        LogHandler.i(TAG, "UC 组件 receiveEvent, methodName=" + eventName + " isContextActivity== " + isContextActivity
                + " isParamNull " + isParamNull);

        // changeAvatar is handled only for an Activity context with a non-null table. Otherwise
        // the event falls through the remaining name checks, none of which match, so only the
        // superclass sees it.
        if ("changeAvatar".equals(eventName) && isContextActivity && !isParamNull) {
            // uid wins over id. For example, with uid absent and id 42, strId stays "42"; with uid
            // 7 and id 42, strId becomes "7".
            String strUid = table.get("uid") == null ? "" : table.get("uid") + "";
            String strId = table.get("id") + "";
            if (TextUtils.isEmpty(strUid)) {
                LogHandler.i(TAG, "receiveEvent, the uid is =" + strUid);
            } else {
                strId = strUid;
            }
            LogHandler.i(TAG, "receiveEvent, the wantUid is =" + strId);

            if (!TextUtils.isEmpty(strId)) {
                Intent intent = new Intent();
                intent.setClassName(context, AvatarHandlerActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("uid", strId);
                context.startActivity(intent);
            }
        } else if ("on_wechat_login".equalsIgnoreCase(eventName)) {
            if (table != null) {
                String loginResult = (String) table.get("login_result");
                LogHandler.i(TAG, "loginResult = " + loginResult);

                //关闭第三方登录弹框
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG"));
                LogHandler.d(TAG, "send local broadcast to dismiss login dialog");

                // On success, the org name and auto-login flag are saved before afterLogin runs.
                // The listener then reports the login and broadcasts the finish action so
                // UcLoginActivity closes.
                if ("success".equals(loginResult)) {
                    //保存组织名
                    PreferencesConfig.getInstance(context).setOrgName(getProperty("org"));
                    //保存自动登录开关
                    PreferencesConfig.getInstance(context).setAutoLogin(true);

                    // The VORG current uid is set only when v_org is configured, mirroring the
                    // gate used in afterInit.
                    if (!TextUtils.isEmpty(getProperty("v_org", ""))) {
                        //生态云设置当前用户
                        VORGManager.getInstance().setCurrentUid(UCManager.getInstance().getCurrentUser().getUser().getUid());
                    }

                    //登录成功
                    UcComponentUtils.afterLogin(context, new OnAfterLoginListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onAfterLogin(Context context) {
                            //发送登录成功事件
                            EventAnalyzeUtil.sendLoginEvent(context, UCManager.getInstance().getCurrentUser());

                            //发送关闭UCLoginActivity广播
                            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            LogHandler.d(TAG, "send local broadcast to finish UcLoginActivity");
                        }
                    });

                } else if ("canceled".equals(loginResult)) {
                    LogHandler.e(TAG, "wechat login canceled");
                } else if ("failed".equals(loginResult)) {
                    LogHandler.e(TAG, "wechat login failed");

                    // Failed results may carry no exception, in which case no toast is shown at
                    // all.
                    AccountException ex = (AccountException) table.get("exception");
                    if (ex != null) {
                        // An error code equal to the string "16" gets the dedicated not-installed
                        // message; any other code is shown through
                        // UcComponentUtils.getErrorMessage.
                        if (Integer.toString(16).equals(ex.getCode().getCode())) {
                            LogHandler.e(TAG, "apk not installed");
                            GlobalToast.showToast(getContext(), getContext().getString(R.string
                                    .uc_component_apk_not_installed), Toast
                                    .LENGTH_SHORT);
                        } else {
                            GlobalToast.showToast(getContext(), UcComponentUtils.getErrorMessage(getContext(), ex), Toast
                                    .LENGTH_SHORT);
                        }
                    }
                }
            }
        } else if ("set_login_page".equalsIgnoreCase(eventName)) {
            // Only a non-empty String under page replaces mThirdLoginPage. A null table, a
            // non-String value or an empty string leaves the previous page in place and only logs
            // an error.
            if (table != null) {
                Object obj = table.get("page");
                LogHandler.i(TAG, "page = " + obj);
                if (obj instanceof String && !TextUtils.isEmpty(obj.toString())) {
                    mThirdLoginPage = obj.toString();
                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录跳转页面信息");
                }
            } else {
                LogHandler.e(TAG, "set_login_page param is null!!!");
            }
        } else if ("thirdparty_login_finish".equalsIgnoreCase(eventName)) {
            // All four values must be non-empty Strings; if any one is missing or of another type,
            // no login is attempted and only an error is logged.
            if (table != null) {
                Object openId = table.get("open_id");
                Object appId = table.get("app_id");
                Object sourcePlat = table.get("source_plat");
                Object thirdAccessToken = table.get("third_access_token");

                if (openId instanceof String && !TextUtils.isEmpty(openId.toString()) &&
                        appId instanceof String && !TextUtils.isEmpty(appId.toString()) &&
                        sourcePlat instanceof String && !TextUtils.isEmpty(sourcePlat.toString()) &&
                        thirdAccessToken instanceof String && !TextUtils.isEmpty(thirdAccessToken.toString())) {
                    final String orgName = getProperty("org", "");
                    // org_node_id falls back to -1 when the property is missing or cannot be
                    // parsed as a long.
                    long orgNodeId = StringUtils.parseStringToLong(getComponentConfigBean().getProperty("org_node_id", ""), -1);
                    // Every callback outcome triggers exchange_thirdparty_token_done. This
                    // component registered that event itself, so the result comes back into
                    // receiveEvent as well as reaching whoever else listens.
                    UCManager.getInstance().loginThirdPlatform(orgName, orgNodeId, openId.toString(), appId.toString(), sourcePlat.toString(), thirdAccessToken.toString(), new LoginCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(CurrentUser currentUser) {
                            LogHandler.i(TAG, "third login success");

                            //保存组织名
                            PreferencesConfig.getInstance(UcComponent.this.getContext()).setOrgName(orgName);
                            //保存自动登录开关
                            PreferencesConfig.getInstance(UcComponent.this.getContext()).setAutoLogin(true);

                            if (!TextUtils.isEmpty(UcComponent.this.getProperty("v_org", ""))) {
                                //生态云设置当前用户
                                VORGManager.getInstance().setCurrentUid(currentUser.getUser().getUid());
                            }

                            //Service关闭登录业务方第三方登录页面，进行登录成功流程
                            MapScriptable mapScriptable = new MapScriptable();
                            // goPage names the third_login_success URI, which getPage handles by
                            // running afterLogin and returning null.
                            mapScriptable.put("result", true);
                            mapScriptable.put("goPage", "cmp://com.nd.sdp.uc_component/third_login_success");
                            // context is the final parameter of receiveEvent, captured so the
                            // callback can trigger the event after the login call returns.
                            AppFactory.instance().triggerEvent(context, "exchange_thirdparty_token_done", mapScriptable);
                        }

                        @Override
                        public void onCanceled() {
                            LogHandler.i(TAG, "third login canceled");

                            //Service关闭登录业务方第三方登录页面，留在登录页面
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put("result", false);
                            mapScriptable.put("exception", "canceled");
                            AppFactory.instance().triggerEvent(context, "exchange_thirdparty_token_done",
                                    mapScriptable);
                        }

                        @Override
                        public void onFailed(AccountException accountException) {
                            LogHandler.i(TAG, "third login failed");

                            //Service关闭登录业务方第三方登录页面，留在登录页面
                            MapScriptable mapScriptable = new MapScriptable();
                            mapScriptable.put("result", false);
                            // Failures report the account error message inside the exception text,
                            // while cancellation uses the fixed text canceled.
                            mapScriptable.put("exception", "AccountException : " +  accountException.getErrorMessage());
                            AppFactory.instance().triggerEvent(context, "exchange_thirdparty_token_done",
                                    mapScriptable);
                        }
                    });

                } else {
                    LogHandler.e(TAG, "参数类型异常或内容为空，无法获取业务方第三方登录信息");
                }
            } else {
                LogHandler.e(TAG, "thirdparty_login_finish param is null!!!");
            }
        } else if ("exchange_thirdparty_token_done".equalsIgnoreCase(eventName)) {
            //登录页面的配置
            IConfigBean iConfigBean = AppFactory.instance().getConfigManager().
                    getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
            // The follow-up login steps run only when the login page config exists, defines
            // take_over_login_url_android, and the event reports success.
            if (iConfigBean != null) {
                //登录页面的兜底URL
                String takeOverLoginUrlAndroid = iConfigBean.getProperty
                        ("take_over_login_url_android", "");

                // result is turned into text before parsing. Boolean true gives "true" and passes;
                // false gives "false", and a missing key gives "null", so both fail and nothing
                // runs.
                if (!(TextUtils.isEmpty(takeOverLoginUrlAndroid)) && table != null &&
                        Boolean.valueOf(String.valueOf(table.get("result")))) {
                    // Here the listener only reports the login event, unlike the WeChat branch,
                    // which also closes UcLoginActivity.
                    UcComponentUtils.afterLogin(context, new OnAfterLoginListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onAfterLogin(Context context) {
                            //发送登录成功事件
                            EventAnalyzeUtil.sendLoginEvent(context, UCManager.getInstance().
                                    getCurrentUser());
                        }
                    });
                }
            }
        } else if ("third_login_info".equalsIgnoreCase(eventName)) {
            // The list is stored as given, replacing any earlier one; a null table leaves the
            // previous list unchanged.
            if (table != null) {
                mThirdLoginInfoList = (List<Map<String, Object>>) table.get("third_login_info");
            }
        } else if ("show_wechat_login_dialog".equalsIgnoreCase(eventName)) {

            //显示Cmp自有第三方平台登录弹框
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG"));
            // Only a local broadcast is sent; whichever screen registered for the show action
            // opens the dialog.
            LogHandler.d(TAG, "send local broadcast to show login dialog");

        }
        // Every event, handled above or not, is also passed to the base class, and its result is
        // what the caller receives.
        return super.receiveEvent(context, eventName, table);
    }

    /**
     * Resolution is left to getPage. When getPage returns null, because it handled the URI itself
     * (auto-login, guest skip, logout, third-party page) or did not recognise it, no activity is
     * started here.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        Log.w("appPerformance", " begin UcComponent  goPage ");
        if (pageUri != null) {
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
            PageWrapper pageWrapper = getPage(context, pageUri);
            if (pageWrapper != null) {
                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // For the avatar page, the page sequence segment of the URI is passed as the uid,
                // and the URL-decoded cache parameter is added only when non-empty.
                if (pageWrapper.getClassName().equals(AvatarHandlerActivity.class.getName())) {
                    intent.putExtra("uid", pageUri.getPageSeq());
                    String cache = pageUri.getParamHaveURLDecoder("cache");
                    if(!TextUtils.isEmpty(cache)){
                        intent.putExtra("cache",cache);
                    }
                    LogHandler.d(TAG, "uid = " + pageUri.getPageSeq());
                } else if (pageWrapper.getClassName().equals(UcLoginActivity.class.getName())) {
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        intent.putExtra("is_show_password", Boolean.valueOf(param.get("is_show_password")));

                        //该参数用于退出登录按钮触发的登录页面跳转
                        String event = param.get("event");
                        // The task is cleared only outside guest mode, and only when the URI
                        // carries event=uc_on_logout.
                        if (!isGuestMode() && TextUtils.equals(event, "uc_on_logout")) {
                            //登录页面以前不能再打开，登录不成功，点击返回键直接退出APP
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    }
                } else if (pageWrapper.getClassName().equals(UcModifyPasswordActivity.class.getName())) {
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        // A missing is_initialization_password parameter becomes false.
                        intent.putExtra("is_initialization_password", Boolean.valueOf(param.get("is_initialization_password")));
                    }
                } else if (pageWrapper.getClassName().equals(UcCompleteInfoActivity.class.getName())) {
                    // complete_info is always set for this page, while is_send_event is added only
                    // when the URI has parameters.
                    intent.putExtra("complete_info", "complete_info");
                    Map<String, String> param = pageUri.getParam();
                    if (param != null && param.size() > 0) {
                        intent.putExtra("is_send_event", Boolean.valueOf(param.get("is_send_event")));
                    }
                }
                LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                context.startActivity(intent);
                Log.w("appPerformance", " end UcComponent  goPage ");
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
            if (pageUri.getProtocol().equals("cmp")) {
                if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/login")) {//进入应用登录页的时候
                    DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_begin", System.currentTimeMillis() + "");
                    LogHandler.d(TAG, "getPage, login");
                    // A saved current user lets the login page be skipped when the org check below
                    // allows it.
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        Log.w("appPerformance", "  UcComponent  自动登录开始 ");
                        LogHandler.d(TAG, "already login");
                        //已保存的组织名
                        String oldOrgName = PreferencesConfig.getInstance(getContext()).getOrgName();
                        String newOrgName = getProperty("org", "");
                        String vOrgName = getProperty("v_org", "");
                        // Skips login when the org property is empty, when v_org is set, or when
                        // the saved org equals the configured one. For example, saved orgA,
                        // configured orgB and no v_org falls through to the guest and login checks
                        // below.
                        if ((TextUtils.isEmpty(newOrgName) || !TextUtils.isEmpty(vOrgName)
                                || StringUtils.equals(oldOrgName, newOrgName))) {

                            LogHandler.d(TAG, "same organization, skip the login page");
                            // After afterLogin, the listener moves on only in guest mode. It reads
                            // open_guest_mode through the component looked up by id, not through
                            // this instance.
                            UcComponentUtils.afterLogin(context, new OnAfterLoginListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onAfterLogin(Context context) {
                                    //游客模式下跳转下一页面
                                    if (AppFactory.instance().getComponent("com.nd.sdp.uc_component").
                                            getComponentConfigBean().getPropertyBool("open_guest_mode", false)) {
                                        UcComponentUtils.goToNextPage(context);
                                    }
                                }
                            });
                            // Incremental org sync polling starts only on this auto-login path;
                            // the logout branch stops it.
                            if (getPropertyBool("use_increment_organization", false)) {
                                PollingUtils.startPollingService(context, OrgSyncService.class);
                            }
                            // Returning null tells goPage not to start any activity, because
                            // afterLogin has taken over navigation.
                            return null;
                        } else {
                            LogHandler.d(TAG, "user organization :" + oldOrgName + " property organization :" + newOrgName);
                        }
                    }
                    // In guest mode the login page is skipped by default. A URI parameter
                    // open_guest_mode=false shows it anyway, while an absent parameter keeps the
                    // skip.
                    if (isGuestMode()) {
                        Map<String, String> param = pageUri.getParam();
                        boolean ownerGuestMode = true;
                        if (param != null && param.size() > 0) {
                            if (param.containsKey("open_guest_mode")) {
                                ownerGuestMode = Boolean.valueOf(param.get("open_guest_mode"));
                            }
                        }
                        if (ownerGuestMode) {
                            LogHandler.d(TAG, "guest mode, skip the login page");
                            UcComponentUtils.goToNextPage(context);
                            return null;
                        }
                    }

                    // A configured third-party login page replaces the built-in UcLoginActivity
                    // entirely; this is checked only after the auto-login and guest skips.
                    if (!TextUtils.isEmpty(mThirdLoginPage)) {
                        //业务方第三方登录页面不为空，跳转
                        LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + context + ", url = " + mThirdLoginPage);

                        AppFactory.instance().goPage(context, mThirdLoginPage);

                        return null;
                    }

                    return new PageWrapper(UcLoginActivity.class.getName());
                } else if ("cmp://com.nd.sdp.uc_component/logout".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, logout");
                    logout(context);

                    if (getPropertyBool("use_increment_organization", false)) {
                        PollingUtils.stopPollingService(context, OrgSyncService.class);
                    }
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/avatar")) {
                    LogHandler.d(TAG, "getPage, avatar");
                    return new PageWrapper(AvatarHandlerActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/modify_password")) {
                    LogHandler.d(TAG, "getPage, modify password");
                    return new PageWrapper(UcModifyPasswordActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/choose_identity")) {
                    LogHandler.d(TAG, "getPage, choose identity");
                    return new PageWrapper(UcChooseIdentityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/complete_info")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcCompleteInfoActivity.class.getName());
                } else if ("cmp://com.nd.sdp.uc_component/third_login_success".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, third login success");

                    UcComponentUtils.afterLogin(context, null);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/account_security")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcSettingAccountSecurityActivity.class.getName());
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.uc_component/update_mobile")) {
                    LogHandler.d(TAG, "getPage, complete info");
                    return new PageWrapper(UcUpdateMobileActivity.class.getName());
                }
            }
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
    
    /**
     * Forces the UC logout first, then turns off auto-login so the next launch shows the login
     * page, then broadcasts the logout event.
     */
    @Deprecated
    public void logout(Context context) {
        UCManager.getInstance().logoutForce();
        //保存自动登录开关
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
        UcComponentUtils.sendLogoutEvent(getContext());
    }

    /**
     * 设置环境
     */
    private void setEnv() {
        // Maps the host environment onto UC and content-service environments. FORMAL and
        // FORMAL_FOR_RELEASE both get Product, and any value not listed falls to PreProduct.
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        LogHandler.d(TAG, "env = " + env);

        Logger.d(TAG, "CsManager.initialize() start");
        // CsManager is initialized before the setAllCsSDK call in the switch configures it.
        CsManager.initialize();
        Logger.d(TAG, "CsManager.initialize() end");

        switch (env) {
            case FORMAL:
                UCManager.getInstance().setUcEnv(UCEnv.Product);
                UCManager.getInstance().setCsEnv(UCEnv.Product);

                CsManager.setAllCsSDKForFORMAL();
                break;
            case FORMAL_FOR_RELEASE:
                UCManager.getInstance().setUcEnv(UCEnv.Product);
                UCManager.getInstance().setCsEnv(UCEnv.Product);

                CsManager.setAllCsSDKForFORMAL();
                break;
            case AWS:
                UCManager.getInstance().setUcEnv(UCEnv.AWS);
                UCManager.getInstance().setCsEnv(UCEnv.AWS);

                CsManager.setAllCsSDKForAWS();
                break;
            case Party_Home:
                UCManager.getInstance().setUcEnv(UCEnv.PartyHome);
                UCManager.getInstance().setCsEnv(UCEnv.PartyHome);

                CsManager.setAllCsSDKForPartyHome();
                break;
            default:
                UCManager.getInstance().setUcEnv(UCEnv.PreProduct);
                UCManager.getInstance().setCsEnv(UCEnv.PreProduct);

                CsManager.setAllCsSDKForPreFORMAL();
                break;
        }

        //com_nd_sdp_uc的 ConfigManger
        IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean(getId());
        // Each URL from the service config is applied only when non-empty. An empty or missing
        // value leaves the setting chosen by the environment switch untouched.
        if (serviceBean != null) {
            String ucBaseUrl = serviceBean.getProperty("UCBaseUrl", "");
            Logger.d(TAG, "ucBaseUrl=" + ucBaseUrl);
            if (!TextUtils.isEmpty(ucBaseUrl)) {
                UCManager.getInstance().setBaseUrl(ucBaseUrl);
            }

            String csSessionUrl = serviceBean.getProperty("CSSessionUrl", "");
            Logger.d(TAG, "csSessionUrl=" + csSessionUrl);
            if (!TextUtils.isEmpty(csSessionUrl)) {
                UCManager.getInstance().setCSSessionUrl(csSessionUrl);
            }

            String contentBaseUrl = serviceBean.getProperty("ContentBaseUrl", "");
            Logger.d(TAG, "contentBaseUrl=" + contentBaseUrl);
            if (!TextUtils.isEmpty(contentBaseUrl)) {
                // ContentBaseUrl feeds both UCManager's CS base URL and CsManager, keeping the two
                // in step.
                UCManager.getInstance().setCSBaseUrl(contentBaseUrl);

                CsManager.setContentBaseUrl(contentBaseUrl);
            }

            String contentDownBaseUrl = serviceBean.getProperty("ContentDownBaseUrl", "");
            Logger.d(TAG, "contentDownBaseUrl=" + contentDownBaseUrl);
            if (!TextUtils.isEmpty(contentDownBaseUrl)) {
                CsManager.setContentDownBaseUrl(contentDownBaseUrl);
            }
        }
    }

    /**
     * 设置组织名
     */
    private void setOrgName() {
        // A missing org property sets an empty org name in UCManager.
        String orgName =  getProperty("org", "");
        UCManager.getInstance().setOrgName(orgName);
    }

    /**
     * 是否开启游客模式
     * @return boolean
     */
    private boolean isGuestMode() {
        // Read from the component properties on every call, so getPage and goPage see the same
        // value that setGuestMode passed to UCManager.
        return getPropertyBool("open_guest_mode", false);
    }

    /**
     * 设置是否开启游客模式
     */
    private void setGuestMode() {
        UCManager.getInstance().setGuestMode(isGuestMode());
    }

    /**
     * Passes the organization picked in IM to the login screen in two ways: a local broadcast with
     * org_name and org_full_name, and UcLoginActivity's static setters. Any exception, such as a
     * missing table or a value that is not an Organization, is only logged, and nothing after the
     * failing step runs.
     */
    public MapScriptable doImReturnSelectOrg(Context context, MapScriptable table) {
        Logger.d(TAG, "start doImReturnSelectOrg, table=" + table);

        try {
            Organization organization = (Organization) table.get("org");

            // getOrgFullName returns an empty string for a null organization, but the getOrgName
            // calls below still need a non-null one.
            String orgFullName = getOrgFullName(organization);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
            intent.putExtra("org_name", organization.getOrgName());
            intent.putExtra("org_full_name", orgFullName);
            localBroadcastManager.sendBroadcast(intent);

            UcLoginActivity.setChooseOrgName(organization.getOrgName());
            UcLoginActivity.setChooseOrgFullName(orgFullName);

        } catch (Exception e) {
            Logger.e(TAG, "doImReturnSelectOrg:" + e.getMessage());
        }

        return null;
    }

    /**
     * Opens UcLoginActivity directly, without getPage's auto-login, guest-mode or third-party-page
     * checks. NEW_TASK lets this start from a non-Activity context.
     */
    public MapScriptable doEventUcStartPageLogin(Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcStartPageLogin, table=" + table);

        try {
            Intent intent = new Intent(context, UcLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "doEventUcStartPageLogin:" + e.getMessage());
        }

        return null;
    }

    /**
     * 获取机构全称
     *
     * @return 机构全称，org 为 null 时返回空字符串
     */
    private static String getOrgFullName(Organization org) {
        if (org == null) {
            return "";
        }

        String orgFullName = MapHelper.getStringValueByKey(org.getAdditionalProperties(), "org_full_name", "");
        if (TextUtils.isEmpty(orgFullName)) {
            orgFullName = MapHelper.getStringValueByKey(org.getOrgExinfo(), "org_full_name", "");
        }

        return orgFullName;
    }

    /**
     * 供组件内部使用
     *
     * @return List
     */
    public List<Map<String, Object>> getThirdLoginInfoList() {
        return mThirdLoginInfoList;
    }


    /**
     * The uid is read as text and parsed with a default of 0. Values below 1, such as "abc" or
     * "0", start no work and send no result event. A valid uid is handled on the network executor,
     * so this returns null before the switch completes.
     */
    public MapScriptable doEventUcSetCurrentUser(final Context context, MapScriptable table) {
        Logger.d(TAG, "start doEventUcSetCurrentUser, table=" + table);

        String uidStr = String.valueOf(table.get("uid"));
        Logger.d(TAG, "uid=" + uidStr);
        final long uid = StringUtils.parseStringToLong(uidStr, 0);

        if (uid >= 1) {
            new AsyncTask<Void, Void, Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // setCurrentUser runs first, and the logout, success-result and login
                        // events follow only if it returns. If an AccountException is thrown in
                        // this block, a false result event is sent instead.
                        UCManager.getInstance().setCurrentUser(uid);
                        UcComponentUtils.sendLogoutEvent(context, true);
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, true);
                        UcComponentUtils.sendLoginEvent(context);
                    } catch (AccountException e) {
                        Logger.e(TAG, "doEventUcSetCurrentUser:" + e.getMessage());
                        UcComponentUtils.sendSetCurrentUserResultEvent(context, false);
                    }

                    return null;
                }

            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }

        // This is logged as soon as the background task is queued, not when the user switch
        // finishes.
        Logger.d(TAG, "end doEventUcSetCurrentUser");
        return null;
    }
}
