/*
 * Packages a call to the plugin's onBrightnessChangeEnd as a Runnable, so the notice can be handed
 * to code that runs it later; create binds the plugin once.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 亮度调节结束时执行的Runnable对象
 */
final class BrightnessChangeEndTask implements Runnable {

    private final VideoPlugin plugin;

    private BrightnessChangeEndTask(VideoPlugin plugin) {
        this.plugin = plugin;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin) {
        return new BrightnessChangeEndTask(plugin);
    }

    @Override
    public void run() {
        plugin.onBrightnessChangeEnd();
    }
}
