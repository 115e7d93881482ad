package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.res.Configuration;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Page-protocol helpers: sign-in checks, config paths, drawables by name, error/perf JSON.
 */
public final class ProtocolUtils {

    private static final String TAG = "ProtocolUtils";
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    private static ApfCommand sPendingAfterLogin;

    private ProtocolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String UriDecode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // not URL-encoded text (a bare %; UTF-8 is always there): it is kept as given
            return s;
        }
    }

    /** True when the page is not open to guests (page attribute _allow_guest) and no one is signed in. */
    public static boolean needAuthCheck(PageUri uri) {
        if (uri == null || !"cmp".equals(uri.getProtocol())) {
            return false;
        }
        if (UCManager.getInstance().getCurrentUser() != null) {
            return false;
        }
        IConfigManager cm = AppFactory.instance().getConfigManager();
        if (cm instanceof ConfigManager) {
            String allow = ((ConfigManager) cm).getPageAttribute(uri.getPlugin(), uri.getPageName(), "_allow_guest");
            return !"true".equalsIgnoreCase(allow);
        }
        return false;
    }

    public static boolean needAuthCheck(String uri) {
        return uri != null && needAuthCheck(new PageUri(uri));
    }

    /**
     * Runs the command now when someone is signed in; otherwise opens the sign-in page (clearing the
     * stack when isClearTask) and runs it after the next sign-in.
     */
    public static void goLogin(Context context, ApfCommand command, boolean isClearTask) {
        if (UCManager.getInstance().getCurrentUser() != null) {
            runCommand(command);
            return;
        }
        sPendingAfterLogin = command;
        AppFactory.instance().goPage(context, LOGIN_PAGE + (isClearTask ? "?clear_task=true" : ""));
    }

    /** Runs the command waiting for a sign-in (called when the sign-in event goes out). */
    public static void runPendingLoginCommand() {
        ApfCommand c = sPendingAfterLogin;
        sPendingAfterLogin = null;
        runCommand(c);
    }

    private static void runCommand(ApfCommand command) {
        if (command == null) {
            return;
        }
        try {
            command.execute();
        } catch (Exception e) {
            Logger.e(TAG, "command failed", e);
        }
    }

    /** The language folder of the local config, e.g. "zh-CN". */
    public static String getLocalConfig() {
        String lang = AppFactory.instance().getAppLanguageType();
        return isEmpty(lang) ? "zh-CN" : ConfigUtils.getEnableLanguageName(lang);
    }

    /** The asset path of a config folder, e.g. "app_factory/zh-CN". */
    public static String getConfigPrePath(Context context, String local) {
        return "app_factory/" + local;
    }

    public static int getDrawableId(Context context, String name) {
        if (context == null || isEmpty(name)) {
            return 0;
        }
        String n = name;
        int dot = n.lastIndexOf('.');
        if (dot > 0) {
            n = n.substring(0, dot);
        }
        return context.getResources().getIdentifier(n, "drawable", context.getPackageName());
    }

    /** {"result":…, "message":…} as JSON text. */
    public static String getErrorMessage(boolean result, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("result", result);
            o.put("message", message);
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
        }
        return o.toString();
    }

    /** A performance record as JSON text. */
    public static String getPerInfo(String type, String name, boolean isAsync, String startTime) {
        JSONObject o = new JSONObject();
        try {
            // the keys AppStartReporter reads back: eventName, id, extendInfo (start), timeMillis (end)
            o.put("eventName", type);
            o.put("id", name);
            o.put("async", isAsync);
            o.put("extendInfo", startTime);
            o.put("timeMillis", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
        }
        return o.toString();
    }

    /** Leaves the app. */
    public static void doExitApplication() {
        AppFactory.instance().onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The system language changed: tell the components (event_app_language_changed). */
    public static void configurationLocalChange(Configuration newConfig) {
        Context ctx = AppFactory.instance().getApplicationContext();
        if (ctx == null || newConfig == null) {
            return;
        }
        AppFactory.instance().triggerEvent(ctx, "event_app_language_changed", null);
    }
}
