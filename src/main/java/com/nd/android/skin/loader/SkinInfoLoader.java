package com.nd.android.skin.loader;

import android.content.Context;

import com.nd.android.skin.util.ResourcesHelper;

/**
 * Loads the information of a skin package needed to look its resources up: its package name.
 */
public class SkinInfoLoader {

    public static String loadSkinInfo(Context context, String skinPath) {
        return ResourcesHelper.getSkinPackageName(context, skinPath);
    }
}
