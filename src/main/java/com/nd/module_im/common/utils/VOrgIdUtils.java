/*
 * Keeps the virtual organization id in a volatile static field shared with VOrgIdFetcher, which
 * fills it on an IO thread.
 */
package com.nd.module_im.common.utils;

import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VOrgIdUtils {

    static volatile long sVOrgId = -1;

    public VOrgIdUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached value at once. When a vorg name is set and the cache is still -1 or
     * forceRequest is true, it also starts a background fetch, so that first call still returns -1
     * and only later calls see the fetched id.
     */
    public static long getVOrgId(boolean forceRequest) {
        if (OrgUserUtils.isVorgNameSet()) {
            if (sVOrgId == -1 || forceRequest) {
                asynGetVOrgId();
            }
        }
        return sVOrgId;
    }

    private static void asynGetVOrgId() {
        Observable.create(new VOrgIdFetcher())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
