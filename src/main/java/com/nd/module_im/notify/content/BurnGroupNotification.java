/*
 * Notification for burn-group messages. The title joins the group's display name, an optional
 * @-mention fragment and a fixed burn notice, so no message content appears in it. A tap opens the
 * burn-group chat fragment.
 */
package com.nd.module_im.notify.content;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class BurnGroupNotification extends BaseNotification {

    public BurnGroupNotification(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Class<?> getTargetClass() {
        return ChatFragment_BurnMsgGroup.class;
    }

    protected Observable<CharSequence> buildTitle(Context context) {

        ContactCacheManagerProxy cacheManager = ContactCacheManagerProxy.getInstance();

        IConversation conversation;
        conversation = _IMManager.instance.getConversation(message.getConversationId());
        String chatterId = conversation.getChatterURI();

        // The name comes from the group contact cache, keyed by the conversation's chatter URI.
        Observable<? extends CharSequence> groupName = cacheManager.getDisplayNameExceptKey(ContactCacheType.GROUP, chatterId);

        AtMeTextEmitter emitter = new AtMeTextEmitter(this, conversation, context);
        Observable<CharSequence> atMe = Observable.create(emitter);
        Observable<CharSequence> notify = Observable.just(context.getString(R.string.im_chat_burn_msg_group_notification_content));
        // zip pairs the first item of each source. atMe and notify each emit one item, so at most
        // one title results, and none if the name source emits nothing.
        return Observable.zip(groupName, atMe, notify, new TitleJoiner(this));
    }
}
