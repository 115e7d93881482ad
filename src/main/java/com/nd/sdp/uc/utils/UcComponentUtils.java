/*
 * Static helpers for the user-center login component: they read the login page config, turn
 * account failures into localized strings, and drive what happens after login. afterLogin passes
 * the current user id to the app factory. Whether skin loading then succeeds or fails, it calls
 * skipLoginPage, which fires the login event, may start the organization polling service, and
 * navigates to the success page unless guest mode is on. The data-analytics flag is static state
 * shared by useDataAnalytics, which sets it, and sentDataAnalyticsEvent, which reads it. The other
 * helpers cover unit conversion, email parsing, network checks, tip coloring and reading org nodes
 * from the current user's extra info.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.nd.android.skin.callback.SkinLoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.sdp.uc.UcComponent;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Code;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.extend.OrgSyncService;
import com.nd.smartcan.accountclient.extend.PollingUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class UcComponentUtils {
    private UcComponentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "UcComponentUtils";
    /**
     * Starts true, so analytics events are sent even before useDataAnalytics runs.
     * useDataAnalytics overwrites it from the component property is_use_data_analytics, and the
     * last call wins.
     */
    private static boolean mIsUseDataAnalytics = true;

    @Deprecated
    public static Map<String, Object> getPropertiesFromLoginPage() {
        Map<String, Object> oData = new HashMap<String, Object>();

        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (null == configBean) {
            Logger.i(TAG, "AppFactory.instance().getConfigManager().getPageConfigBean(UcComponentConst.URI_LOGIN) = null");
        } else {
            oData.put("user_name", configBean.getProperty("user_name", ""));
            oData.put("password", configBean.getProperty("password", ""));
            oData.put("auto_login", configBean.getPropertyBool("auto_login", true));
            oData.put("account_hint", configBean.getProperty("account_hint", ""));
            oData.put("psw_hint", configBean.getProperty("psw_hint", ""));
            oData.put("logo", configBean.getProperty("logo", ""));
            oData.put("open_register_account", configBean.getPropertyBool("open_register_account", false));
            oData.put("open_need_complete_userinfo", configBean.getPropertyBool("open_need_complete_userinfo", false));
            oData.put("open_forget_password", configBean.getPropertyBool("open_forget_password", false));
            oData.put("open_third_login", configBean.getPropertyBool("open_third_login", false));
            oData.put("open_third_login_text", configBean.getPropertyBool("open_third_login_text", false));
            oData.put("show_choose_org", configBean.getPropertyBool("show_choose_org", false));
            oData.put("on_reset_password_button_click", configBean.getProperty("on_reset_password_button_click", ""));
            oData.put("on_account_register_button_click", configBean.getProperty("on_account_register_button_click", ""));
            oData.put("show_password_switch", configBean.getPropertyBool("show_password_switch", false));
            oData.put("show_user_agreement", configBean.getPropertyBool("show_user_agreement", false));
            oData.put("user_agreement_url", configBean.getProperty("user_agreement_url", ""));
            oData.put("customer_service_phone", configBean.getProperty("customer_service_phone", ""));
            oData.put("login_success_page", configBean.getProperty("login_success_page", ""));
            oData.put("uc_is_landscape", configBean.getPropertyBool("uc_is_landscape", false));
            oData.put("take_over_login_url_android", configBean.getProperty("take_over_login_url_android", ""));
            oData.put("take_over_app_key_android", configBean.getProperty("take_over_app_key_android", ""));
            oData.put("take_over_app_secret_android", configBean.getProperty("take_over_app_secret_android", ""));
            oData.put("login_uri", configBean.getProperty("login_uri", ""));
            oData.put("email_suffix_list", configBean.getProperty("email_suffix_list",""));
            oData.put("email_host_list",configBean.getProperty("email_host_list", ""));
            oData.put("open_register_account_by_email", configBean.getPropertyBool("open_register_account_by_email", false));
        }
        return oData;
    }


    /**
     * Returns the raw config bean for the same login URI; it can be null, so callers must check
     * it.
     */
    public static IConfigBean getLoginPageConfig(){
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
    }


    /**
     * e must not be null. A missing error info counts as a network failure and is checked before
     * any code. Otherwise the code is compared with the two Code constants first, then by its
     * string form for the account-locked and invalid identify-code cases. Any other code keeps the
     * generic login-failed text set on the first line.
     */
    public static String getErrorMessage(final Context context, final AccountException e) {
        String errorMessage = context.getString(R.string.uc_component_login_fail_chs);
        if (null == e.getErrorInfo()) {
            errorMessage = context.getString(R.string.uc_component_network_unavailable);
        } else if (Code.ACCOUNT_NOT_EXIST.equals(e.getCode())) {
            errorMessage = context.getString(R.string.uc_component_account_not_exist);
        } else if (Code.PASSWORD_NOT_CORRECT.equals(e.getCode())) {
            errorMessage = context.getString(R.string.uc_component_password_not_correct);
        } else if ("UC/ACCOUNT_LOCKED".equals(e.getCode().getCode())) {
            errorMessage = context.getString(R.string.uc_component_login_failed_too_many_times);
        } else if ("UC/IDENTIFY_CODE_INVALID".equals(e.getCode().getCode())) {
            errorMessage = context.getString(R.string.uc_component_identify_code_invalid);
        }
        return errorMessage;
    }

    /**
     * A null context returns before any event is fired. The login event goes out before
     * navigation, so its listeners have already run when the page changes. With open_guest_mode
     * true, no page change happens here and the caller stays where it is.
     */
    public static void skipLoginPage(Context context) {
        if (context == null) {
            return;
        }
        sendLoginEvent(context);
        //如果开启了增量组织同步，启动轮询服务
        boolean useIncrementOrganization = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean().getPropertyBool("use_increment_organization", false);
        if (useIncrementOrganization) {
            // The service is started with the application context rather than with the context
            // passed in.
            PollingUtils.startPollingService(context.getApplicationContext(), OrgSyncService.class);
        }
        boolean bSkip = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean().getPropertyBool("open_guest_mode", false);
        if (!bSkip) {
            goToNextPage(context);
        }
    }

    /**
     * Builds one payload holding the current user id and the guest-mode flag, and delivers that
     * same map twice: first as the synchronous uc_on_login_success app event, then directly to the
     * system event component.
     */
    public static void sendLoginEvent(Context context){
        MapScriptable<String, Object> oData = new MapScriptable<>();
        oData.put("uid", UCManager.getInstance().getCurrentUserId());
        boolean bOpenGuestMode = AppFactory.instance().getComponent("com.nd.sdp.uc_component").getComponentConfigBean().getPropertyBool("open_guest_mode", false);
        oData.put("open_guest_mode", bOpenGuestMode);
        // 通知登录事件
        LogHandler.d(TAG, "uc登录成功事件消息开始-------------------------------------");
        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息开始 " );

        AppFactory.instance().triggerEventSync(context
                , "uc_on_login_success"
                , oData);
        Log.w("appPerformance", "  UcComponent  end uc登录成功事件消息同步 " );

        LogHandler.d(TAG, "uc登录成功事件消息同步-------------------------------------");

        //同步调用系统事件消息接口，提前后台数据获取时间。
        ((SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID")).sentLoginEvent(context,oData);
        LogHandler.d(TAG, "uc登录成功事件消息（和基类方法loginInEvent均）结束-------------------------------------");
        Log.w("appPerformance", "  UcComponent  uc登录成功事件消息（和基类方法loginInEvent均）结束 " );
    }

    public static void sendLogoutEvent(Context context) {
        // Default form that does not add the __wait_done flag.
        sendLogoutEvent(context, false);
    }

    public static void sendLogoutEvent(Context context, boolean bWaitDone) {
        LogHandler.d(TAG, "send logout success event");

        MapScriptable<String, Object> oData = new MapScriptable<>();
        oData.put("success", "true");
        // __wait_done is added only when bWaitDone is true, so in the default case the key is
        // absent, not false. The same map then goes to the app-level uc_on_logout event and
        // afterwards to the system event component.
        if (bWaitDone) {
            oData.put("__wait_done", bWaitDone);
        }
        // 通知登出事件
        AppFactory.instance().triggerEventSync(context
                , "uc_on_logout"
                , oData);
        //同步调用系统事件消息接口，提前后台数据清空时间。
        ((SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID")).sentLogOutEvent(context, oData);
    }

    /**
     * 登录后，需要一些操作
     */
    public static void afterLogin(final Context context, final OnAfterLoginListener loginListener) {
        // Captured before the factory call; both callbacks subtract it to report how long skin
        // loading took, in milliseconds.
        long myStartTime1=System.currentTimeMillis();
        Logger.i(TAG, "AppFactory.instance().afterLogin start");
        // Success and failure are handled the same way, so navigation and the caller's listener go
        // ahead whichever callback fires, even when skin loading fails. The listener runs after
        // skipLoginPage, that is, after the login event and any navigation.
        AppFactory.instance().afterLogin(UCManager.getInstance().getCurrentUserId(), new SkinLoaderListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                long myEndTime=System.currentTimeMillis();
                long totalTime=myEndTime-myStartTime1;
                Logger.i(TAG, "AppFactory.instance().afterLogin success 处理时间:" + totalTime + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------"+totalTime);
                // Sends the elapsed time as a string; a start of 1000 and an end of 1250 give
                // "250".
                DataCollection.stopMethodTracing(context,
                        "appFactoryPerformance",
                        "app_life_timeskin_loader",
                        totalTime+ "");
                skipLoginPage(context);
                if(loginListener != null) {
                    loginListener.onAfterLogin(context);
                }
            }

            @Override
            public void onFailed() {
                long myEndTime=System.currentTimeMillis();
                long totalTime=myEndTime-myStartTime1;
                Logger.i(TAG, "AppFactory.instance().afterLogin failed 处理时间:" + totalTime + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------"+totalTime);
                DataCollection.stopMethodTracing(context,
                        "appFactoryPerformance",
                        "app_life_timeskin_loader",
                        totalTime+ "");
                skipLoginPage(context);
                if(loginListener != null) {
                    loginListener.onAfterLogin(context);
                }
            }
        });

    }

    /**
     * Reports whether setting the current user worked. Unlike sendLogoutEvent, where it is
     * optional, __wait_done is always set to true here.
     */
    public static void sendSetCurrentUserResultEvent(final Context context, boolean result) {
        LogHandler.d(TAG, "sendSetCurrentUserResultEvent");
        // 发送设置当前用户结果事件
        MapScriptable<String, Object> oData = new MapScriptable<String, Object>();
        oData.put("result", result);
        oData.put("__wait_done", true);
        AppFactory.instance().triggerEventSync(context
                , "uc_set_current_user_result"
                , oData);
    }

    /**
     * 登录成功,跳转首页
     */
    public static void goToNextPage(Context context) {
        // The empty default selects the built-in main tab page below when the login page config is
        // missing or has no login_success_page.
        String loginSuccessPage = "";

        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if (null != configBean) {
            loginSuccessPage = configBean.getProperty("login_success_page", "");
        }

        // Records the current epoch time as the end mark of the login-to-page trace before
        // navigating.
        DataCollection.stopMethodTracing(context,
                "appFactoryPerformance",
                "app_life_timegopage_uc_end",
                System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(loginSuccessPage)) {
            AppFactory.instance().goPage(context, loginSuccessPage);
            LogHandler.d(TAG,"登录成功, goPage 至配置的页面 是跳转到main 增加是否游客模式, login_success_page = " + loginSuccessPage);
        } else {
            AppFactory.instance().goPage(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=tab");
            LogHandler.d(TAG,"登录成功, goPage 至默认 maincomponent 主页面");
        }
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. On any IOException, including a
     * missing file, it logs and returns null rather than a partial array, because bytes is
     * assigned only after the read loop ends.
     */
    @Deprecated
    public static byte[] getBytes(File file) {
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream(1000);
            try {
                byte[] buffer = new byte[1000];
                int n = 0;
                while (-1 != (n = inputStream.read(buffer))) {
                    output.write(buffer, 0, n);
                }
                bytes = output.toByteArray();
            } finally {
                output.close();
            }
        } catch (IOException e) {
            Logger.w(TAG, "getBytes:" + e.getMessage());
        } finally {
            // inputStream stays null if opening failed, so only a stream that was opened gets
            // closed. A failure while closing is logged and does not discard bytes already read.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.w(TAG, "getBytes:" + e.getMessage());
                }
            }
        }
        return bytes;
    }

    /**
     * Built from the local time with a quoted IMG literal and a 24-hour clock. A time of 14:05:09
     * gives IMG_<yyyyMMdd>_140509.jpg, so two calls within the same second return the same name.
     */
    public static String getImageFileName() {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Converts dp to px using the screen density and truncates toward zero. 10dp at density 1.5
     * gives 15, and 3dp at density 1.5 gives 4 (4.5 truncated).
     */
    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }


    /***
     * 得到sp字体值
     *
     * @param c
     * @param id
     * @return
     */
    public static float getDiminesSpValue(Context c, int id) {
        float value = c.getResources().getDimension(id);

        // getDimension returns px, so the result is in sp:
        // 32px with scaledDensity 2 gives 16.
        return getDiminesOriginalValue(c, TypedValue.COMPLEX_UNIT_SP, value);
    }

    /***
     * 获取dimens中的值，可根据type转换不同类型到px,mm,in,dp,sp
     *
     * @param context
     * @param type
     *            {@link TypedValue#COMPLEX_UNIT_PX},
     *            {@link TypedValue#COMPLEX_UNIT_DIP},
     *            {@link TypedValue#COMPLEX_UNIT_SP},
     *            {@link TypedValue#COMPLEX_UNIT_PT},
     *            {@link TypedValue#COMPLEX_UNIT_IN},
     *            {@link TypedValue#COMPLEX_UNIT_MM}.
     * @param value
     * @return
     */
    public static float getDiminesOriginalValue(Context context, int type,
                                                float value) {
        // Stays 0 for any type not listed below, so an unknown unit returns 0 rather than the
        // input value.
        float rtv = 0;

        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        switch (type) {
            case TypedValue.COMPLEX_UNIT_PX:
                rtv = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                // 160 px at density 2 gives 80 dp.
                rtv = value / dm.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                rtv = value / dm.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                // A point is 1/72 inch and only the horizontal dpi is used: 320 px at xdpi 160 is
                // 2 inches, which gives 144 pt.
                rtv = value / dm.xdpi * 72;
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                rtv = value / dm.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                // Divides by pixels per millimetre: xdpi 254 is 10 px/mm, so 100 px gives 10 mm.
                rtv = value / (dm.xdpi * (1.0f / 25.4f));
                break;
        }

        return rtv;
    }

    /**
     * 判断网络是否正常
     *
     * @param context
     * @return
     */
    public static boolean JudgeNetWorkStatus(Context context) {
        // A null context reports no network. Only the active network is consulted, and only
        // through isAvailable, not isConnected.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        }

        return false;
    }

    /**
     * Colors the last colorTextLength characters with the skin orange. text must be non-null, and
     * colorTextLength must lie between 0 and the text length; a 20-character text with 11 colors
     * indices 9 to 19.
     */
    public static SpannableStringBuilder processTip(Context context, String text, int colorTextLength) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.skin_uc_component_orange));
        ssb.setSpan(fcs, text.length() - colorTextLength, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder processTip(Context context, String text) {
        // Colors the last 11 characters.
        return processTip(context, text, 11);
    }


    public static boolean isChinese(String str) {
        return false;
    }


    /**
     * 使用数据分析组件，需要在使用数据分析组件之前调用useDataAnalytics方法
     *
     * @param context
     * @param operateName
     * @param operateParam
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        // With the flag off, the event is dropped silently. The event is sent asynchronously with
        // triggerEvent, and any exception is caught and logged, so analytics failures do not reach
        // the caller.
        if (mIsUseDataAnalytics) {
            try {
                MapScriptable<String, Object> OperateParamMap = new MapScriptable<>();
                OperateParamMap.put("operate_name", operateName);
                OperateParamMap.put("operate_param", operateParam);
                AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", OperateParamMap);
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
        }

    }

    /**
     * 使用数据分析组件，需要在使用数据分析组件之前调用useDataAnalytics方法，来查询配置文件中的配置项is_use_data_analytics是否为打开状态 ，默认打开
     *
     * @param context
     */
    public static void useDataAnalytics(Context context) {
        // A null context is only logged; execution continues, and the null is passed on to the
        // event call below.
        if (null == context) {
            Logger.w(TAG, "参数为空");
        }
        try {
            // The cast and the property read are inside the try, so a missing component or one of
            // another type leaves the flag at its previous value and only logs a warning.
            UcComponent mUcComponent = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            mIsUseDataAnalytics = mUcComponent.getPropertyBool("is_use_data_analytics", true);
            if (mIsUseDataAnalytics) {
                sentDataAnalyticsEvent(context, "openActivityDurationTrack", false);
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * Returns null, not an empty list, when there is no current user, no user info, an empty org
     * extra map, no node_items ArrayList, or an AccountException. An empty list results only when
     * every entry is null or fails to parse.
     */
    public static List<OrgNode> getNodeItems() {
        List<OrgNode> nodeItems = null;

        ArrayList orinodeItems = null;
        CurrentUser currentUser = null;
        try {
            currentUser = UCManager.getInstance().getCurrentUser();
            if(currentUser == null){
                return nodeItems;
            }
            Object nodeItem = null;
            User user = currentUser.getUserInfo(true);

            if(user == null){
                return nodeItems;
            }

            Map<String, Object> orgEx = user.getOrgExInfo();

            if (null == orgEx || orgEx.size() <= 0) {
                return nodeItems;
            }

            String key = "node_items";

            if(orgEx.containsKey(key)){
                nodeItem = orgEx.get(key);
                if (nodeItem != null && (nodeItem instanceof ArrayList)) {
                    orinodeItems = (ArrayList) nodeItem;
                }
            }
        } catch (AccountException e) {
            e.printStackTrace();
        }
        /**
         * 		[
         * 		{
         * 			"node_id":"0",
         * 			"node_name":"0",
         * 			"node_full_name":"0",
         * 		},
         */
        if (orinodeItems == null || orinodeItems.isEmpty()) {
            return nodeItems;
        }
        nodeItems  = new ArrayList<OrgNode>();
        for (Object obj : orinodeItems) {
            if(obj == null){
                continue;
            }
            // Each entry is expected to be a LinkedHashMap whose node_id, node_name and
            // node_full_name are String values.
            LinkedHashMap item = (LinkedHashMap)obj;
            // Errors in this block, such as a non-numeric or missing node_id or a value that is
            // not a String, are logged and drop only this entry; the other entries are kept.
            try {
                String node_id = (String) item.get("node_id");
                String node_name = (String)item.get("node_name");
                String node_full_name = (String)item.get("node_full_name");
                OrgNode node = new OrgNode();
                node.setNodeId(Long.valueOf(node_id));
                node.setNodeName(node_name);
                node.setNodeFullName(node_full_name);
                nodeItems.add(node);
            } catch (Exception e) {
                e.printStackTrace();
                LogHandler.e("UcComponentUtils","从用户信息获取nodeitems发生异常，请确认服务端数据是否有误");
            }
        }

        return nodeItems;
    }

    /***
     * 获取用户nodeId
     * @return
     */
    public static long getNodeId() {
        // Returns 0 when there is no current user, no user info, or no node_id entry, or when
        // fetching the user info throws.
        long nodeId = 0;
        if(UCManager.getInstance().getCurrentUser() != null){
            try {
                User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                if(user != null) {
                    Map<String,Object> map = user.getOrgExInfo();
                    nodeId = MapHelper.getLongValueByKey(map, "node_id", 0);
                }
            } catch (AccountException e) {
                Logger.w(TAG, "getNodeId:" + e.getMessage());
            }
        }
        return nodeId;
    }

    private final static Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$");
    /**
     * 邮箱合法判断
     *
     * @param mail 输入的邮箱
     */
    public static boolean isValidEmail(String mail) {

        // A null mail throws NullPointerException from matcher, so callers must pass a non-null
        // string.
        return EMAIL_PATTERN.matcher(mail).matches();


    }

    /**
     * 邮箱网址提取
     *
     * @param emailAddress 输入的邮箱地址
     */
    public static String getEmailHost(String emailAddress){
        String emailHost = "";
        // Returns an empty string for null or empty input. Otherwise the text after the first @,
        // or the whole input if there is no @, is compared case-insensitively with each entry of
        // the comma-separated email_suffix_list, and the entry at the same index in
        // email_host_list becomes the host. Entries are not trimmed, and if a suffix appears
        // twice, the last match wins.
        String emailSuffix = getSuffixFormEmail(emailAddress);
        if(!TextUtils.isEmpty(emailSuffix)) {

            String emailSuffixList = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_suffix_list", "");
            String emailHostList = MapHelper.getStringValueByKey(getPropertiesFromLoginPage(), "email_host_list", "");
            if(!TextUtils.isEmpty(emailSuffixList) && !TextUtils.isEmpty(emailHostList)) {
                List<String> suffixs = Arrays.asList(emailSuffixList.split(","));
                List<String> hosts = Arrays.asList(emailHostList.split(","));

                // The two lists are paired by position, so when their counts differ the lookup is
                // skipped entirely and the generated host below is used.
                if (suffixs.size() == hosts.size()) {
                    for(int i = 0; i < suffixs.size(); i++) {
                        if(emailSuffix.equalsIgnoreCase(suffixs.get(i))) {
                            emailHost = hosts.get(i);
                        }
                    }
                }else {
                    Logger.w(TAG,"邮件后缀列表和邮件主页列表数量不一致，请检查配置");
                }
            }
            if(TextUtils.isEmpty(emailHost)) {
                emailHost = "http://mail." + emailSuffix;
            }
        }
        return emailHost;
    }

    private static String getSuffixFormEmail(String emailAddress){
        String emailSuffix = emailAddress;
        if(!TextUtils.isEmpty(emailAddress)) {
            int index = emailAddress.indexOf("@");
            if(index >= 0) {
                emailSuffix = emailAddress.substring(index + 1, emailAddress.length());
            }
        }
        return emailSuffix;
    }
}
