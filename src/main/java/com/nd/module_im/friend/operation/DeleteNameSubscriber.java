/*
 * Receives the display name looked up by DeleteFriendHelper.deleteFriendResolvingName and opens
 * the delete confirm dialog with it on the main thread. A null or empty name is replaced by the
 * user id, so the dialog still names someone. A lookup error only shows the exception's localized
 * message as a toast and leaves the callback uncalled.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class DeleteNameSubscriber extends Subscriber {
    final Context context;
    final String userId;
    final DeleteFriendHelper.DeleteFriendCallback callback;

    DeleteNameSubscriber(Context context, String userId, DeleteFriendHelper.DeleteFriendCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleNameInput((CharSequence) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(context, e.getLocalizedMessage());
    }

    public void handleNameInput(CharSequence charSequence) {
        String resolvedName = (TextUtils.isEmpty(charSequence)) ? userId : charSequence.toString();
        DeleteFriendHelper.showDeleteConfirmDialog(context, userId, resolvedName, callback);
    }
}
