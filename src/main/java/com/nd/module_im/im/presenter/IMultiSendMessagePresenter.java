/*
 * Links sending one text message to a list of contacts with its screen. Each contact is given as a
 * cache type and id; the view shows pending state, progress counts, success or failure.
 */
package com.nd.module_im.im.presenter;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;

import java.util.List;

/**
 * Presenter that sends one message to several contacts.
 */
public interface IMultiSendMessagePresenter {

    void sendMessage(String message, List<Pair<ContactCacheType, String>> contacts);

    void release();

    interface IView {
        void pending();

        void clearPending();

        void onProgress(int sent, int total);

        void onSendSuccess();

        void onSendFaild(Throwable e);
    }
}
