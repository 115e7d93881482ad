/*
 * Contract for the screen for a single request, accepted or refused by onApprove. The methods take
 * no group, so the View supplies the related group and the context, and it shows a pending dialog
 * by string resource.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手: one invitation or join request, to accept or refuse.
 */
public interface GroupAssistanceDetailPresenter {

    void gotoUserHome();

    void onApprove(boolean approve);

    void onActivityDestroy();

    interface View {
        void pending(int resId, boolean cancelable);

        void clearPending();

        void toast(String message);

        void toast(int resId);

        void finishActivity();

        Context getContext();

        RelatedGroup getRelatedGroup();
    }
}
