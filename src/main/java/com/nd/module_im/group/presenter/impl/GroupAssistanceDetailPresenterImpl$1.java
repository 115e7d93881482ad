package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.presenter.GroupAssistanceDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Result handler for invitation operations; it always runs on the main thread.
 */
class GroupAssistanceDetailPresenterImpl$1 extends Subscriber<Boolean>
{

    final GroupAssistanceDetailPresenter.View view;
    final int toastMessage;
    final GroupAssistanceDetailPresenterImpl presenter;

    GroupAssistanceDetailPresenterImpl$1(GroupAssistanceDetailPresenterImpl presenterImpl, GroupAssistanceDetailPresenter.View detailView, int toastMessageRes)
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
     * finishOperate runs here because no onCompleted follows an error. The toast uses the error's
     * message or operation-failed, and the screen stays open.
     */
    @Override
    public void onError(Throwable throwable)
    {
        presenter.finishOperate(view);
        view.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_operation_failed));
    }

    /**
     * Any emitted result counts as done: the chosen text is shown and the screen closes, whether
     * the Boolean is true or false.
     */
    @Override
    public void onNext(Boolean result)
    {
        view.toast(toastMessage);
        view.finishActivity();
    }
}
