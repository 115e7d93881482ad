/*
 * Handles the buttons of the note dialog opened by AddFriendHelper.showAddFriendNoteDialog. The
 * positive button reads the typed note and passes it with the stored user id to
 * AddFriendHelper.addFriend, which shows its own progress dialog. The negative button closes the
 * dialog and calls onCancel when a callback is set.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

final class AddFriendNoteDialogCallback extends MaterialDialog.ButtonCallback {
    final Context context;
    final String userId;
    final AddFriendHelper.AddFriendCallback callback;

    AddFriendNoteDialogCallback(Context context, String userId, AddFriendHelper.AddFriendCallback callback) {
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

        // When dialog.getInputEditText() returns null, the note is sent as empty text.
        String inputString = "";
        if (dialog.getInputEditText() != null) {
            inputString = dialog.getInputEditText().getText().toString();
        }
        // The text is sent exactly as typed, with no trimming, so an untouched field sends an
        // empty note.
        AddFriendHelper.addFriend(context, userId, inputString, callback);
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
