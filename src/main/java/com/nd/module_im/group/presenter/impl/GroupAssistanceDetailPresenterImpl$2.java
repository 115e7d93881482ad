package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

/**
 * Accepts or declines the invitation from the group's operator; it runs on the io thread.
 */
class GroupAssistanceDetailPresenterImpl$2
        implements Observable.OnSubscribe<Boolean>
{

    final boolean accept;
    final GroupAssistanceDetailPresenter.View view;
    final GroupAssistanceDetailPresenterImpl presenter;

    GroupAssistanceDetailPresenterImpl$2(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, boolean isAccept)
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
        // the join-request path in GroupAssistanceDetailPresenterImpl$4.
        try
        {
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
