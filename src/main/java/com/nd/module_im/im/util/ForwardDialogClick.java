/*
 * Dialog button callback that loads the forwarded messages for the action's bundle on the I/O
 * scheduler. Back on the main thread, it joins their plain text into one block and shows it in a
 * new dialog with the stored title and an OK button. If loading fails, the error is only logged
 * and no dialog appears.
 */
package com.nd.module_im.im.util;

import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "Preview" on the forward dialog: shows every forwarded message, one per line, under the title.
 */
class ForwardDialogClick implements MaterialDialog.SingleButtonCallback {
    final MultiForwardPreviewAction action;
    final String title;

    ForwardDialogClick(MultiForwardPreviewAction action, String title) {
        this.action = action;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
        // Loading runs off the main thread. The result comes back on the main thread because the
        // dialog must be built and shown there.
        ChatForwardUtils.loadForwardMessages(action.bundle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ForwardMessage>>() {
                    @Override
                    public void call(List<ForwardMessage> messages) {
                        StringBuilder text = new StringBuilder();
                        for (ForwardMessage message : messages) {
                            // Entries without a message are skipped. Each remaining entry adds its
                            // HTML as plain text, followed by a newline.
                            if (message.getMessage() != null) {
                                text.append(MessageUtils.getPlainTextFromHtml(message.getMessage())).append('\n');
                            }
                        }
                        new MaterialDialog.Builder(action.view.getContext())
                                .title(title)
                                .content(text.toString().trim())
                                .positiveText(com.nd.module_im.R.string.im_chat_ok)
                                .show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("ForwardDialogClick", "load forward messages failed", throwable);
                    }
                });
    }
}
