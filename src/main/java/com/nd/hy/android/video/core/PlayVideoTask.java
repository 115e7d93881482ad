/*
 * Runnable that starts playback through VideoPluginManager.onPlayVideoTask with the plugin, video
 * and start position captured by create.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

final class PlayVideoTask implements Runnable {

    private final Video video;
    /**
     * Passed through unchanged; this class applies no range check or unit conversion to it.
     */
    private final long position;
    private final VideoPlugin plugin;

    private PlayVideoTask(VideoPlugin plugin, Video video, long position) {
        this.plugin = plugin;
        this.video = video;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, Video video, long position) {
        return new PlayVideoTask(plugin, video, position);
    }

    @Override
    public void run() {
        VideoPluginManager.onPlayVideoTask(plugin, video, position);
    }
}
