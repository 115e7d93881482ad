/*
 * Performs the blocking part of the first login step for one subscriber. It looks up the channel
 * apps for the token. If that lookup reports no error, it keeps a token map for the later confirm
 * step and posts the user's parameters to the channel. It emits one string, either the lookup's
 * error message or the post's reply, and then completes. The three caught exception types go to
 * onError instead. Results are left on the shared presenter fields appInfo and loginParams.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.qrcode.channel.ChannelApiClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

class LoginOnSubscribe implements Observable.OnSubscribe {
    final LoginConfirmPresenterImpl presenter;
    final String token;
    final HashMap params;

    LoginOnSubscribe(LoginConfirmPresenterImpl presenter, String token, HashMap p) {
        this.presenter = presenter;
        this.token = token;
        this.params = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Subscriber<? super String> subscriber = (Subscriber<? super String>) o;
        doLogin(subscriber);
    }

    public void doLogin(Subscriber<? super String> subscriber) {
        // An already unsubscribed subscriber gets no network calls and no events.
        boolean unsubscribed = subscriber.isUnsubscribed();

        try {
            if (unsubscribed) {
                return;
            }

            // Written before anything is emitted, so LoginSubscriber can read it in onNext.
            presenter.appInfo = new ChannelApiClient().fetchChannelApps(token);
            String resultValue;
            // The user's nickname and id are only posted when the app lookup succeeded
            if (presenter.appInfo.isErrno()) {
                // Unless this message is exactly "OK", LoginSubscriber shows the generic failure
                // text, not this message.
                resultValue = presenter.appInfo.getMessage();
            } else {
                // Kept for the later confirmLogin post.
                presenter.loginParams = new ChannelApiClient().cloneToken();
                resultValue = new ChannelApiClient().postToChannel(token, params);
            }

            subscriber.onNext(resultValue);
            subscriber.onCompleted();
        } catch (IOException | JSONException | ResourceException e) {
            e.printStackTrace();
            // Only the three listed exception types reach onError here; any other exception is not
            // caught by this block.
            subscriber.onError(e);
        }
    }
}
