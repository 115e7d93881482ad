/*
 * Loads the official accounts the user follows, one page at a time, off the main thread and
 * delivers them to the View on the main thread. load runs a PspSubscribedListLoader on an io
 * thread with the given offset and limit. Its output goes to a PspSubscribedListSubscriber, which
 * carries the refresh flag. Each load first cancels the previous one, so at most one load is live.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the official accounts the user follows, page by page, for the account list screen.
 */
public class PspAccountListScreen {

    public interface View {
        void showSubscribedAccounts(List<OfficialAccountDetail> accounts, boolean refresh);

        /** The account list is not synchronised yet. */
        void showPspInitUnfinished();
    }

    final Context context;
    final View view;
    private Subscription subscription;

    public PspAccountListScreen(Context context, View view) {
        this.context = context;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void load(int offset, int limit, boolean refresh) {
        // Cancelling first stops an older, slower page from arriving after a newer request.
        release();
        subscription = Observable.create(new PspSubscribedListLoader(this, offset, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PspSubscribedListSubscriber(this, refresh));
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
