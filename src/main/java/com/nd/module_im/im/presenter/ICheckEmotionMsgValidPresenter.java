package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * Before forwarding an emotion picture: checks that the emotion may still be used.
 */
public interface ICheckEmotionMsgValidPresenter {

    void checkForward(Context context, IPictureMessage message);

    void cancel();

    interface IView {
        void showProgress(Context context);

        void dismissProgress();

        void onGetCheckResult(Context context, IPictureMessage message, boolean isAvailable, String msg);

        void onGetCheckResultError(Context context, Throwable e);
    }
}
