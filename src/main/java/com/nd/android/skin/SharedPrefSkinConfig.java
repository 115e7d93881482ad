package com.nd.android.skin;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Keeps the path of the chosen skin in the app's preferences, so the skin is restored at the next
 * start (Skin.init(context, new SharedPrefSkinConfig(), listener)).
 */
public class SharedPrefSkinConfig extends SkinConfig {

    private static final String PREFS = "skin_config";
    private static final String KEY_SKIN_PATH = "skin_path";

    public SharedPrefSkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean saveSkinPath(Context context, String skinFullPath) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SKIN_PATH, skinFullPath).commit();
    }

    @Override
    public String getCustomSkinPath(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SKIN_PATH, "");
    }
}
