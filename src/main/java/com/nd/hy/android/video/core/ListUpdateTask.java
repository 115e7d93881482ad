/*
 * Posts a list update for later: create binds a plugin and a raw List, and run hands both to
 * VideoPluginManager.onListUpdateTask.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

final class ListUpdateTask implements Runnable {

    /**
     * Raw type, so element types are not checked here; the list is stored as given, not copied.
     */
    private final List items;

    private final VideoPlugin plugin;

    private ListUpdateTask(VideoPlugin plugin, List items) {
        this.plugin = plugin;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, List items) {
        return new ListUpdateTask(plugin, items);
    }

    @Override
    public void run() {
        VideoPluginManager.onListUpdateTask(plugin, items);
    }
}
