/*
 * Turns the system's minute tick, clock-change and date-change broadcasts into one shared stream
 * of Void events. start registers a single receiver on the application context and stop
 * unregisters it. Subscribers get events from observeTimeTick only while the receiver is
 * registered.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * While the recent-chats list is shown, relative times ("12:30", "yesterday") are refreshed every
 * minute from the system's time tick.
 */
public enum ConversationSyncManager {
    INSTANCE;

    private final PublishSubject<Void> timeTick = PublishSubject.create();
    private Context appContext;
    private BroadcastReceiver receiver;

    ConversationSyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void start(Context context) {
        // A second start while a receiver is registered, or a start with a null context, does
        // nothing, so the receiver is never registered twice.
        if (receiver != null || context == null) {
            return;
        }
        // The application context is kept instead of the caller's, so the registration does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                timeTick.onNext(null);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        appContext.registerReceiver(receiver, filter);
    }

    public synchronized void stop() {
        if (receiver != null && appContext != null) {
            appContext.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /** Emits each minute (and on clock changes) while started. */
    public Observable<Void> observeTimeTick() {
        return timeTick.asObservable();
    }
}
