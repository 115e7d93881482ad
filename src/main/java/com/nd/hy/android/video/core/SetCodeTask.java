/*
 * Runnable that applies an int code to a plugin through VideoPluginManager.setCode when run; the
 * code and plugin are bound at creation and never change afterward.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class SetCodeTask implements Runnable {

    private final int code;

    private final VideoPlugin plugin;

    private SetCodeTask(VideoPlugin plugin, int code) {
        this.plugin = plugin;
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, int code) {
        return new SetCodeTask(plugin, code);
    }

    @Override
    public void run() {
        VideoPluginManager.setCode(plugin, code);
    }
}
