/*
 * Long-press menu item that deletes a message. It shows a cancelable progress dialog and runs the
 * deletion on an IO thread. The dialog is dismissed on the main thread when the deletion completes
 * or fails. The deletion removes the message from its conversation and stops audio playback of
 * that message if it is playing. For group file messages it also removes the stored file record.
 * Cancelling the dialog unsubscribes from the work.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer2;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileManager;
import com.nd.module_im.chatfilelist.model.FileRecord;
import com.nd.module_im.common.helper.AudioRecordItem;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuItemDelete implements IChatListLongClickMenu {
    /**
     * Passed back into showProgressDialogCancelable on each click and replaced by its result, so
     * the same field serves every deletion started from this instance.
     */
    ProgressDialog mProgressDialog;

    public MenuItemDelete() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(Context context, final ISDPMessage message) {
        // The context is converted to its activity before the dialog is shown.
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(
                StyleUtils.contextThemeWrapperToActivity(context),
                mProgressDialog,
                null,
                context.getString(R.string.im_chat_deleting)
        );

        // dodelete throws checked exceptions, so it is wrapped in create. Any failure becomes
        // onError, which dismisses the dialog.
        final Subscription subscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    dodelete(message);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Success dismisses the dialog here; onNext carries no value.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mProgressDialog.dismiss();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // DO NOTHING
                    }
                });

        // Cancelling the dialog unsubscribes, so none of the subscriber's callbacks run after
        // that.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        });
    }

    /**
     * Runs on the IO thread. If the conversation lookup returns null, the resulting exception ends
     * the work through onError.
     */
    final void dodelete(ISDPMessage message) throws Exception {
        EventAspect.triggerEvent("IM_talk_news", "删除");
        _IMManager.instance.getConversation(message.getConversationId()).deleteMessage(message);
        if (message instanceof IAudioMessage) {
            String recordPath = ((IAudioMessage) message).getAudioFile().getPath();
            // The item pairs the local message ID with the file path, so it can be compared with
            // what is currently playing.
            AudioRecordItem model = new AudioRecordItem(message.getLocalMsgID(), recordPath);
            if (ChatMessageHelper.isPlaying(model)) {
                AudioRecordPlayer2.stop();
            }
        }

        // 删除文件消息的存储记录
        if (message instanceof IFileMessage) {
            // Only group file messages have their stored record removed; other file messages skip
            // this step.
            if (MessageUtils.isGroupMessage(message)) {
                String msgLocalId = message.getLocalMsgID();
                // Without a local message ID there is no key to look up, so the record step is
                // skipped.
                if (TextUtils.isEmpty(msgLocalId)) {
                    return;
                }

                // The record is found by local message ID in the file list manager obtained with
                // 2. The same manager is used for the delete below.
                FileRecord record = ChatFileManager.getInstance().getFileListManager(2).getDao().queryByLocalMsgId(msgLocalId);
                if (record == null) {
                    return;
                }

                ChatFileManager.getInstance().getFileListManager(2).getDao().delete(record);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_delete;
    }

    @Override
    public boolean equals(Object o) {
        // Every MenuItemDelete equals every other, whatever the instance.
        if (o != null && o instanceof MenuItemDelete) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Shared class-name hash for all instances, matching equals.
        return MenuItemDelete.this.getClass().getName().hashCode();
    }

}
