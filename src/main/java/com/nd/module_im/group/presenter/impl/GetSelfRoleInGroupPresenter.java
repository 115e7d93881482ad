/*
 * Resolves the RoleInfo for the role id stored on a group's local database record. The group is
 * read on an io thread, and its role id feeds GroupRoleManager's observable. The resulting
 * RoleInfo or error reaches the view on the main thread. One subscription field serves as both
 * handle and busy flag, and it is cleared when the chain ends or when quit cancels it.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGetSelfRoleInGroupPresenter;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetSelfRoleInGroupPresenter implements IGetSelfRoleInGroupPresenter {

    Subscription mGetRoleSub;

    IView mView;

    public GetSelfRoleInGroupPresenter(IView view){
        mView = view;
    }

    @Override
    public void getRole(final Context context, final long gid) {
        // A call made while a lookup is still in flight is ignored, even for a different gid or
        // context, until that lookup ends or quit runs.
        if(mGetRoleSub == null) {
            mGetRoleSub = Observable.create(new Observable.OnSubscribe<Group>() {
                @Override
                public void call(Subscriber<? super Group> subscriber) {
                    subscriber.onNext(GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(gid));
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<Group, Observable<RoleInfo>>() {
                        @Override
                        public Observable<RoleInfo> call(Group group) {
                            return GroupRoleManager.INSTANCE.getRoleByIdObservable(context, String.valueOf(gid), group.getRoleID());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the field here lets the next getRole call start a fresh
                            // lookup.
                            mGetRoleSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetRoleSub = null;
                            mView.onError(e);
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            mView.onGetRole(roleInfo);
                        }
                    });
        }
    }

    @Override
    public void quit() {
        if(mGetRoleSub != null){
            mGetRoleSub.unsubscribe();
            mGetRoleSub = null;
        }
    }
}
