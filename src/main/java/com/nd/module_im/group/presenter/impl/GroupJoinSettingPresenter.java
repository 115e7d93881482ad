/*
 * Drives a screen that shows and changes how outsiders may join a group. It either loads the
 * group's current join policy together with the policy templates, or builds the same list from a
 * legacy request-policy value, and it submits a chosen policy back to the group. Each load or
 * modify runs its blocking SDK call on the IO scheduler and delivers results to the held view on
 * the Android main thread. The constructor registers group and member observers on the shared
 * group manager. destroy() must be called later to remove them, cancel the three tracked
 * subscriptions and drop the view, after which every callback becomes a no-op through its null
 * check.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.group.presenter.IGroupJoinSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 对外部群成员加群策略设置的Presenter实现类
 * 定义和实现了对外部群成员加群策略设置相关的业务逻辑，持有IGroupJoinSettingPresenter.IView接口实例的引用。
 * 本类会注册群监听器和群成员监听器，监听群信息的变化（如有成员退群等），并通知视图；
 * ***** 注意：不再使用时务必调用destroy()方法，移除监听器并取消未完成的订阅
 */
public class GroupJoinSettingPresenter implements IGroupJoinSettingPresenter{

    /**
     * View that receives all callbacks. destroy() sets it to null, so every callback checks it
     * before use instead of assuming the screen is still alive.
     */
    IGroupJoinSettingPresenter.IView mView;

    /**
     * One handle per kind of request, kept so destroy() can cancel whatever is still running; a
     * new call of the same kind replaces the stored handle.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    private Subscription mLoadOldGroupJoinPolicySubscription;
    private Subscription mModifyGroupJoinPolicySubscription;

    /**
     * Field initializers for the two observers run before this constructor body, so init()
     * registers non-null observer instances.
     */
    public GroupJoinSettingPresenter(@NonNull IView view) {
        mView = view;
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化，注册状态监听器
     */
    private void init() {
        // Registration on the process-wide group manager keeps this presenter reachable until
        // destroy() removes both observers.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * 群信息变更监听器
     */
    private IGroupChangedObserver mGroupChangedObserver = new IGroupChangedObserver() {
        @Override
        public void onModified(Group group) {

        }

        // Owner transfer, removal from the group and dissolution are forwarded to the view so it
        // can react; the other group events are not passed on.
        @Override
        public void onOwnerTransfered(Group group) {
            if (mView != null) {
                mView.groupOwnerChanged(group);
            }
        }

        @Override
        public void onBeenRemovedGroup(Group.GroupIdentity groupIdentity) {
            if (mView != null) {
                mView.beenRemoveGroup(groupIdentity);
            }
        }

        @Override
        public void onGroupDissolved(Group.GroupIdentity groupIdentity) {
            if (mView != null) {
                mView.groupDissolved(groupIdentity);
            }
        }

        @Override
        public void onGroupCreated(Group group) {

        }
    };

    /**
     * 群成员信息变更监听器
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new IGroupMemberChangedObserver() {
        // Only a member leaving is forwarded; the view receives the group identity and the account
        // that left.
        @Override
        public void onMemberLeave(Group.GroupIdentity groupIdentity, String account) {
            if (mView != null) {
                mView.memberLeaved(groupIdentity, account);
            }
        }

        @Override
        public void onMemberJoined(Group.GroupIdentity groupIdentity, List<String> accounts) {

        }

        @Override
        public void onMemberInfoUpdate(final Group group, final List<String> accounts) {

        }
    };

    @Override
    public void loadGroupJoinPolicy(@NonNull final Context context, @NonNull final Group group, @NonNull boolean forceRefresh) {
        // Loading is shown before subscribing so it stays visible while both sources are pending;
        // both the success and the error callback hide it.
        if (mView != null) {
            mView.showLoading();
        }

        // Wraps the blocking getJoinPolicy() call; any exception it throws becomes onError instead
        // of escaping on the IO thread.
        Observable<GroupJoinPolicy> groupPolicyObservable = Observable
                .create(new Observable.OnSubscribe<GroupJoinPolicy>() {
                    @Override
                    public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                        try {
                            subscriber.onNext(group.getJoinPolicy());
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // combineLatest waits until the template source and the group's own policy have each
        // emitted once, then merges them. Each later emission from either source produces another
        // merged list and another success callback.
        mLoadGroupJoinPolicySubscription = Observable.combineLatest(JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, forceRefresh),
                groupPolicyObservable,
                new Func2<List<GroupJoinPolicy>, GroupJoinPolicy, List<GroupJoinPolicy>>() {
                    @Override
                    public List<GroupJoinPolicy> call(List<GroupJoinPolicy> allTemplateList,
                                                      GroupJoinPolicy groupJoinPolicy) {
                        // The group's current policy is put at index 0, ahead of the templates, so
                        // for templates [A, B] the view receives [current, A, B]. The received
                        // template list itself is modified in place.
                        allTemplateList.add(0, groupJoinPolicy);
                        return allTemplateList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error from either source ends the combined stream; loading is hidden
                    // before the failure is reported so the view is not left waiting.
                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(throwable);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupPolicyList) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupPolicyList);
                        }
                    }
                });
    }

    /**
     * Used when only a legacy GroupJoinRequestPolicy value is known. It fetches the template keyed
     * "0", marks the entry matching that legacy value, and prepends that template to the full
     * template list. Results go through the same success and failure callbacks as
     * loadGroupJoinPolicy.
     */
    @Override
    public void loadOldGroupJoinPolicy(@NonNull Context context, @NonNull final GroupJoinRequestPolicy oldGroupJoinRequestPolicy, @NonNull boolean forceRefresh) {
        if (mView != null) {
            mView.showLoading();
        }

        mLoadOldGroupJoinPolicySubscription = Observable.combineLatest(JoinPolicyTempUpdateManager.INSTANCE.getAllTemplateObservable(context, forceRefresh),
                JoinPolicyTempUpdateManager.INSTANCE.getTemplateObservable(context, "0"),
                new Func2<List<GroupJoinPolicy>, GroupJoinPolicy, List<GroupJoinPolicy>>() {
                    @Override
                    public List<GroupJoinPolicy> call(List<GroupJoinPolicy> allTempList, GroupJoinPolicy oldGroupJoinPolicy) {

                        // Set selected
                        Iterator<IJoinPolicy> policyIterator = oldGroupJoinPolicy.getJoinPolicys().iterator();
                        while (policyIterator.hasNext()) {
                            IJoinPolicy policy = policyIterator.next();
                            policy.setSelected(false);
                            JoinPolicyType type = policy.getType();
                            // The three accepted pairs are ALLOW_ALL with AUTOMATIC_GRANT,
                            // ADMIN_CONFIRM with MANUAL_GRANT, and REFUSE_ALL with
                            // AUTOMATIC_REJECT.
                            if ((JoinPolicyType.ALLOW_ALL.equals(type) && GroupJoinRequestPolicy.AUTOMATIC_GRANT.equals(oldGroupJoinRequestPolicy))
                                    || (JoinPolicyType.ADMIN_CONFIRM.equals(type) && GroupJoinRequestPolicy.MANUAL_GRANT.equals(oldGroupJoinRequestPolicy))
                                    || (JoinPolicyType.REFUSE_ALL.equals(type) && GroupJoinRequestPolicy.AUTOMATIC_REJECT.equals(oldGroupJoinRequestPolicy))) {
                                policy.setSelected(true);
                            }
                        }

                        // As in loadGroupJoinPolicy, the marked template sits at index 0 before
                        // all the templates.
                        allTempList.add(0, oldGroupJoinPolicy);
                        return allTempList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(throwable);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupPolicyList) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupPolicyList);
                        }
                    }
                });
    }

    @Override
    public void modifyGroupJoinPolicy(@NonNull final Group group, @NonNull final GroupJoinPolicy groupJoinPolicy) {
        // This uses a pending indicator with a modifying message rather than the loading state,
        // and it is dismissed on either outcome.
        if (mView != null) {
            mView.showPending(R.string.im_chat_group_join_modifying);
        }

        mModifyGroupJoinPolicySubscription = Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    // modifyJoinPolicy runs on the IO thread. Its returned policy is emitted, but
                    // the success callback passes nothing on, so the view has only the policy it
                    // submitted.
                    subscriber.onNext(group.modifyJoinPolicy(groupJoinPolicy));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupJoinPolicy>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicyFailed(throwable);
                        }
                    }

                    @Override
                    public void onNext(GroupJoinPolicy groupJoinPolicy) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.modifyGroupJoinPolicySuccess();
                        }
                    }
                });
    }
    
    @Override
    public void destroy() {
        // Observers are removed first so no further group or member event reaches the view through
        // this presenter.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);

        // Each handle is checked for null because the matching request may never have been
        // started, and unsubscribe is skipped for a subscription that is already unsubscribed.
        if(mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }

        if(mLoadOldGroupJoinPolicySubscription != null && !mLoadOldGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadOldGroupJoinPolicySubscription.unsubscribe();
        }

        if(mModifyGroupJoinPolicySubscription != null && !mModifyGroupJoinPolicySubscription.isUnsubscribed()) {
            mModifyGroupJoinPolicySubscription.unsubscribe();
        }

        // Clearing the view last means any result already queued for the main thread finds null
        // and is dropped.
        mView = null;
    }

}
