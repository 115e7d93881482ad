/*
 * Forwards one collected message, given as JSON text, to a list of contacts, each either a person
 * or a group. On an io thread, sendMessage parses the JSON once, then for each contact builds the
 * message through CollectionJsonParser and sends it through the matching _IMManager conversation.
 * Before each send it emits the contact's index, so the view can show progress on the main thread.
 * Only one batch runs at a time, with mSendSub as the guard, and release cancels it.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.im.collection.CollectionJsonParser;
import com.nd.module_im.im.presenter.IMultiSendMessagePresenter;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiSendMessagePresenter implements IMultiSendMessagePresenter{
    IView mView;
    Subscription mSendSub;

    public MultiSendMessagePresenter(IView view) {
        mView = view;
    }

    /**
     * Sends through the P2P conversation for id; when no conversation is returned, this contact is
     * skipped without error.
     */
    final void sendMssageToPerson(String id, ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(id, EntityGroupType.P2P);
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }

    /**
     * Same as sendMssageToPerson, but looks up the GROUP conversation.
     */
    final void sendMessageToGroup(String id, ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(id, EntityGroupType.GROUP);
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }

    @Override
    public void sendMessage(final String message, final List<Pair<ContactCacheType, String>> contacts) {
        // A call while a batch is pending is dropped.
        if (mSendSub == null) {
            mView.pending();
            mSendSub = Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        JSONObject json = new JSONObject(message);
                        int size = contacts.size();
                        for (int i=0;i<size;i++) {
                            // Emitted before sending, so progress for index i shows even if that
                            // send then fails.
                            subscriber.onNext(i);
                            // A new message object is built for every contact; a null result stops
                            // the whole batch with an error, and contacts already sent stay sent.
                            ISDPMessage msg = CollectionJsonParser.INSTANCE.parseMessage(json);
                            if (msg == null) {
                                throw new Exception("wrong in message " + message);
                            }
                            Pair<ContactCacheType, String> item = contacts.get(i);
                            // Contact types other than CONV and GROUP match no case and are
                            // skipped.
                            switch (item.first) {
                                case CONV:
                                    sendMssageToPerson(item.second, msg);
                                    break;
                                case GROUP:
                                    sendMessageToGroup(item.second, msg);
                                    break;
                            }
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    mSendSub = null;
                    mView.clearPending();
                    mView.onSendSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    mSendSub = null;
                    mView.clearPending();
                    mView.onSendFaild(e);
                }

                @Override
                public void onNext(Integer progress) {
                    // Turns the zero-based index into a one-based count; for example, index 2 of 5
                    // contacts shows 3 of 5.
                    mView.onProgress(progress + 1, contacts.size());
                }
            });
        }
    }

    @Override
    public void release() {
        // Stops the view callbacks for a running batch; messages already sent are not recalled.
        if (mSendSub != null) {
            mSendSub.unsubscribe();
        }
    }
}
