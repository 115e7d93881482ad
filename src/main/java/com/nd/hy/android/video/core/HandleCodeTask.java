/*
 * Runnable that forwards a plugin and an int code to VideoPluginManager.handleCode when run; both
 * values are fixed at creation, so running it twice repeats the same call.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class HandleCodeTask implements Runnable {

    private final int code;

    private final VideoPlugin plugin;

    private HandleCodeTask(VideoPlugin plugin, int code) {
        this.plugin = plugin;
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, int code) {
        return new HandleCodeTask(plugin, code);
    }

    @Override
    public void run() {
        VideoPluginManager.handleCode(plugin, code);
    }
}
