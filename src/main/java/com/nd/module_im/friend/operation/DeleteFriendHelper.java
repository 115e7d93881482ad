/*
 * Entry points for removing a friend. deleteFriendResolvingName makes sure a display name is
 * known, loading it from the contact cache when it is absent, then shows a confirm dialog. That
 * dialog's positive button calls deleteFriend, which runs the removal on an io thread and lets
 * DeleteFriendSubscriber report on the main thread. Outcomes reach the caller through
 * DeleteFriendCallback, which may be null.
 */
package com.nd.module_im.friend.operation;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DeleteFriendHelper {

    public DeleteFriendHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null context returns silently. The spinner cannot be dismissed by the user and stays until
     * DeleteFriendSubscriber closes it.
     */
    public static void deleteFriend(Context context, String uri, final DeleteFriendCallback callback) {
        if (context == null)
            return;
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_deleting_friend)
                .show();

        Observable.create(new RemoveFriendOnSubscribe(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteFriendSubscriber(dialog, context, callback));
    }

    /**
     * This method has no null check on context. Both callers shown pass the context that
     * deleteFriendResolvingName already checked.
     */
    static void showDeleteConfirmDialog(Context context, String userId, String name, final DeleteFriendCallback callback) {
        String content = String.format(context.getString(R.string.im_chat_sure_delete_friend), name);

        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_delete_friend)
                .content(content)
                .positiveText(R.string.im_chat_agree)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new DeleteFriendDialogCallback(context, userId, callback))
                .show();
    }

    public static void deleteFriendResolvingName(Context context, final String userId, final String name, final DeleteFriendCallback callback) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // For an empty name, DeleteNameSubscriber uses the cached display name, or the raw user id
        // if the cache also returns nothing.
        if (!TextUtils.isEmpty(name)) {
            showDeleteConfirmDialog(context, userId, name, callback);
        } else {
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteNameSubscriber(context, userId, callback));
        }
    }

    /**
     * onSuccess follows removal, onCancel follows the dialog's negative button, and onFaild
     * follows a removal error. A failed name lookup calls none of them.
     */
    public static interface DeleteFriendCallback {
        void onSuccess();

        void onCancel();

        void onFaild(Exception e);
    }
}
