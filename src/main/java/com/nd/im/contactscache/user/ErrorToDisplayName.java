/*
 * Used with onErrorResumeNext in UserContactCache.getDisplayName: whatever the error, it is
 * replaced by a single success result whose text is the raw user id, so subscribers finish
 * normally.
 */
package com.nd.im.contactscache.user;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class ErrorToDisplayName implements Func1<Throwable, Observable<? extends DisplayNameResult>> {
    final UserContactCache provider;
    final String userId;

    ErrorToDisplayName(UserContactCache provider, String userId) {
        this.provider = provider;
        this.userId = userId;
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<? extends DisplayNameResult> call(Throwable throwable) {

        return fallbackDisplayName(throwable);
    }

    /**
     * The throwable is not inspected; for id "42", every failure yields success("42").
     */
    public Observable<? extends DisplayNameResult> fallbackDisplayName(Throwable throwable) {
        return Observable.just(DisplayNameResult.success(userId));
    }
}
