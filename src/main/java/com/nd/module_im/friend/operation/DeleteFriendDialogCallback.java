/*
 * Handles the delete confirmation dialog built by DeleteFriendHelper.showDeleteConfirmDialog.
 * Confirming starts DeleteFriendHelper.deleteFriend, which shows its own progress dialog and
 * reports through the callback. Cancelling closes the dialog and calls onCancel when a callback
 * was given. Unlike the add-friend dialogs, neither button logs an analytics event.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

final class DeleteFriendDialogCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String userId;
    final DeleteFriendHelper.DeleteFriendCallback callback;

    DeleteFriendDialogCallback(Context context, String userId, DeleteFriendHelper.DeleteFriendCallback callback) {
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
        DeleteFriendHelper.deleteFriend(context, userId, callback);
        dialog.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
