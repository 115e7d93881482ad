/*
 * Runs one black-list change through the IM SDK's friend API as a one-shot RxJava observable. The
 * SDK call runs on the io scheduler, and its Boolean result or any exception reaches a
 * BlackListListener on the Android main thread. The add flag, fixed by the constructor, chooses
 * between addBlackList and removeBlackList.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds one user to the black list on the server, or removes him, off the main thread, and reports to
 * the listener on the main thread.
 */
class BlackListTask {
    final BlackListPresenter presenter;
    final String userId;
    final boolean add;

    BlackListTask(BlackListPresenter presenter, String userId, boolean add) {
        this.presenter = presenter;
        this.userId = userId;
        this.add = add;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void post(final BlackListListener listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The SDK's Boolean, which may be false, is the single value emitted, and
                    // onCompleted follows it.
                    subscriber.onNext(add ? _IMManager.instance.getMyFriends().addBlackList(userId)
                            : _IMManager.instance.getMyFriends().removeBlackList(userId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from the SDK call becomes onError, so it reaches
                    // listener.onError on the main thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // Nothing is done on completion, because the result has already arrived
                    // through onNext.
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
