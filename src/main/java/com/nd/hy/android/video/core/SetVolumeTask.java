/*
 * Runnable that passes a plugin and a float volume level to VideoPluginManager.onSetVolumeTask
 * when run; the level is fixed at creation and not range-checked here.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetVolumeTask implements Runnable {

    private final float level;

    private final VideoPlugin plugin;

    private SetVolumeTask(VideoPlugin plugin, float level) {
        this.plugin = plugin;
        this.level = level;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, float level) {
        return new SetVolumeTask(plugin, level);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetVolumeTask(plugin, level);
    }
}
