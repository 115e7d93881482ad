package com.nd.android.skin.loader;

import android.content.Context;

import com.nd.android.skin.util.ResourcesHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Loads the information of a skin package needed to look its resources up: its package name.
 */
public class SkinInfoLoader {

    public SkinInfoLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String loadSkinInfo(Context context, String skinPath) {
        return ResourcesHelper.getSkinPackageName(context, skinPath);
    }
}
