package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

import rx.Observable;
import rx.Subscriber;

/**
 * Approves or denies the operator as a member of the local group, then records the outcome on the
 * related-group message.
 */
class GroupAssistanceApprovalPresenterImpl$7
        implements Observable.OnSubscribe<Boolean>
{

    final GroupAssistanceApprovalPresenterImpl presenter;
    final RelatedGroup relatedGroup;
    final String uri;
    final boolean isApproval;

    GroupAssistanceApprovalPresenterImpl$7(GroupAssistanceApprovalPresenterImpl presenterImpl, RelatedGroup group, String operatorUri, boolean approval)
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
        // The inner try handles server errors. Its catch can itself throw DbException while
        // writing the status, which the outer catch then routes to onError.
        boolean approved;
        try
        {
            try
            {
                MyGroups myGroups = _IMManager.instance.getMyGroups();
                approved = myGroups.getLocalGroupByGid(relatedGroup.getGroupId()).approveMember(uri, isApproval);
                // The local status changes only when the server call returns true. A false result
                // leaves the record unchanged and is emitted as false.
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
                // When the server reports the request as not found, the record is marked UNKNOWN
                // before the error is passed on.
                if (GroupUtils.isRequestNotFound(resourceException, IMGlobalVariable.getContext()))
                {
                    _IMManager.instance.getMyGroups().updateAidRelatedGroupStatus(relatedGroup.getMessageId(), RelatedGroupStatus.UNKNOWN);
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
