/*
 * Entry points for adding a friend. A search-result click or a list action ends in
 * addFriendFromList, which blocks self-adds, shows a progress dialog and looks up the add policy
 * off the main thread. AddFriendPolicySubscriber then opens either a confirm dialog or a note
 * dialog, and both dialogs' positive buttons call addFriend, which sends the request and reports
 * through AddFriendSubscriber. Each background step subscribes on Schedulers.io and observes on
 * the Android main thread, so dialogs and toasts are touched only from the UI thread.
 */
package com.nd.module_im.friend.operation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFriendHelper {

    public AddFriendHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null activity makes this a no-op. The click handler goes to the contact picker as a class,
     * FriendSearchClickListener, not as an instance.
     */
    public static void selectContactToAddFriend(Activity context) {
        if (context == null) {
            return;
        }
        SelectContactManager.startSelectContactActivityWithAction(context, context.getString(R.string.im_chat_add_friend), FriendSearchClickListener.class);
    }

    /**
     * Shows a spinner the user cannot dismiss, then runs AddFriendOnSubscribe on an io thread, and
     * AddFriendSubscriber closes the spinner on the main thread. A null context returns before any
     * dialog or request is made, so the callback is never called.
     */
    public static void addFriend(final Context context, String uri, String note, final AddFriendCallback callback) {
        if (context == null) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_add_friend_wait)
                .show();

        Observable.create(new AddFriendOnSubscribe(uri, note)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddFriendSubscriber(dialog, context, callback));
    }

    /**
     * Opens a dialog with a one-line text input that starts empty. EmptyInputCallback ignores
     * typing, so AddFriendNoteDialogCallback reads the text as the request note only when the
     * positive button is pressed.
     */
    public static void showAddFriendNoteDialog(Context context, String uri, String note, final AddFriendCallback callback) {
        if (context == null) {
            return;
        }
        String inputHint = context.getString(R.string.im_chat_add_friend_note_hint);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_friend_note)
                .inputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .contentColor(Color.BLACK)
                .input(inputHint, "", new EmptyInputCallback())
                .positiveText(R.string.im_chat_agree)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new AddFriendNoteDialogCallback(context, uri, callback))
                .show();
    }

    public static void showAddFriendConfirmDialog(Context context, String uri, String name, final AddFriendCallback callback) {
        if (context == null) {
            return;
        }
        // The name is inserted into the localized confirmation message with String.format.
        String content = String.format(context.getString(R.string.im_chat_sure_add_friend), name);

        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_add_friend)
                .content(content)
                .positiveText(R.string.im_chat_agree)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new AddFriendConfirmDialogCallback(context, uri, callback))
                .show();
    }

    /**
     * The analytics event is logged before any check, so it fires even when the input is rejected.
     * A null context or empty uri then returns silently without calling the callback.
     */
    public static void addFriendFromList(Context context, String uri, String name, final AddFriendCallback callback) {
        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");//添加好友

        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // The uri is compared with the current user's uid as a decimal string: uid 12345 rejects
        // uri "12345" with a toast. If reading the current user throws, the error is only printed
        // and the flow continues.
        try {
            //添加自己为好友（提示）
            long ucId = UCManager.getInstance().getCurrentUser().getUser().getUid();
            if (uri.equals(Long.toString(ucId))) {
                Toast.makeText(context, R.string.im_chat_friend_canot_add_self, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 根据机构策略来决定加好友流程
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_add_friend_wait)
                .show();

        // The name goes to AddFriendPolicySubscriber, which shows it in the confirm dialog once
        // the policy is known.
        Observable.create(new FriendPolicyOnSubscribe(uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddFriendPolicySubscriber(dialog, callback, context, uri, name));
    }

    public static class FriendSearchClickListener implements SearchResultClickListener {

        public FriendSearchClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Assumes each clicked item is a PersonItem. Any other SearchItem fails the cast.
         */
        @Override
        public void onClick(View v, SearchItem item, Bundle bundle) {
            addFriendFromSearch(v, (PersonItem) item, bundle);
        }

        /**
         * FollowCheckSubscriber either shows an already-followed toast or enters addFriendFromList
         * with a null callback.
         */
        public void addFriendFromSearch(final View v, final PersonItem item, Bundle bundle) {
            // Check is has been follwed
            Observable.create(new LocalFriendOnSubscribe(this, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowCheckSubscriber(this, v, item));
        }

    }

    /**
     * onSuccess follows a returned request, onCancel follows a dialog's negative button, and
     * onFaild follows an error in the policy lookup or the request. Every caller shown checks the
     * callback for null first.
     */
    public static interface AddFriendCallback {
        void onSuccess();

        void onCancel();

        void onFaild(Exception e);
    }
}
