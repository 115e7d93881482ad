/*
 * Defers the plugin's onContentLoadingStart callback behind a Runnable; create binds the plugin,
 * and each run repeats the same call on it.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class ContentLoadingStartTask implements Runnable {

    private final VideoPlugin plugin;

    private ContentLoadingStartTask(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin) {
        return new ContentLoadingStartTask(plugin);
    }

    @Override
    public void run() {
        plugin.onContentLoadingStart();
    }
}
