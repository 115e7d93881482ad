package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GroupAssistanceApprovalPresenterImpl$4
        implements Action1<Boolean>
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$4(GroupAssistanceApprovalPresenterImpl presenterImpl)
    {
        presenter = presenterImpl;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * A false result means the call returned normally but did not succeed. Thrown errors go to
     * GroupAssistanceApprovalPresenterImpl$5 instead.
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
