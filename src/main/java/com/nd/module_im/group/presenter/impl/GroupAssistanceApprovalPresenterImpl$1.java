package com.nd.module_im.group.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

import rx.functions.Action1;

class GroupAssistanceApprovalPresenterImpl$1
        implements Action1<List<RelatedGroup>>
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$1(GroupAssistanceApprovalPresenterImpl presenterImpl)
    {
        presenter = presenterImpl;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives the list gathered by getRelatedGroups on the main thread; an empty list is passed
     * on as is.
     */
    @Override
    public void call(List<RelatedGroup> list)
    {
        presenter.mView.setRelatedGroups(list);
    }
}
