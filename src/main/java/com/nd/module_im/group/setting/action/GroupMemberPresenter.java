/*
 * Loads a group and its locally stored members off the main thread and hands them to a Callback on
 * the main thread. Only one load is live at a time, because load cancels any earlier subscription
 * first. release unsubscribes, so no result reaches the view afterwards.
 */
package com.nd.module_im.group.setting.action;

import android.content.Context;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a group with all its locally stored members and hands them to its view.
 */
class GroupMemberPresenter {

    interface Callback {
        void showGroupAndMembers(Group group, List<GroupMember> members);
    }

    final long groupId;
    private final Context context;
    private final Callback view;
    private Subscription subscription;

    GroupMemberPresenter(Context context, long groupId, Callback view) {
        this.context = context;
        this.groupId = groupId;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void load() {
        // Cancels a load that is still running, so an older result cannot arrive after a newer
        // request.
        release();
        // The task runs on the io scheduler and results are delivered on the main thread, where
        // the success and error handlers can touch views.
        subscription = Observable.create(new LoadGroupPairTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupMemberCallback(this), new LoadMembersErrorAction(this));
    }

    final void showGroupAndMembers(Group group, List<GroupMember> members) {
        view.showGroupAndMembers(group, members);
    }

    final void showToast(int resId) {
        ToastUtils.display(context, resId);
    }

    /**
     * Calling this again does nothing, since the field is cleared after unsubscribing.
     */
    void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
