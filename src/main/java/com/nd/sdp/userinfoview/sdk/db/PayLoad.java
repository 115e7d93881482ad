/*
 * Carries one query's inputs (component, uid, invalidation time and extra parameters) together
 * with its list of DBUserInfo results. The list is the only field that changes. The Action1 from
 * getListAction1 replaces it with whatever list is delivered, then runs the optional callback.
 * getDBUserInfos therefore returns the delivered results only after that action has run.
 */
package com.nd.sdp.userinfoview.sdk.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

final class PayLoad {

    private List<DBUserInfo> mDBUserInfos;
    private final String mComponent;
    private final long mUid;
    private final long mInvalidTime;
    private final Map<String, String> mExtraParams;
    private final Action0 mQueryCallback;

    /**
     * Assigns the list before invoking the callback, so the callback can already read the new
     * results through getDBUserInfos. A null callback is simply skipped.
     */
    private final Action1<List<DBUserInfo>> mListAction1 = new Action1<List<DBUserInfo>>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(List<DBUserInfo> dbUserInfos) {
            mDBUserInfos = dbUserInfos;
            if (mQueryCallback != null) {
                mQueryCallback.call();
            }
        }
    };

    PayLoad(List<DBUserInfo> dbUserInfos,  String component, long uid, long invalidTime,
                   Map<String, String> extraParams, Action0 callback) {
        mDBUserInfos = dbUserInfos;
        mComponent = component;
        mUid = uid;
        mInvalidTime = invalidTime;
        mExtraParams = extraParams;
        mQueryCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    List<DBUserInfo> getDBUserInfos() {
        return mDBUserInfos;
    }

    String getComponent() {
        return mComponent;
    }

    long getUid() {
        return mUid;
    }

    long getInvalidTime() {
        return mInvalidTime;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    Action1<List<DBUserInfo>> getListAction1() {
        return mListAction1;
    }
}
