/*
 * Creates PriorityThread instances and keeps weak references to them in a static list, so threads
 * are tracked without being kept alive. Each creation first prunes entries whose thread has
 * already been collected.
 */
package com.velsavan.android.executor.pool.thread;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThreadTracker {

    private static final List<WeakThreadRef> trackedThreads = new ArrayList<>();

    static {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Thread createTrackedThread(String name, Runnable target) {
        Thread thread = new PriorityThread(target, name);
        // The list is a plain ArrayList shared by every factory, so pruning and adding happen
        // under its lock.
        synchronized (trackedThreads) {
            for (Iterator<WeakThreadRef> it = trackedThreads.iterator(); it.hasNext(); ) {
                if (it.next().threadRef.get() == null) {
                    it.remove();
                }
            }
            // The cast holds because the thread was just created as a PriorityThread.
            ThreadTracker.WeakThreadRef weakThreadRef = new ThreadTracker.WeakThreadRef((PriorityThread) thread);
            trackedThreads.add(weakThreadRef);
        }
        return thread;
    }

    static public class WeakThreadRef {
        @NonNull
        WeakReference<PriorityThread> threadRef;

        public WeakThreadRef(PriorityThread ref) {
            this.threadRef = new WeakReference<>(ref);
            // Never runs; only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
