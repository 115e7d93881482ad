/*
 * Builds the launcher's install-shortcut broadcast for a chat intent and sends it. The launcher
 * that receives it decides whether the shortcut is actually created.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts a launcher shortcut for a chat on the home screen.
 */
public final class ShortcutUtils {

    /**
     * Broadcast action heard by launchers that accept shortcut installs by intent.
     */
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private ShortcutUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void addShortcut(Context context, Intent target, String name, boolean duplicate, Bitmap icon) {
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // With false, launchers that honour this extra skip adding a second shortcut of the same
        // name.
        shortcut.putExtra("duplicate", duplicate);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        // A null icon is simply left out of the broadcast.
        if (icon != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        // Nothing here reports back whether the shortcut was added.
        context.sendBroadcast(shortcut);
    }
}
