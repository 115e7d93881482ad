/*
 * Consumes the result of AddFriendOnSubscribe on the main thread and closes the progress dialog
 * from AddFriendHelper.addFriend on each path. An emitted value shows a success toast worded by
 * the current add policy, then calls onSuccess. An error shows the exception's display message, or
 * the generic add-failed text when that message is empty, then calls onFaild.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Subscriber;

final class AddFriendSubscriber extends Subscriber {
    final MaterialDialog dialog;
    final Context context;
    final AddFriendHelper.AddFriendCallback callback;

    AddFriendSubscriber(MaterialDialog dialog, Context context, AddFriendHelper.AddFriendCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        handleAddResult((Boolean) o);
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
            msg = context.getString(R.string.im_chat_add_friend_faild);
        ToastUtils.display(context, msg);
        if (callback != null) {
            callback.onFaild((Exception) e);
        }
    }

    public void handleAddResult(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }

        // The policy is read straight from the SDK, without the organization match done in
        // FriendPolicyOnSubscribe. For a target in another organization, the wording therefore
        // follows the caller's own policy value.
        int polciy = _IMManager.instance.getMyFriends().getAddFriendPolicy();

        // policy 1: the friend is added without waiting for confirmation
        if (polciy == 1) {
            ToastUtils.display(context, R.string.im_chat_add_friend_sucs);
        } else {
            ToastUtils.display(context, R.string.im_chat_add_friend_sucs_wait_for_confirm);
        }

        if (callback != null) {
            callback.onSuccess();
        }
    }
}
