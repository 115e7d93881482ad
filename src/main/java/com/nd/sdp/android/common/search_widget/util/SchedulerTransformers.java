/*
 * Hands out a new transformer per call: IO subscription, main-thread observation.
 */
package com.nd.sdp.android.common.search_widget.util;

public class SchedulerTransformers {

    public static <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return new SchedulerTransformer<>();
    }

}
