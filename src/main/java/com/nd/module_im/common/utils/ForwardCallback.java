/*
 * Listener for a ForwardDialog result. On confirmation it sets repost_type to 1 in the bundle and
 * forwards the message to the stored target through SelectContactManager.forwardMsg; on refusal it
 * does nothing.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.group.dialog.ForwardDialog;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardCallback implements ForwardDialog.ForwardResultListener {
    final Bundle bundle;
    final EntityGroupType groupType;
    final String id;
    final String name;
    final String extra;
    final Context context;

    ForwardCallback(Bundle bundle,
                              EntityGroupType groupType,
                              String id,
                              String name,
                              String extra,
                              Context context) {
        this.bundle = bundle;
        this.groupType = groupType;
        this.id = id;
        this.name = name;
        this.extra = extra;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(boolean confirm) {
        // The bundle is changed in place, so the caller's Bundle keeps repost_type 1 afterwards.
        // ForwardDialogCallback then keeps this value, because it defaults repost_type to 0 only
        // when the key is absent.
        if (confirm) {
            bundle.putInt("repost_type", 1);
            SelectContactManager.forwardMsg(bundle, groupType, id, name, extra, context);
        }
    }
}
