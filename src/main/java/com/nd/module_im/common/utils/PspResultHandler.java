/*
 * Subscriber for the Pair emitted by OfficialAccountLoader. If the account was found locally, it
 * opens the official-account chat page; otherwise it opens the account info page marked as not
 * followed. Any error shows a generic chat-failed toast, and completion is ignored.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Subscriber;

final class PspResultHandler extends Subscriber {

    final Context context;

    PspResultHandler(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object result) {
        openPspChat((Pair<Boolean, OfficialAccountDetail>) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, R.string.im_chat_failed);
    }

    public void openPspChat(Pair<Boolean, OfficialAccountDetail> response) {
        // first is the found-locally flag: true means the detail came from the local cache, and
        // the chat intent is built from its uri, conversation id and name.
        if (response.first) {
            OfficialAccountDetail detail = response.second;
            Intent intent = ActivityUtil.getChatIntent(context, String.valueOf(detail.getUri()), detail.getConv_id(),
                    detail.getPsp_name(), ChatFragment_Psp.class);
            context.startActivity(intent);
        } else {
            // An account that is not local gets the whole detail as psp_info_data, with
            // PSP_HAS_FOLLOWED set to false.
            Intent intent = new Intent(context, PspInfoActivity.class);
            intent.putExtra("psp_info_data", response.second);
            intent.putExtra("PSP_HAS_FOLLOWED", false);
            context.startActivity(intent);
        }
    }
}
