/*
 * Static lookups of device model, app label, version code and active network type. Each method
 * that takes a context answers with a fallback instead of throwing when the context is null.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Device and app facts for logs.
 */
public final class SystemInfoUtil {

    private SystemInfoUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo ai = context.getApplicationInfo();
        // Falls back to the package name when there is no application info or no label.
        CharSequence label = ai == null ? null : context.getPackageManager().getApplicationLabel(ai);
        return label == null ? context.getPackageName() : label.toString();
    }

    public static int getVersionCode(Context context) {
        try {
            // A null context also lands in the catch, since getPackageManager then throws, giving
            // 0.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            // the app's own package is always installed: not reached
            return 0;
        }
    }

    public static String getNetworkTypeName(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives "none" when no network is active, unlike "" for a null context; otherwise a type
        // name such as "WIFI" or "MOBILE".
        return info == null ? "none" : info.getTypeName();
    }
}
