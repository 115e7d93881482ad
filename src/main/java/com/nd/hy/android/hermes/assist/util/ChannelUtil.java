package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The distribution channel of the build: the UMENG_CHANNEL meta-data of the application, else
 * the package name.
 */
public final class ChannelUtil {

    private ChannelUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall back to the package name
        }
        return context.getPackageName();
    }
}
