/*
 * OnSubscribe that converts gid to a long, emits the matching group from the local groups of
 * _IMManager, then completes; GroupChatOpener consumes that item.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscriber;

/**
 * Action to load the group information to display.
 */
final class GroupLoader implements Observable.OnSubscribe {
    final String gid;

    GroupLoader(String gid) {
        this.gid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        loadGroup((Subscriber<? super Group>) t);
    }

    public void loadGroup(Subscriber<? super Group> subscriber) {
        long iGid = StringUtils.getLong(gid);
        // Whatever getLocalGroupByGid returns, including null, is emitted; GroupChatOpener handles
        // a null group with a toast.
        subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(iGid));
        subscriber.onCompleted();
    }
};
