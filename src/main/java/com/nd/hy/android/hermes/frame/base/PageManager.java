/*
 * Keeps weak references to open activities, so tracking never holds a closed screen in memory.
 * Each screen pairs add with remove over its life; destroy finishes every tracked screen still
 * open and empties the list. Each method locks the instance, so screens can register from any
 * thread.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the hermes screens that are open; destroy finishes them all when the app shuts down.
 */
public enum PageManager {
    INSTANCE;

    private final List<WeakReference<Activity>> pages = new ArrayList<WeakReference<Activity>>();

    PageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void add(Activity activity) {
        pages.add(new WeakReference<Activity>(activity));
    }

    public synchronized void remove(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = pages.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Also drops references whose activity has already been collected, so the list does
            // not fill up with empty entries.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized void destroy() {
        for (WeakReference<Activity> ref : pages) {
            Activity a = ref.get();
            // Skips screens that are already finishing, so none is finished twice.
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        pages.clear();
    }
}
