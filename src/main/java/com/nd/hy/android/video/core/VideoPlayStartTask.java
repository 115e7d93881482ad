/*
 * Posts a playback-start notice for later: run calls onVideoPlayStart on the plugin bound in
 * create.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频开始播放时执行的Runnable对象
 */
final class VideoPlayStartTask implements Runnable {

    private final VideoPlugin plugin;

    private VideoPlayStartTask(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin) {
        return new VideoPlayStartTask(plugin);
    }

    @Override
    public void run() {
        plugin.onVideoPlayStart();
    }
}
