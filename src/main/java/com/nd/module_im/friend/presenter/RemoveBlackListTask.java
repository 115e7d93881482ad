package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Removes one user from the black list on the server, off the main thread, and reports to the
 * listener on the main thread.
 */
class RemoveBlackListTask {
    final BlackListPresenter presenter;
    final String userId;

    RemoveBlackListTask(BlackListPresenter presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void post(final RemoveBlackListListener listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(_IMManager.instance.getMyFriends().removeBlackList(userId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        listener.onSuccess(success);
                    }
                });
    }
}
