/*
 * MaterialDialogs ButtonCallback for the positive button. It marks the hosting activity's result
 * as RESULT_OK, defaults repost_type in the bundle to 0 and forwards the message to the stored
 * target via SelectContactManager.forwardMsg. Other buttons keep the base class behaviour.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardDialogCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final Bundle bundle;
    final EntityGroupType groupType;
    final String id;
    final String name;
    final String extra;

    ForwardDialogCallback(Context context,
                                    Bundle bundle,
                                    EntityGroupType groupType,
                                    String id,
                                    String name,
                                    String extra) {
        this.context = context;
        this.bundle = bundle;
        this.groupType = groupType;
        this.id = id;
        this.name = name;
        this.extra = extra;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        // context may be a theme wrapper, so StyleUtils unwraps it to the Activity whose result is
        // set before forwarding.
        Activity proxyActivity = StyleUtils.contextThemeWrapperToActivity(context);
        proxyActivity.setResult(Activity.RESULT_OK);

        // An existing repost_type, such as 1 from ForwardCallback, is kept; only a missing key
        // becomes 0.
        if (!bundle.containsKey("repost_type")) {
            bundle.putInt("repost_type", 0);
        }

        SelectContactManager.forwardMsg(bundle, groupType, id, name, extra, context);
    }
}
