package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

/**
 * The official-account detail screen, as its presenter drives it.
 */
public interface PspDetailView {

    /** The screen was started without an account to show. */
    void onInvalidArguments();

    void showFollowed(boolean followed);

    void showDetail(OfficialAccountDetail detail);

    void onNotFound();

    void hideProgress();

    Context getContext();

    void onFollowed(OfficialAccountDetail detail);

    void onUnfollowed(OfficialAccountDetail detail);

    void showFollowInfo(OfficialAccountFollowInfo followInfo);
}
