package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads all related groups on the subscribing thread, which getSubscription sets to io.
 */
class GroupAssistanceApprovalPresenterImpl$8
        implements Observable.OnSubscribe<List<RelatedGroup>>
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$8(GroupAssistanceApprovalPresenterImpl presenterImpl)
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
            // GroupAssistanceApprovalPresenterImpl$1 does not run for that load.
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
