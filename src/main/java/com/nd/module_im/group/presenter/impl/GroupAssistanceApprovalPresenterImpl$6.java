package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class GroupAssistanceApprovalPresenterImpl$6
        implements Action0
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$6(GroupAssistanceApprovalPresenterImpl presenterImpl)
    {
        presenter = presenterImpl;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Clears the waiting text set in getRequestSubscription; mRequestSubscription is left as it
     * is.
     */
    @Override
    public void call()
    {
        presenter.mView.clearPending();
    }
}
