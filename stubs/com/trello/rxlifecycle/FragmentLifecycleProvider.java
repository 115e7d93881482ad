// Stand-in for com.trello:rxlifecycle 0.5 (FragmentLifecycleProvider), which no registry here serves.
// Only the members the project calls.
package com.trello.rxlifecycle;

import rx.Observable;

/** Emits the lifecycle events of a fragment. */
public interface FragmentLifecycleProvider {

    /** Completes the source at the lifecycle event that ends the one it was subscribed in. */
    <T> Observable.Transformer<T, T> bindToLifecycle();
}
