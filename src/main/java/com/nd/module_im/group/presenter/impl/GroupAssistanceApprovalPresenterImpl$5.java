package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class GroupAssistanceApprovalPresenterImpl$5
        implements Action1<Throwable>
{

    final GroupAssistanceApprovalPresenterImpl presenter;

    GroupAssistanceApprovalPresenterImpl$5(GroupAssistanceApprovalPresenterImpl presenterImpl)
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
        // RxJava does not run the completion action after an error, so the waiting text is cleared
        // here too. The message comes from the error, falling back to operation-failed.
        throwable.printStackTrace();
        presenter.mView.clearPending();
        String errorMessage = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed);
        presenter.mView.toast(errorMessage);
    }
}
