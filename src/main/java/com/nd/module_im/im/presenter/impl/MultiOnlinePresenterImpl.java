/*
 * Shows the login details of other sessions and lets the view force one of them offline. getData
 * subscribes to the login-detail stream from _IMManager and hands each emitted list to the view;
 * errors are only printed. offline passes the session's platform to forceOffline unless
 * enableOffline rejects it, in which case the view shows a toast. onDestroy cancels the
 * subscription.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IMultiOnlinePresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiOnlinePresenterImpl implements IMultiOnlinePresenter {
    IView mView;
    private Subscription mSubscription;

    public MultiOnlinePresenterImpl(IView view){
        mView = view;
    }

    @Override
    public void getData() {
        // Every emission of the stream reaches the view, so one call can refresh the list more
        // than once.
        mSubscription = _IMManager.instance.getLoginDetailObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> listConversations) {
                        mView.getDataComplete(listConversations);
                    }
                });
    }

    @Override
    public void offline(LoginDetailInfo item) {
        if (enableOffline(item)) {
            // The force-offline request names the session only by its platform field.
            _IMManager.instance.forceOffline(item.platform);
        } else {
            mView.toast(R.string.im_chat_multi_online_disable_offline);
        }
    }

    // a login whose version contains a space cannot be forced offline
    private boolean enableOffline(LoginDetailInfo item) {
        return !item.version.contains(" ");
    }


    @Override
    public void onDestroy() {
        // Skips the unsubscribe when getData never ran or the stream has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
