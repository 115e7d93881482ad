/*
 * Observable source that, when subscribed, reads my department-tagged groups from the local
 * database and emits them as one list before completing. The read runs synchronously on the
 * subscribing thread and is repeated for every subscription. Any exception is printed and passed
 * to onError. GroupUtils.createDepartmentGroupsObservable wraps it.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;

final class DepartmentGroupsOnSubscribe implements Observable.OnSubscribe {

    DepartmentGroupsOnSubscribe() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        subscribeDepartmentGroups((Subscriber) subscriber);
    }

    public void subscribeDepartmentGroups(Subscriber<? super List<Group>> subscriber) {
        try {
            List<Group> localDepartmentGroups = _IMManager
                    .instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);

            subscriber.onNext(localDepartmentGroups);
            subscriber.onCompleted();

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
