/*
 * Hooked into bindMessage with doOnNext, so the item view becomes clickable only once the searched
 * message has loaded. The listener it installs carries both the searched message and the loaded
 * ISDPMessage.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.functions.Action1;

class MessageActionCallback implements Action1 {

    final SearchMessageItemView view;
    final ISearchedMessage message;

    MessageActionCallback(SearchMessageItemView view, ISearchedMessage item) {
        this.view = view;
        this.message = item;
    }

    @Override
    public void call(Object object) {
        this.bindClickListener((ISDPMessage) object);
    }

    public void bindClickListener(ISDPMessage msg) {
        view.setOnClickListener(new MessageClickListener(this, msg));
    }
}
