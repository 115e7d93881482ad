package com.nd.sdp.android.common.search_widget.util;

/**
 * Transformer that applies the subscribe scheduler and the observe scheduler to a stream.
 *
 * @param <T> the element type of the stream
 */
final class SchedulerTransformer<T> implements rx.c_2.c_3<T, T> {

    @Override
    public rx.c_2<T> call(rx.c_2<T> observable) {
        // Keeps no fields, so one instance may serve any number of streams.
        return observable
                .b(rx.d.a_2.e())
                .a(rx.a.b.a_2.a());
    }
}
