/*
 * Receives on the main thread the add-friend policy that FriendPolicyOnSubscribe computed, and
 * picks the next dialog from it. It closes the progress dialog opened by addFriendFromList on
 * completion or on error. An error calls onFaild and opens no dialog.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class AddFriendPolicySubscriber extends Subscriber {
    final MaterialDialog dialog;
    final AddFriendHelper.AddFriendCallback callback;
    final Context context;
    final String userId;
    /**
     * Holds the display name passed in by addFriendFromList. It fills the confirm dialog's
     * message.
     */
    final String note;

    AddFriendPolicySubscriber(MaterialDialog dialog, AddFriendHelper.AddFriendCallback callback, Context context, String userId, String note) {
        this.dialog = dialog;
        this.callback = callback;
        this.context = context;
        this.userId = userId;
        this.note = note;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleFriendPolicy((Integer) o);
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    /**
     * Policy 1 opens the plain confirm dialog. Any other value opens the note dialog, including
     * the 0 produced when the target's org_id differs from the caller's, so such a user is asked
     * for a note.
     */
    public void handleFriendPolicy(Integer integer) {

        if (integer == 1) {
            AddFriendHelper.showAddFriendConfirmDialog(context, userId, note, callback);
        } else {
            AddFriendHelper.showAddFriendNoteDialog(context, userId, note, callback);
        }
    }
}
