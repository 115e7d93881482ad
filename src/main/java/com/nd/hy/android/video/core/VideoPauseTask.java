/*
 * Runnable that notifies one plugin of a pause by calling its onVideoPause; create binds the
 * plugin, and each run repeats the call.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 暂停播放视频时执行的Runnable
 */
final class VideoPauseTask implements Runnable {

    private final VideoPlugin plugin;

    private VideoPauseTask(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin) {
        return new VideoPauseTask(plugin);
    }

    @Override
    public void run() {
        plugin.onVideoPause();
    }
}
