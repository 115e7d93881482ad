/*
 * Drives the per-conversation "special concern" switch for a view. init stores the target URI and
 * registers this presenter as a ConcernManager observer; after that the view can read the local
 * state, add or remove the concern, or set the shake flag. Add and remove run their ConcernManager
 * call on an io thread. Their progress, toast and result callbacks reach the view on the main
 * thread, and each keeps its own in-flight Subscription. Observer events are filtered against mUri
 * before reaching the view, and quit cancels pending work and unregisters, so init must come first
 * and quit pairs with it.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.im.concern.ConcernManager;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConcernPresenter implements IConcernPresenter , IConcernObserver {

    /**
     * Receives every result; the callbacks from the Rx chains below reach it on the main thread
     * through observeOn.
     */
    IView mView;
    /**
     * Set only while an add request is in flight; the subscriber clears it on completion or error,
     * and quit or a newer addConcern unsubscribes it.
     */
    Subscription mAddConcernSub;
    Subscription mRemoveConcernSub;
    private Subscription mInitConcernSub;
    /**
     * Target URI set by init; every ConcernManager call and both observer filters use it, so it is
     * null until init runs.
     */
    String mUri;
    private Context mContext;

    public ConcernPresenter(IView view, Context context){
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void initConcern(){
        // Reads the locally stored concern and hands the result, which may be null, straight to
        // the view.
        Concern concernLocal = ConcernManager.INSTANCE.getConcernLocal(mUri);
        mView.onInitComplete(concernLocal);
    }

    @Override
    public void addConcern() {
        // Records an analytics event labelled for the off-to-on switch; it comes before the
        // network check, so it fires even when offline.
        EventAspect.triggerEvent("IM_talk_set_home","特别关心—关到开");
        // When offline, failure is reported at once and neither the request nor the progress
        // dialog starts.
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onAddConcernResult(false);
            return;
        }
        // Cancels an earlier add that is still running, so only the latest request's callbacks
        // reach the view.
        if (mAddConcernSub != null) {
            mAddConcernSub.unsubscribe();
        }
        mView.showProgress();
        mAddConcernSub = Observable
                .create(new Observable.OnSubscribe<Concern>() {
                    @Override
                    public void call(Subscriber<? super Concern> subscriber) {
                        try {
                            // Runs off the main thread because of the subscribeOn(Schedulers.io())
                            // below.
                            Concern concern = ConcernManager.INSTANCE.addConcern(mUri);
                            subscriber.onNext(concern);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Concern>() {
                    @Override
                    public void onCompleted() {
                        mAddConcernSub = null;
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAddConcernSub = null;
                        mView.dismissProgress();
                        mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                        mView.onAddConcernResult(false);
                    }

                    @Override
                    public void onNext(Concern v) {
                        mView.onAddConcernResult(true);
                        // A successful add also turns shake on for the same URI; setShake runs
                        // here synchronously on the main thread.
                        setShake(true);
                    }
                });
    }

    @Override
    public void removeConcern() {
        // Same analytics event as addConcern, labelled for the on-to-off switch.
        EventAspect.triggerEvent("IM_talk_set_home","特别关心—开到关");
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onRemoveConcernResult(false);
            return;
        }
        // Cancels an earlier remove still running, as addConcern does for adds.
        if (mRemoveConcernSub != null) {
            mRemoveConcernSub.unsubscribe();
        }
        mView.showProgress();
        mRemoveConcernSub = Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            Boolean bSuess = ConcernManager.INSTANCE.removeConcern(mUri);
                            subscriber.onNext(bSuess);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mRemoveConcernSub = null;
                        mView.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRemoveConcernSub = null;
                        mView.dismissProgress();
                        mView.toast(R.string.im_chat_friend_detail_setting_concern_fail);
                        mView.onRemoveConcernResult(false);
                    }

                    @Override
                    public void onNext(Boolean v) {
                        // Only a true result counts as success; for example, a null result gives
                        // Boolean.TRUE.equals(null), which is false.
                        mView.onRemoveConcernResult(Boolean.TRUE.equals(v));
                    }
                });
    }

    @Override
    public void setShake(boolean bOpen) {
        // Maps the flag to the int that ConcernManager takes: true gives 1 and false gives 0.
        int isShake = (bOpen) ? 1 : 0;
        Concern result = ConcernManager.INSTANCE.setConcernShake(mUri, isShake);
        // A null result counts as failure, so the view is told shake is off even when bOpen was
        // true.
        if (result != null) {
            mView.onSetShake(bOpen);
        } else {
            mView.onSetShake(false);
        }
    }

    @Override
    public void init(String uri) {
        mUri = uri;
        // Registration is what delivers onInitConcern, onAddConcern and onDeleteConcern here; quit
        // removes it.
        ConcernManager.INSTANCE.addConcernObserver(this);
    }

    @Override
    public void quit() {
        // Cancels both in-flight requests so their subscribers no longer touch the view after
        // quit.
        if (mAddConcernSub != null) {
            mAddConcernSub.unsubscribe();
        }
        if (mRemoveConcernSub != null) {
            mRemoveConcernSub.unsubscribe();
        }
        ConcernManager.INSTANCE.removeConcernObserver(this);
    }

    @Override
    public void onInitConcern() {
        // Re-reads the local state whenever the manager signals initialisation.
        initConcern();
    }

    @Override
    public void onAddConcern(Concern concern) {
        if (concern != null) {
            // Events for other conversations are ignored; only a concern whose URI equals mUri
            // reaches the view.
            if (concern.getUri() != null && concern.getUri().equals(mUri)) {
                mView.onAddConcern();
            }
        }
    }

    @Override
    public void onDeleteConcern(String uri) {
        if (uri != null) {
            // As in onAddConcern, only a deletion for mUri is passed on to the view.
            if (uri.equals(mUri)) {
                mView.onRemoveConcern();
            }
        }
    }


}
