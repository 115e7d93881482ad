package com.nd.hy.android.auth.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Which sign-in platform the app talks to: the passport platform (server type 3002) when the
 * application's meta-data HY_AUTH_PASSPORT is true, else the default one (3001).
 */
public final class NetworkUtils {

    private NetworkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isPassport(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("HY_AUTH_PASSPORT", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
