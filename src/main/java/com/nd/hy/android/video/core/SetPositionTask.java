/*
 * Defers a position update: create fixes a plugin and a long position, and run forwards them
 * unchanged to VideoPluginManager.onSetPositionTask, so the position is the one known at creation
 * time.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetPositionTask implements Runnable {

    private final long position;

    private final VideoPlugin plugin;

    private SetPositionTask(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, long position) {
        return new SetPositionTask(plugin, position);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetPositionTask(plugin, position);
    }
}
