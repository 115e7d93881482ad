package com.nd.sdp.userinfoview.group.di;

/** Holds the user-info group views' object graph, built on first use. */
public enum UserInfoGroupDagger {
    instance;

    private UserInfoGroupCmp mCmp;

    public synchronized UserInfoGroupCmp getUserInfoGroupCmp() {
        if (mCmp == null) {
            mCmp = DaggerUserInfoGroupCmp.create();
        }
        return mCmp;
    }
}
