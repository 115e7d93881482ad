/*
 * Consumes the result of RemoveFriendOnSubscribe on the main thread and closes the progress dialog
 * from DeleteFriendHelper.deleteFriend on each path. An emitted value shows a success toast and
 * calls onSuccess. An error shows the exception's display message, or the generic delete-failed
 * text when that message is empty, then calls onFaild.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

final class DeleteFriendSubscriber extends Subscriber {
    final MaterialDialog dialog;
    final Context context;
    final DeleteFriendHelper.DeleteFriendCallback callback;

    DeleteFriendSubscriber(MaterialDialog dialog, Context context, DeleteFriendHelper.DeleteFriendCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleDeleteResult((Boolean) o);
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        String msg = ExceptionUtils.getDisplayMessage(context, e);
        if (TextUtils.isEmpty(msg))
            msg = context.getString(R.string.im_chat_delete_friend_faild);
        ToastUtils.display(context, msg);
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    /**
     * Success is reported for any emitted value, because the Boolean itself is not inspected.
     */
    public void handleDeleteResult(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        ToastUtils.display(context, R.string.im_chat_delete_friend_sucs);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
