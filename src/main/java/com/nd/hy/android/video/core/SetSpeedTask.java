/*
 * Defers a speed change: create binds the plugin and an int speed, and run forwards both to
 * VideoPluginManager.onSetSpeedTask with no check on the speed value.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetSpeedTask implements Runnable {

    private final int speed;

    private final VideoPlugin plugin;

    private SetSpeedTask(VideoPlugin plugin, int speed) {
        this.plugin = plugin;
        this.speed = speed;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, int speed) {
        return new SetSpeedTask(plugin, speed);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetSpeedTask(plugin, speed);
    }
}
