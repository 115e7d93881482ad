/*
 * Keeps a process-wide list of weak references to activities, so being listed does not keep an
 * activity alive after it is destroyed. register adds an activity only if no live entry already
 * equals it, and unregister removes and clears the first live entry equal to it. Both methods
 * share the one static list without any locking.
 */
package utils;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的 Activity Tracker
 *
 */
public class ActivityTracker {

    /**
     * Entries whose activity has been garbage-collected return null from get(); both methods skip
     * those entries.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    static {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static void register(Activity activity) {
        if (activity == null) {
            return;
        }
        try {

            // Scanning for an equal live activity keeps one entry per activity, so registering the
            // same activity twice adds it only once.
            for (WeakReference<Activity> ref : activities) {
                if (ref != null) {
                    Activity item = ref.get();
                    if (item != null && item.equals(activity)) {
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This add also runs when the scan above threw, because the catch block only prints the
        // stack trace.
        activities.add(new WeakReference<>(activity));
    }

    public static void unregister(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            for (WeakReference<Activity> ref : activities) {
                if (ref != null) {
                    Activity item = ref.get();
                    if (item != null && item.equals(activity)) {
                        // The method returns right after removing the entry, so the for-each
                        // iterator is never advanced past a list it has just changed.
                        activities.remove(ref);
                        ref.clear();
                        return;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
