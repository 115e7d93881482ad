package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class GroupAssistanceDetailPresenterImpl$3 extends Subscriber<Boolean>
{

    final GroupAssistanceDetailPresenter.View view;
    final int toastMessage;
    final GroupAssistanceDetailPresenterImpl presenter;

    GroupAssistanceDetailPresenterImpl$3(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, int toastMessageRes)
    {
        presenter = presenterImpl;
        view = detailView;
        toastMessage = toastMessageRes;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted()
    {
        presenter.finishOperate(view);
    }

    /**
     * finishOperate comes first because no onCompleted follows an error. A not-found error also
     * closes the screen, matching the UNKNOWN status written in
     * GroupAssistanceDetailPresenterImpl$4.
     */
    @Override
    public void onError(Throwable throwable)
    {
        presenter.finishOperate(view);
        view.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed));
        if (GroupUtils.isRequestNotFound(throwable, view.getContext()))
        {
            view.finishActivity();
        }
    }

    /**
     * Shows the passed or denied text chosen in onApprove, then closes the screen.
     */
    @Override
    public void onNext(Boolean result)
    {
        view.toast(toastMessage);
        view.finishActivity();
    }
}
