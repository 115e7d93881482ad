/*
 * Handles the two buttons of the plain yes/no add-friend dialog. Confirming logs an analytics
 * event and starts the request through AddFriendHelper.addFriend with an empty note. Declining
 * logs an event, closes the dialog and calls onCancel when a callback was given.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String userId;
    final AddFriendHelper.AddFriendCallback callback;

    AddFriendConfirmDialogCallback(Context context, String userId, AddFriendHelper.AddFriendCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EventAspect.triggerEvent("IM_fren_add", "确定");//确定

        // The note is an empty string because this dialog has no input field, unlike the note
        // dialog.
        AddFriendHelper.addFriend(context, userId, "", callback);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_fren_add", "取消");//取消

        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
