package com.nd.module_im.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Small helpers shared by the chat screens.
 */
public final class CommonUtils {

    private CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Length of the text in units: a character outside ASCII counts two, any other one.
     */
    public static int checkTextLength(CharSequence content) {
        // A null text measures 0, the same as an empty one.
        if (content == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            // Each UTF-16 char above 0x7f counts 2 and any other counts 1, so "a中" gives 1 + 2 =
            // 3. A character stored as a surrogate pair counts 4.
            length += content.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    public static void displayToast(Context context, int resId) {
        ToastUtils.display(context, resId);
    }

    public static void displayToast(Context context, String text) {
        ToastUtils.display(context, text);
    }

    /**
     * The contact cache that names the given uri: people by number, public accounts, the rest are agents.
     */
    public static ContactCacheType getContactCacheTypeFromUri(String uri) {
        MessageEntity entity = MessageEntity.getType(uri);
        // An unrecognised uri, for which getType gives null, is looked up among users.
        if (entity == null || entity == MessageEntity.PERSON || entity == MessageEntity.GROUP_MEMBER) {
            return ContactCacheType.USER;
        }
        if (entity == MessageEntity.PUBLIC_NUMBER) {
            return ContactCacheType.PSP;
        }
        // Every entity value not matched above falls through to AGENT.
        return ContactCacheType.AGENT;
    }

    /**
     * Opens a cmp:// page through AppFactory, and an http(s) link in the browser.
     */
    public static void handleUrlEventCMPAndHttp(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The context may be the application or a service. Starting an activity from a
        // non-Activity context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isWiFiActive(Context context) {
        // Unlike the other helpers, this one has no null check, so the context must not be null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when there is an active network, it is connected, and its type is Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
