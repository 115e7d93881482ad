package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GroupAssistanceApprovalPresenterImpl$2
        implements Action1<Throwable>
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$2(GroupAssistanceApprovalPresenterImpl presenterImpl)
    {
        presenter = presenterImpl;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Load failures are only printed to the log; the view is not told.
     */
    @Override
    public void call(Throwable throwable)
    {
        throwable.printStackTrace();
    }
}
