package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Told whether an advertisement has items to show. The "no ad" case is known under three names
 * (onAdLoadFailed, onAdEmpty, onAdFailed); each default hands on to the next.
 */
public interface ILoadAdListener {

    void onAdLoaded(Advertisement advertisement);

    default void onAdLoadFailed() {
        onAdEmpty();
    }

    default void onAdEmpty() {
        onAdFailed();
    }

    default void onAdFailed() {
    }
}
