/*
 * Dialog button callback that passes the bundle, group type, target id and target name held by the
 * shared MultiForwardPreviewAction to SelectContactManager.forwardMsg, using the action's view as
 * the context.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * "OK" on the forward preview: the merged message goes to the chosen contact's chat.
 */
class ForwardContactClick implements MaterialDialog.SingleButtonCallback {
    final MultiForwardPreviewAction action;

    ForwardContactClick(MultiForwardPreviewAction action) {
        this.action = action;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Every value is read from the action when the button is pressed.
        SelectContactManager.forwardMsg(action.bundle, action.groupType, action.targetId, action.targetName, null,
                action.view.getContext());
    }
}
