/*
 * Turns clicks on a view into an Observable that passes only the first click in each one-second
 * window and drops the rest.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ViewClicks {

    /**
     * Every view's throttle timing runs on this one shared single-thread scheduler.
     */
    private static Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<View> debounceClick(View view) {
        return Observable.create(new ViewClickOnSubscribe(view)).throttleFirst(1, TimeUnit.SECONDS, scheduler);
    }
}
