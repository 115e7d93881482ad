/*
 * Runs the detail screen of one related-group item and lets the user accept or refuse it.
 * onApprove picks a path from the item's flag. A join request goes through approveMember on the
 * local group and then updates the local status, while a group invitation goes through
 * approveGroupInvitation on MyGroups. Each path runs on an IO thread and reports on the main
 * thread to a subscriber, which shows a toast and closes the activity on a result, or shows the
 * error. mSubscription holds the one running operation; finishOperate clears it and the indicator,
 * and onActivityDestroy cancels it.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.StringRes;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link GroupAssistanceDetailPresenter}
 *
 */
public class GroupAssistanceDetailPresenterImpl implements GroupAssistanceDetailPresenter {
    private static final String TAG = GroupAssistanceDetailPresenterImpl.class.getSimpleName();
    private final View mView;
    private Subscription mSubscription;

    /**
     * Both arguments must be non-null. The related group is only checked, not stored; every later
     * step reads it from the view.
     */
    public GroupAssistanceDetailPresenterImpl(View view, RelatedGroup relatedGroup) {
        if (view == null || relatedGroup == null) {
            throw new IllegalArgumentException();
        }
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void gotoUserHome() {
        // Opens the profile of the related group's operator, using the view's context.
        IMComponent.notifyClickPortrait(mView.getContext(), mView.getRelatedGroup().getOperator());
    }

    @Override
    public void onApprove(final boolean approve) {
        // Presses made while an operation is running are ignored until finishOperate nulls
        // mSubscription.
        if (mSubscription == null) {
            mView.pending(R.string.im_chat_group_assistance_operating_please_waiting, false);
            // Only JoinRequest and GroupInvited start an operation. The approve flag picks both
            // the decision and the passed or denied toast text shown on success.
            if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.JoinRequest) {
                if (approve) {
                    mSubscription = getApproveRequestSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveRequestSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            } else if (mView.getRelatedGroup().getRelatedGroupFlag() == RelatedGroupFlag.GroupInvited) {
                if (approve) {
                    mSubscription = getApproveInvitationSubscription(mView, true, R.string.im_chat_group_assistance_passed);
                } else {
                    mSubscription = getApproveInvitationSubscription(mView, false, R.string.im_chat_group_assistance_denied);
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        // Cancels a running operation so its subscriber no longer calls into a destroyed view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private Subscription getApproveInvitationSubscription(final View view, final boolean isAccept,
           @StringRes final  int toastMessage) {

        // The invitation call runs on the IO scheduler and its subscriber on the main thread,
        // which lets the subscriber touch the view.
        return Observable.create(new ApproveInvitationOnSubscribe(this, view, isAccept))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvitationResultSubscriber(this, view, toastMessage));
    }

    private Subscription getApproveRequestSubscription(final View view, final boolean isAccept,
            @StringRes final  int toastMessage) {
        return Observable.create(new ApproveRequestOnSubscribe(this, view, isAccept))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestResultSubscriber(this, view, toastMessage));
    }

    /**
     * The shared end step for both subscribers. It hides the indicator and frees mSubscription, so
     * onApprove accepts the next press.
     */
    final void finishOperate(View view) {
        view.clearPending();
        mSubscription = null;
    }

    /**
     * Receives the result of an invitation decision. The toast text is fixed when onApprove builds
     * it.
     */
    static class InvitationResultSubscriber extends Subscriber<Boolean>
    {

        final GroupAssistanceDetailPresenter.View view;
        final int toastMessage;
        final GroupAssistanceDetailPresenterImpl presenter;

        InvitationResultSubscriber(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, int toastMessageRes)
        {
            presenter = presenterImpl;
            view = detailView;
            toastMessage = toastMessageRes;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted()
        {
            presenter.finishOperate(view);
        }

        @Override
        public void onError(Throwable throwable)
        {
            // The indicator is cleared first. Unlike RequestResultSubscriber, an error here never
            // closes the screen.
            presenter.finishOperate(view);
            view.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed));
        }

        @Override
        public void onNext(Boolean result)
        {
            // The Boolean is not read, so any emitted result shows the chosen text and closes the
            // activity.
            view.toast(toastMessage);
            view.finishActivity();
        }
    }

    static class ApproveInvitationOnSubscribe
            implements Observable.OnSubscribe<Boolean>
    {

        final boolean accept;
        final GroupAssistanceDetailPresenter.View view;
        final GroupAssistanceDetailPresenterImpl presenter;

        ApproveInvitationOnSubscribe(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, boolean isAccept)
        {
            presenter = presenterImpl;
            view = detailView;
            accept = isAccept;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Boolean> subscriber)
        {
            // Only ResourceException is caught. This path writes no local related-group status, unlike
            // the join-request path in ApproveRequestOnSubscribe.
            try
            {
                // The group id and operator are read from the view's related group when the work
                // runs, not when it is built.
                boolean success = _IMManager.instance.getMyGroups().approveGroupInvitation(view.getRelatedGroup().getGroupId(), view.getRelatedGroup().getOperator(), accept);
                subscriber.onNext(Boolean.valueOf(success));
            }
            catch (ResourceException resourceException)
            {
                resourceException.printStackTrace();
                subscriber.onError(resourceException);
            }
            finally
            {
                subscriber.onCompleted();
            }
        }
    }

    /**
     * Receives the result of a join-request decision. On a result it shows the chosen toast and
     * closes the screen; on an error it shows the error text.
     */
    static class RequestResultSubscriber extends Subscriber<Boolean>
    {

        final GroupAssistanceDetailPresenter.View view;
        final int toastMessage;
        final GroupAssistanceDetailPresenterImpl presenter;

        RequestResultSubscriber(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, int toastMessageRes)
        {
            presenter = presenterImpl;
            view = detailView;
            toastMessage = toastMessageRes;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCompleted()
        {
            presenter.finishOperate(view);
        }

        /**
         * finishOperate comes first because no onCompleted follows an error. A not-found error also
         * closes the screen, matching the UNKNOWN status written in
         * ApproveRequestOnSubscribe.
         */
        @Override
        public void onError(Throwable throwable)
        {
            presenter.finishOperate(view);
            view.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed));
            if (GroupUtils.isRequestNotFound(throwable, view.getContext()))
            {
                view.finishActivity();
            }
        }

        @Override
        public void onNext(Boolean result)
        {
            // As with invitations, the Boolean from approveMember is not read here; any emitted
            // value counts as done.
            view.toast(toastMessage);
            view.finishActivity();
        }
    }

    /**
     * Runs the join-request decision on the IO thread. It approves or refuses the operator on the
     * local group, writes the matching local status, and emits approveMember's result.
     */
    static class ApproveRequestOnSubscribe
            implements Observable.OnSubscribe<Boolean>
    {

        final boolean accept;
        final GroupAssistanceDetailPresenter.View view;
        final GroupAssistanceDetailPresenterImpl presenter;

        ApproveRequestOnSubscribe(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, boolean isAccept)
        {
            presenter = presenterImpl;
            view = detailView;
            accept = isAccept;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Boolean> subscriber)
        {
            MyGroups myGroups = _IMManager.instance.getMyGroups();
            try
            {
                try
                {
                    // Finds the local group by id and decides on the operator of the related
                    // group, as taken from the view.
                    boolean approved = myGroups.getLocalGroupByGid(view.getRelatedGroup().getGroupId()).approveMember(view.getRelatedGroup().getOperator(), accept);
                    long messageId = view.getRelatedGroup().getMessageId();
                    // The status follows accept alone, and approved is not checked here, unlike in
                    // GroupAssistanceApprovalPresenterImpl.ApproveRequestOnSubscribe.
                    if (accept)
                        myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.PASSED);
                    else
                        myGroups.updateAidRelatedGroupStatus(messageId, RelatedGroupStatus.DENIED);
                    subscriber.onNext(Boolean.valueOf(approved));
                }
                catch (ResourceException resourceException)
                {
                    // A not-found request is marked UNKNOWN locally before the error is emitted;
                    // RequestResultSubscriber then closes the screen.
                    if (GroupUtils.isRequestNotFound(resourceException, view.getContext()))
                    {
                        _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(view.getRelatedGroup().getMessageId(), RelatedGroupStatus.UNKNOWN);
                    }
                    subscriber.onError(resourceException);
                }
            }
            catch (DbException dbException)
            {
                // Catches a DbException from the local lookup, from either status write, or from
                // the UNKNOWN write inside the inner catch.
                dbException.printStackTrace();
                subscriber.onError(dbException);
            }
            finally
            {
                subscriber.onCompleted();
            }
        }
    }
}
