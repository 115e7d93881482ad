/*
 * Runnable that passes a plugin and a raw List of sources to VideoPluginManager.onSetSourcesTask
 * when run.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class SetSourcesTask implements Runnable {

    /**
     * Stored as given, so changes made to the list before run are what the manager receives.
     */
    private final List items;

    private final VideoPlugin plugin;

    private SetSourcesTask(VideoPlugin plugin, List items) {
        this.plugin = plugin;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, List items) {
        return new SetSourcesTask(plugin, items);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetSourcesTask(plugin, items);
    }
}
