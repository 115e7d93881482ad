/*
 * Captures a plugin and a MotionEvent so VideoPluginManager.onTouchEventTask handles the touch
 * when the Runnable runs.
 */
package com.nd.hy.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class TouchEventTask implements Runnable {

    /**
     * Kept as the same object passed to create; no copy is made here, so run sees the event's
     * state at that time.
     */
    private final MotionEvent event;

    private final VideoPlugin plugin;

    private TouchEventTask(VideoPlugin plugin, MotionEvent event) {
        this.plugin = plugin;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, MotionEvent event) {
        return new TouchEventTask(plugin, event);
    }

    @Override
    public void run() {
        VideoPluginManager.onTouchEventTask(plugin, event);
    }
}
