/*
 * Runs the confirm step of a scan login when subscribed. It posts the login params stored on the
 * presenter to the channel under the given token, then emits the server's reply string and
 * completes. An IOException or JSONException from the post is passed to onError instead.
 */
package com.nd.module_im.qrcode.login.impl;

import com.nd.module_im.qrcode.channel.ChannelApiClient;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

class ConfirmLoginOnSubscribe implements Observable.OnSubscribe {
    final LoginConfirmPresenterImpl presenter;
    final String token;

    ConfirmLoginOnSubscribe(LoginConfirmPresenterImpl presenter, String token) {
        this.presenter = presenter;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe receives an untyped subscriber, so it is cast to one that takes
        // String.
        Subscriber<? super String> subscriber = (Subscriber<? super String>) o;
        doConfirm(subscriber);
    }

    public void doConfirm(Subscriber<? super String> subscriber) {
        // The subscription state is read once, before the blocking post.
        boolean unsubscribed = subscriber.isUnsubscribed();

        // If unsubscribed or no params are stored, the subscriber gets neither a value nor
        // completion.
        if (!unsubscribed && presenter.loginParams != null && presenter.loginParams.size() > 0) {

            try {
                // Posts the params saved by the login flow, not the nickname and id.
                String resultValue = new ChannelApiClient().postToChannel(token, presenter.loginParams);
                // The reply goes out unchanged; the subscriber decides whether it means success.
                subscriber.onNext(resultValue);
                subscriber.onCompleted();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }
}
