/*
 * Runnable that asks VideoPluginManager.onSeekTask to seek the given plugin to a position fixed
 * when create was called; running it again repeats the same seek.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SeekTask implements Runnable {

    private final VideoPlugin plugin;

    private final long position;

    private SeekTask(VideoPlugin plugin, long position) {
        this.plugin = plugin;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, long position) {
        return new SeekTask(plugin, position);
    }

    @Override
    public void run() {
        VideoPluginManager.onSeekTask(plugin, position);
    }
}
