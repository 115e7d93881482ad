/*
 * Captures a plugin and a MotionEvent so VideoPluginManager.onGestureEvent handles the gesture
 * when the Runnable runs, not when it is created.
 */
package com.nd.hy.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

final class GestureEventTask implements Runnable {

    /**
     * The event is stored as given; no copy is made here, so run sees the object's state at that
     * time.
     */
    private final MotionEvent event;

    private final VideoPlugin plugin;

    private GestureEventTask(VideoPlugin plugin, MotionEvent event) {
        this.plugin = plugin;
        this.event = event;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(VideoPlugin plugin, MotionEvent event) {
        return new GestureEventTask(plugin, event);
    }

    @Override
    public void run() {
        VideoPluginManager.onGestureEvent(plugin, event);
    }
}
