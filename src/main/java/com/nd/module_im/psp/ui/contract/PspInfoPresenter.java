package com.nd.module_im.psp.ui.contract;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Contract for the account info screen's presenter: following and unfollowing the account, loading
 * its follow info, clearing its history and creating its shortcut.
 */
public interface PspInfoPresenter {

    void unfollow(long pspId, String pspUri, String type);

    void loadFollowInfo(OfficialAccountDetail detail);

    void release();

    void createShortcut(Context context, String pspUri, String convId);

    void clearHistory(Context context, String pspUri, String convId);

    void restoreState(Bundle extra);

    void follow(long psp_id, String type);
}
