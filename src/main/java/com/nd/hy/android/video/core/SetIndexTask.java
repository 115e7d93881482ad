/*
 * Runnable that hands a plugin and an int index to VideoPluginManager.onSetIndexTask when run; the
 * index is passed through with no bounds check here.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetIndexTask implements Runnable {

    private final int index;

    private final VideoPlugin plugin;

    private SetIndexTask(VideoPlugin plugin, int index) {
        this.plugin = plugin;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, int index) {
        return new SetIndexTask(plugin, index);
    }

    @Override
    public void run() {
        VideoPluginManager.onSetIndexTask(plugin, index);
    }
}
