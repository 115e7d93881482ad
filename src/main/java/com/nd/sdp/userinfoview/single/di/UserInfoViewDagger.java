package com.nd.sdp.userinfoview.single.di;

import com.nd.sdp.imapp.fix.Hack;

/** Holds the single user-info views' object graph, built on first use. */
public enum UserInfoViewDagger {
    instance;

    private UserInfoViewCmp mCmp;

    UserInfoViewDagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized UserInfoViewCmp getUserInfoViewCmp() {
        if (mCmp == null) {
            mCmp = DaggerUserInfoViewCmp.create();
        }
        return mCmp;
    }
}
