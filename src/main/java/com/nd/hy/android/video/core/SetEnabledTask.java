/*
 * Defers an enabled-flag change for one plugin: create captures the plugin and flag, and run hands
 * them to VideoPluginManager.onSetEnabledTask, so the value used is the one given at creation.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetEnabledTask implements Runnable {

    private final boolean enabled;

    private final VideoPlugin plugin;

    private SetEnabledTask(VideoPlugin plugin, boolean enabled) {
        this.plugin = plugin;
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, boolean enabled) {
        return new SetEnabledTask(plugin, enabled);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetEnabledTask(plugin, enabled);
    }
}
