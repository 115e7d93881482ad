/*
 * Runs admin changes for one group: revoking or granting a member's admin rights and removing a
 * member. Each action wraps a blocking SDK call in an Observable that runs on the io scheduler and
 * reports on the Android main thread. The view gets a success or failure toast, plus changeSuccess
 * on success. Every subscription goes into one CompositeSubscription, so cancelAll stops pending
 * results from reaching the view. After a successful admin change the member's role id is
 * refreshed from its ext info; a removal instead drops the member from the caller's list.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberChangePresenter implements IGroupMemberChangePresenter {

    /**
     * The view that gets toasts and changeSuccess. The group id is fixed at construction and used
     * by every action to look up the Group.
     */
    IGroupMemberChangePresenter.View mView;
    long mGroupId;

    /**
     * Holds the subscriptions of all three actions. Once cancelAll has unsubscribed it, RxJava
     * unsubscribes any later added subscription at once, so results of later actions never reach
     * the view.
     */
    private CompositeSubscription mCompositeSubscription;

    public GroupMemberChangePresenter(IGroupMemberChangePresenter.View view,long groupId){
        mView = view;
        mGroupId = groupId;

        mCompositeSubscription = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void revokeAdministration(final GroupMember member, List<GroupMember> dataSource) {

        // Runs on the io thread. A false result from removeAdmin is turned into an error carrying
        // a bare Throwable, so the view shows the same failure toast as for a ResourceException.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try{
                    Group group = ContactSdkUtil.getGroupByGid(mGroupId);
                    boolean result = group.removeAdmin(member.getUri());
                    if (result){
                        // The role is updated on the io thread before onNext, so the member
                        // already carries its new role when the view's changeSuccess runs.
                        modiGroupMemberRole(member);
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Throwable());
                    }

                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Every error, including the bare Throwable from a false result, shows this toast
                // and skips changeSuccess.
                mView.toast(R.string.im_chat_revoke_administration_failed);
            }

            @Override
            public void onNext(Void aVoid) {
                mView.toast(R.string.im_chat_revoke_administration_successfully);
                mView.changeSuccess();
            }
        });

        mCompositeSubscription.add(subscription);

    }

    @Override
    public void grantAdministration(final GroupMember member, List<GroupMember> dataSource) {
        Subscription subscription =
            Observable.create(new Observable.OnSubscribe<Void>(){
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    try {
                        Group group = ContactSdkUtil.getGroupByGid(mGroupId);
                        // Same flow as the revoke path, but through addAdmins; a false result
                        // becomes an error with a bare Throwable.
                        boolean result = group.addAdmins(member.getUri());
                        if (result){
                            modiGroupMemberRole(member);
                            subscriber.onNext(null);
                        } else {
                            subscriber.onError(new Throwable());
                        }

                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.toast(R.string.im_chat_grant_administration_failed);
                }

                @Override
                public void onNext(Void aVoid) {

                    mView.toast(R.string.im_chat_grant_administration_successfully);
                    mView.changeSuccess();
                }
            });

        mCompositeSubscription.add(subscription);

    }

    @Override
    public void removeTheMemberOutOfGroup(final GroupMember member, final List<GroupMember> dataSource) {
        Subscription subscription =
            Observable.create(new Observable.OnSubscribe<Void>(){
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        Group group = ContactSdkUtil.getGroupByGid(mGroupId);
                        // Unlike the admin changes, no role refresh happens here; the member is
                        // taken out of the list in onNext instead.
                        boolean result = group.removeMember(member.getUri());
                        if (result){
                            subscriber.onNext(null);
                        } else {
                            subscriber.onError(new Throwable());
                        }

                    } catch (ResourceException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.toast(R.string.im_chat_remove_the_member_out_of_group_failed);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // the view reads this list on the main thread, so it changes here, not on io
                        dataSource.remove(member);
                        mView.toast(R.string.im_chat_remove_the_member_out_of_group_successfully);
                        mView.changeSuccess();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cancelAll() {
        // After this runs, any later action's subscription is unsubscribed as soon as it is added,
        // so the presenter is finished for the view.
        if (mCompositeSubscription != null){
            if (!mCompositeSubscription.isUnsubscribed()){
                mCompositeSubscription.unsubscribe();
            }
        }
    }

    /**
     * Copies "role_id" from the member's ext info map into its role id. With no ext info the role
     * is left as it was, and a missing key passes null. For example, ext info {"role_id": 2} leads
     * to setRoleId(2). The value must be an Integer or the cast throws.
     */
    final void modiGroupMemberRole(GroupMember member){
        Map<String, Object> extInfo = member.getMemberExtInfo();

        if (extInfo != null){
            Integer role = (Integer) extInfo.get("role_id");
            member.setRoleId(role);
        }
    }
}
