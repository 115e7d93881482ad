package com.nd.module_im.im.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * Presenter that collects a merged message or deletes it from the collection.
 */
public interface IMultiMsgCollectPresenter {

    void collect(Context context, IAssociateMessage message);

    void delete(Context context, String sourceId);

    void quit();

    interface IView {
        void showPending(int resId);

        void dismissPend();

        void onDeleteSuccess();

        void onDeleteFaild(Throwable e);
    }
}
