package com.nd.sdp.userinfoview.single.di;

/** Holds the single user-info views' object graph, built on first use. */
public enum UserInfoViewDagger {
    instance;

    private UserInfoViewCmp mCmp;

    public synchronized UserInfoViewCmp getUserInfoViewCmp() {
        if (mCmp == null) {
            mCmp = DaggerUserInfoViewCmp.create();
        }
        return mCmp;
    }
}
