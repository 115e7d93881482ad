/*
 * Lists the related-group requests that wait for the user's decision, and sends approve or deny
 * decisions for them. loadData reads every page of related groups from the local store on an IO
 * thread and passes the list to the view on the main thread. approveRequest and deniedRequest call
 * approveMember on the local group, then write the new status back to the local store. The nested
 * action classes keep a reference to the presenter and serve as the callbacks of each
 * subscription, so results reach the view through mView. mSubscription blocks a second load while
 * one is running and is cleared when a load completes; onDestroy unsubscribes both streams.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.presenter.GroupAssistanceApprovalPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * {@link GroupAssistanceApprovalPresenter}
 *
 */
public class GroupAssistanceApprovalPresenterImpl implements GroupAssistanceApprovalPresenter {
    /**
     * The nested callback classes reach the view through this field.
     */
    final View mView;

    /**
     * The running load. While it is non-null, loadData does nothing. LoadCompletedAction or
     * onDestroy sets it back to null.
     */
    Subscription mSubscription;
    /**
     * Holds only the most recent approve or deny operation, and that is the one onDestroy cancels.
     */
    private Subscription mRequestSubscription;

    public GroupAssistanceApprovalPresenterImpl(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {
        // A call made while a load is running returns at once, so two loads never drive the
        // pending indicator and the list together.
        if (mSubscription == null) {
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
            mSubscription = getSubscription(new ShowRelatedGroupsAction(this),
                    new LoadErrorAction(this),
                    new LoadCompletedAction(this)
            );
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps callbacks from reaching a view that is gone, and setting the field
        // to null lets a later loadData start again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
            mRequestSubscription = null;
        }
    }

    @Override
    public void approveRequest(RelatedGroup relatedGroup) {
        // Approve and deny share one path. The boolean picks the decision, and the operator of the
        // related group is the member being decided on.
        mRequestSubscription = getRequestSubscription(true, relatedGroup);
    }

    @Override
    public void deniedRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(false, relatedGroup);
    }

    private Subscription getRequestSubscription(final boolean approve, final RelatedGroup relatedGroup) {
        // Shows the waiting indicator before the work starts. RequestCompletedAction or
        // RequestErrorAction clears it on the main thread.
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));
        return getRequestSubscription(approve, relatedGroup, relatedGroup.getOperator(),
                new RequestResultAction(this),
                new RequestErrorAction(this),
                new RequestCompletedAction(this));

    }

    private Subscription getRequestSubscription(final boolean approve, final RelatedGroup relatedGroup,
                                                final String uri,
                                                Action1<Boolean> successAction1
            , Action1<Throwable> failAction1
            , Action0 onFinishAction) {
        // The work runs on the IO scheduler and the callbacks run on the Android main thread, so
        // the actions may touch the view directly.
        return Observable.create(new ApproveRequestOnSubscribe(this, relatedGroup, uri, approve))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction1, failAction1, onFinishAction);
    }

    private Subscription getSubscription(Action1<List<RelatedGroup>> successAction1, Action1<Throwable> failAction1, Action0 onFinishAction) {
        return Observable.create(new LoadRelatedGroupsOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction1, failAction1, onFinishAction);
    }

    /**
     * Reads pages of 100 from the local aid related-group store until a page comes back shorter
     * than the limit. With 250 rows the pages hold 100, 100 and 50, and the third page ends the
     * loop. With exactly 200 rows, a third, empty page is still read before the loop stops. A
     * DbException from any page ends the whole read and reaches the caller.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {
        List<RelatedGroup> relatedGroups = new ArrayList<RelatedGroup>();
        int limit = 100;
        int offset = 0;
        do {
            List<RelatedGroup> perPageList = _IMManager.instance.getMyGroups().getAidRelatedGroups(offset, limit);
            relatedGroups.addAll(perPageList);

            if (perPageList.size() < limit) {
                break;
            }
            offset += limit;
        } while (true);

        return relatedGroups;
    }

    /**
     * Success callback of a load. It passes the full list to the view in one call.
     */
    static class ShowRelatedGroupsAction
            implements Action1<List<RelatedGroup>>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        ShowRelatedGroupsAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(List<RelatedGroup> list)
        {
            presenter.mView.setRelatedGroups(list);
        }
    }

    /**
     * Failure callback of a load. It only prints the stack trace and does not touch the view or
     * mSubscription.
     */
    static class LoadErrorAction
            implements Action1<Throwable>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        LoadErrorAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    static class LoadCompletedAction
            implements Action0
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        LoadCompletedAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call()
        {
            // Hides the indicator shown by loadData, and nulls mSubscription so the next loadData
            // call can start a new load.
            presenter.mView.clearPending();
            presenter.mSubscription = null;
        }
    }

    static class RequestResultAction
            implements Action1<Boolean>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        RequestResultAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        /**
         * A false result means the call returned normally but did not succeed. Thrown errors go to
         * RequestErrorAction instead.
         */
        @Override
        public void call(Boolean result)
        {
            if (result.booleanValue())
            {
                presenter.mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operate_done));
                return;
            } else
            {
                presenter.mView.toast(IMGlobalVariable.getContext().getString(R.string.im_chat_operation_failed));
                return;
            }
        }
    }

    static class RequestErrorAction
            implements Action1<Throwable>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        RequestErrorAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Throwable throwable)
        {
            // Clears the waiting indicator here as well, then shows a message built from the
            // error, falling back to the generic operation-failed text.
            throwable.printStackTrace();
            presenter.mView.clearPending();
            String errorMessage = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed);
            presenter.mView.toast(errorMessage);
        }
    }

    static class RequestCompletedAction
            implements Action0
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        RequestCompletedAction(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call()
        {
            presenter.mView.clearPending();
        }
    }

    /**
     * Runs one approve or deny on the IO thread and emits the server's Boolean result, or the
     * thrown exception as an error.
     */
    static class ApproveRequestOnSubscribe
            implements Observable.OnSubscribe<Boolean>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;
        final RelatedGroup relatedGroup;
        final String uri;
        final boolean isApproval;

        ApproveRequestOnSubscribe(GroupAssistanceApprovalPresenterImpl presenterImpl, RelatedGroup group, String operatorUri, boolean approval)
        {
            presenter = presenterImpl;
            relatedGroup = group;
            uri = operatorUri;
            isApproval = approval;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Boolean> subscriber)
        {
            boolean approved;
            try
            {
                try
                {
                    MyGroups myGroups = _IMManager.instance.getMyGroups();
                    // Finds the local group by the related group's id and asks it to approve or
                    // refuse the operator given as uri.
                    approved = myGroups.getLocalGroupByGid(relatedGroup.getGroupId()).approveMember(uri, isApproval);
                    // The local status is written only when approveMember reports success: PASSED
                    // for an approval, DENIED for a refusal. A false result leaves the stored
                    // status as it was and is still emitted to RequestResultAction.
                    if (approved)
                        if (isApproval)
                        {
                            myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.PASSED);
                        } else
                        {
                            myGroups.updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.DENIED);
                        }
                    subscriber.onNext(Boolean.valueOf(approved));
                }
                catch (ResourceException resourceException)
                {
                    // When the server says the request no longer exists, the local record is
                    // marked UNKNOWN before the error is passed on.
                    if (GroupUtils.isRequestNotFound(resourceException, IMGlobalVariable.getContext()))
                    {
                        _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.UNKNOWN);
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

    /**
     * Emits the result of getRelatedGroups as a single list, run on the IO thread by
     * getSubscription.
     */
    static class LoadRelatedGroupsOnSubscribe
            implements Observable.OnSubscribe<List<RelatedGroup>>
    {

        final GroupAssistanceApprovalPresenterImpl presenter;

        LoadRelatedGroupsOnSubscribe(GroupAssistanceApprovalPresenterImpl presenterImpl)
        {
            presenter = presenterImpl;
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super List<RelatedGroup>> subscriber)
        {
            try
            {
                // A DbException emits onError instead of a list, so
                // ShowRelatedGroupsAction does not run for that load.
                List<RelatedGroup> list = presenter.getRelatedGroups();
                subscriber.onNext(list);
            }
            catch (DbException dbException)
            {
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
