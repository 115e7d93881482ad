/*
 * Defers a state change for one plugin: create captures the plugin and a VideoState, and run
 * forwards them to VideoPluginManager.onStateChangeTask, so the state delivered is the one known
 * at creation, not at run time.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

final class StateChangeTask implements Runnable {

    private final VideoState state;

    private final VideoPlugin plugin;

    private StateChangeTask(VideoPlugin plugin, VideoState state) {
        this.plugin = plugin;
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, VideoState state) {
        return new StateChangeTask(plugin, state);
    }

    @Override
    public void run() {
        VideoPluginManager.onStateChangeTask(plugin, state);
    }
}
