package com.nd.sdp.userinfoview.sdk.di;

/** Holds the user-info SDK's object graph, built on first use. */
public enum Dagger {
    instance;

    private SDKCmp mSDKCmp;

    public synchronized SDKCmp getSDKCmp() {
        if (mSDKCmp == null) {
            mSDKCmp = DaggerSDKCmp.create();
        }
        return mSDKCmp;
    }
}
