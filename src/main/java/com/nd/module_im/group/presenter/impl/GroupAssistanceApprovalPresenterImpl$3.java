package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class GroupAssistanceApprovalPresenterImpl$3
        implements Action0
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$3(GroupAssistanceApprovalPresenterImpl presenterImpl)
    {
        presenter = presenterImpl;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on completion. Clearing mSubscription lets a later loadData start a new load.
     */
    @Override
    public void call()
    {
        presenter.mView.clearPending();
        presenter.mSubscription = null;
    }
}
