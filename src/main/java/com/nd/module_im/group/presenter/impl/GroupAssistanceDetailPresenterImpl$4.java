package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;

/**
 * Handles a join request: it approves or denies the operator through the local group, then updates
 * the related-group message status.
 */
class GroupAssistanceDetailPresenterImpl$4
        implements Observable.OnSubscribe<Boolean>
{

    final boolean accept;
    final GroupAssistanceDetailPresenter.View view;
    final GroupAssistanceDetailPresenterImpl presenter;

    GroupAssistanceDetailPresenterImpl$4(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, boolean isAccept)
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
            // Nested try: a DbException thrown while writing UNKNOWN in the inner catch still
            // reaches the outer catch and onError.
            try
            {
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
                // GroupAssistanceDetailPresenterImpl$3 then closes the screen.
                if (GroupUtils.isRequestNotFound(resourceException, view.getContext()))
                {
                    _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(view.getRelatedGroup().getMessageId(), RelatedGroupStatus.UNKNOWN);
                }
                subscriber.onError(resourceException);
            }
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
