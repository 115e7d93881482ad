package com.nd.module_im.psp.ui.contract;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Contract for the account info screen: loading and showing the detail, and opening its chat or
 * conversation.
 */
public interface PspInfoView {

    void loadInfoWithType(long pspId, String pspUri, String type);

    void showDetail(OfficialAccountDetail detail);

    void onDataRefresh();

    void openConversation(Context context, String pspUri, String convId);

    void openChat(Context context, String pspUri, String convId);

    void restoreState(Bundle extra);

    void loadInfo(long psp_id, String uri);
}
