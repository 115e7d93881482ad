/*
 * Packages a call to the plugin's onVolumeChangeEnd as a Runnable, so the notice can be run later;
 * create binds the plugin once, and each run repeats the call.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音量调节结束时执行的Runnable对象
 */
final class VolumeChangeEndTask implements Runnable {

    private final VideoPlugin plugin;

    private VolumeChangeEndTask(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin) {
        return new VolumeChangeEndTask(plugin);
    }

    @Override
    public void run() {
        plugin.onVolumeChangeEnd();
    }
}
