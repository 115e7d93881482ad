package com.nd.sdp.userinfoview.sdk.di;

import com.nd.sdp.imapp.fix.Hack;

/** Holds the user-info SDK's object graph, built on first use. */
public enum Dagger {
    instance;

    private SDKCmp mSDKCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized SDKCmp getSDKCmp() {
        if (mSDKCmp == null) {
            mSDKCmp = DaggerSDKCmp.create();
        }
        return mSDKCmp;
    }
}
