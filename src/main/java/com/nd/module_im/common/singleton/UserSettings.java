/*
 * Singleton that reads three int settings from a preferences file named after the current user
 * uri. The file is looked up on each read, so it follows the signed-in user. It only reads, and
 * nothing here writes a value.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The signed-in user's chat settings, kept in SharedPreferences per user: the chat mode
 * (notifications shown in chat mode only), the notify mode and the remind mode.
 */
public final class UserSettings {

    public static final int MODE_CHAT = 0;

    /**
     * MODE_SOUND shares the value 0 with MODE_CHAT and REMIND_MODE_SOUND, but each is read from
     * its own key, so they do not clash.
     */
    public static final int MODE_SOUND = 0;
    public static final int MODE_VIBRATE = 1;

    public static final int REMIND_MODE_SOUND = 0;

    private static final String KEY_CHAT_MODE = "chat_mode";
    private static final String KEY_NOTIFY_MODE = "notify_mode";
    private static final String KEY_REMIND_MODE = "remind_mode";

    private static final UserSettings INSTANCE = new UserSettings();

    private UserSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = IMGlobalVariable.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("im_user_settings_" + IMGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE);
    }

    /**
     * Falls back to def when there is no global context or the key was never stored, so a new user
     * gets chat mode, sound notify and sound remind.
     */
    private int get(String key, int def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public int getChatMode() {
        return get(KEY_CHAT_MODE, MODE_CHAT);
    }

    public int getNotifyMode() {
        return get(KEY_NOTIFY_MODE, MODE_SOUND);
    }

    public int getRemindMode() {
        return get(KEY_REMIND_MODE, REMIND_MODE_SOUND);
    }
}
