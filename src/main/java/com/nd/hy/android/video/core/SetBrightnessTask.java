/*
 * Defers a brightness change: create binds a plugin and a float level, and run passes both to
 * VideoPluginManager.onSetBrightnessTask without checking the level's range.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetBrightnessTask implements Runnable {

    private final float level;

    private final VideoPlugin plugin;

    private SetBrightnessTask(VideoPlugin plugin, float level) {
        this.plugin = plugin;
        this.level = level;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, float level) {
        return new SetBrightnessTask(plugin, level);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetBrightnessTask(plugin, level);
    }
}
