/*
 * Turns a loaded message into the text to highlight. Text messages give their text directly, and
 * any other kind is loaded through MessageUtils.loadMessageContent. bindMessage uses it in a
 * flatMap, so both paths yield an Observable of strings.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import rx.Observable;
import rx.functions.Func1;

class MessageToTextFunc implements Func1 {
    final SearchMessageItemView view;

    MessageToTextFunc(SearchMessageItemView view) {
        this.view = view;
    }

    @Override
    public Observable<String> call(Object object) {
        return this.toTextObservable((ISDPMessage) object);
    }

    public Observable<String> toTextObservable(ISDPMessage message) {
        Observable<String> stringObservable;
        if (message instanceof ITextMessage) {
            stringObservable = Observable.just(((ITextMessage) message).getText());
        } else {
            stringObservable = MessageUtils.loadMessageContent(view.getContext(), message);
        }
        return stringObservable;
    }
}
