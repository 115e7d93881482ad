/*
 * Builds a confirm dialog for adding one user, given by uri, to the blacklist, and runs that
 * request off the main thread. The constructor sets the message, buttons and title. addToBlacklist
 * shows a progress dialog and subscribes AddBlacklistOnSubscribe on the io scheduler, with
 * AddBlacklistSubscriber receiving the result on the main thread. The package-visible fields are
 * the state those helper classes read and reset.
 */
package com.nd.module_im.im.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBlacklistDialog extends AlertDialog.Builder
{
    String uri;
    Context context;
    /**
     * Optional; on success the subscriber sends it an empty message with what 1.
     */
    Handler handler;
    Subscription subscription;
    ProgressDialog progressDialog;
    private String userName;

    public AddBlacklistDialog(Context context, String uri, String userName, Handler handler)
    {
        super(context);
        this.userName = userName;
        this.context = context;
        this.uri = uri;
        this.handler = handler;
        setupMessage();
        setupButtons();
        setTitle(R.string.im_chat_add_blacklist);
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setupMessage()
    {
        setMessage(String.format(
                context.getResources().getString(R.string.im_chat_sure_add_to_blacklist), userName));
    }


    public void setupButtons()
    {
        setNegativeButton(context.getResources().getString(R.string.im_chat_cancel),
                new AddBlacklistCancelListener(this));
        setPositiveButton(context.getResources().getString(R.string.im_chat_ok),
                new AddBlacklistConfirmListener(this));
    }


    protected void addToBlacklist()
    {

        // A non-null subscription means a request is still running, so a second confirm does
        // nothing. The subscriber sets it back to null on completion or error, and because results
        // are observed on the main thread, that reset lands after this assignment.
        if (subscription == null) {
            progressDialog = ProgressDialog.show(context,
                    "",
                    context.getResources().getString(R.string.im_chat_adding_blacklist),
                    true);
            subscription = Observable.create(new AddBlacklistOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddBlacklistSubscriber(this));
        }
    }
}
