/*
 * Returns null for a null context; otherwise it joins the package name, its versionName, the
 * platform release and the device model.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The User-Agent the app sends: package/version (Android release; model).
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getUserAgent(Context context) {
        if (context == null) {
            return null;
        }
        String version = "0";
        // If the package info cannot be read, the version stays "0", giving pkg/0 (Android
        // <release>; <model>); a package without a versionName gives the text null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
            // unknown version
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
