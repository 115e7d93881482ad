/*
 * Builds a confirm dialog for removing one user, given by uri, from the blacklist, and performs
 * the removal in the background. The constructor sets the message, buttons and title.
 * startDelBlacklist shows a progress dialog and subscribes DelBlacklistOnSubscribe on the io
 * scheduler, with DelBlacklistSubscriber handling the result on the main thread.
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

public class DelBlacklistDialog extends AlertDialog.Builder
{
    Context context;
    String uri;
    /**
     * Optional; it is notified with message what 1 after a successful removal.
     */
    Handler handler;
    Subscription subscription;
    ProgressDialog progressDialog;

    private String userName;

    public DelBlacklistDialog(Context context, String uri, String userName, Handler handler)
    {
        super(context);
        this.userName = userName;
        this.context = context;
        this.uri = uri;
        this.handler = handler;
        setupMessage();
        setupButtons();
        setTitle(R.string.im_chat_del_blacklist);
        // Always false; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setupMessage()
    {
        // getString with a format argument inserts userName into the localized question, the same
        // result AddBlacklistDialog builds with String.format.
        setMessage(context.getString(R.string.im_chat_sure_del_from_blacklist, userName));
    }

    public void setupButtons()
    {
        setNegativeButton(R.string.im_chat_cancel, new DelBlacklistCancelListener(this));
        setPositiveButton(R.string.im_chat_ok, new DelBlacklistConfirmListener(this));
    }

    protected void startDelBlacklist()
    {

        // Skips a second request while one is in flight; DelBlacklistSubscriber resets the field
        // on completion or error.
        if (subscription == null) {
            progressDialog = ProgressDialog.show(context,
                    "",
                    context.getResources().getString(R.string.im_chat_deling_blacklist),
                    true);
            subscription = Observable.create(new DelBlacklistOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DelBlacklistSubscriber(this));
        }
    }
}
