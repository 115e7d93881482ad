package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.imapp.fix.Hack;

/** Holds the user-info group views' object graph, built on first use. */
public enum UserInfoGroupDagger {
    instance;

    private UserInfoGroupCmp mCmp;

    UserInfoGroupDagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized UserInfoGroupCmp getUserInfoGroupCmp() {
        if (mCmp == null) {
            mCmp = DaggerUserInfoGroupCmp.create();
        }
        return mCmp;
    }
}
