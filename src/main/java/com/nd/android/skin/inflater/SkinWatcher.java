package com.nd.android.skin.inflater;

/**
 * Watches the skin for a Skin instance; stopping it detaches the watch.
 */
public class SkinWatcher {

    private boolean mStopped;

    public void stop() {
        mStopped = true;
    }

    public boolean isStopped() {
        return mStopped;
    }
}
