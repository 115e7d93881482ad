package com.nd.sdp.android.common.search_widget.util;

/**
 * Transformer that applies the subscribe scheduler and the observe scheduler to a stream.
 *
 * @param <T> the element type of the stream
 */
final class SchedulerTransformer<T> implements rx.Observable.Transformer<T, T> {

    @Override
    public rx.Observable<T> call(rx.Observable<T> observable) {
        // Keeps no fields, so one instance may serve any number of streams.
        return observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
