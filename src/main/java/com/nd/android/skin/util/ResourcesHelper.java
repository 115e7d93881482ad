package com.nd.android.skin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reads facts about a skin APK.
 */
public class ResourcesHelper {

    public ResourcesHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Package name declared by the skin APK at skinPath; the app's own when it cannot be read. */
    public static String getSkinPackageName(Context context, String skinPath) {
        if (skinPath != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(skinPath, 0);
            if (info != null && info.packageName != null) {
                return info.packageName;
            }
        }
        return context.getPackageName();
    }
}
