// Stand-in for com.trello:rxlifecycle 0.5 (ActivityLifecycleProvider), which no registry here serves.
// Only the members the project calls.
package com.trello.rxlifecycle;

import rx.Observable;

/** Emits the lifecycle events of an activity. */
public interface ActivityLifecycleProvider {

    Observable<ActivityEvent> lifecycle();

    /** Completes the source when the activity reaches {@code event}. */
    <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event);

    /** Completes the source at the lifecycle event that ends the one it was subscribed in. */
    <T> Observable.Transformer<T, T> bindToLifecycle();
}
