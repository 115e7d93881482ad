/*
 * Defers a fullscreen change: create takes the plugin and the new flag value, stores the flag as
 * enabled, and run passes both to VideoPluginManager.onSetFullscreenTask.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetFullscreenTask implements Runnable {

    private final boolean enabled;

    private final VideoPlugin plugin;

    private SetFullscreenTask(VideoPlugin plugin, boolean enabled) {
        this.plugin = plugin;
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, boolean newValue) {
        return new SetFullscreenTask(plugin, newValue);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetFullscreenTask(plugin, enabled);
    }
}
