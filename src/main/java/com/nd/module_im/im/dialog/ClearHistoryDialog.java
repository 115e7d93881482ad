/*
 * Builds a material confirm dialog for wiping all messages of one conversation, and runs the
 * deletion on a background thread. The button callback calls startClearHistory. That method shows
 * a progress dialog and subscribes ClearHistoryOnSubscribe on the io scheduler, delivering its
 * result to ClearHistorySubscriber on the main thread.
 */
package com.nd.module_im.im.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClearHistoryDialog extends MaterialDialog.Builder
{
    Context context;
    /**
     * Target of deleteAllMessages. If it is null, the call throws inside the try of
     * ClearHistoryOnSubscribe and surfaces as the failure toast.
     */
    IConversation conversation;
    Subscription subscription;
    ProgressDialog progressDialog;

    public ClearHistoryDialog(Context context, String name, IConversation conversation)
    {
        super(context);
        this.context = context;
        this.conversation = conversation;
        title(R.string.im_chat_clear_history);
        content(R.string.im_chat_confirm_clear);
        setupDialogButtons();
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setupDialogButtons()
    {
        positiveText(R.string.im_chat_ok);
        negativeText(R.string.im_chat_cancel);
        callback(new ClearHistoryCallback(this));
    }

     final void startClearHistory()
    {
        // Guards against overlapping clears: the subscription stays set until the onCompleted or
        // onError of ClearHistorySubscriber resets it.
        if (subscription == null) {
            progressDialog = ProgressDialog.show(context,
                    "",
                    context.getString(R.string.im_chat_clearing_history),
                    true);
            subscription = Observable
                    .create(new ClearHistoryOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ClearHistorySubscriber(this));
        }
    }
}
