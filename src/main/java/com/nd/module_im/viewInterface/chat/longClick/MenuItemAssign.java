/*
 * Long-press menu item that places an order from a chat message. It records an event and finds the
 * message's conversation. It then looks up the peer's display name and passes the chatter URI,
 * that name and the message's plain text to IMComponent.notifyPlaceErpOrder.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

public class MenuItemAssign implements IChatListLongClickMenu {
    public MenuItemAssign() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_assignment);
    }

    @Override
    public void onClick(final Context context, final ISDPMessage message) {
        // A null message returns before the event is recorded.
        if (null == message)
            return;
        // The event is recorded before the conversation lookup, so it counts even when no
        // conversation is found.
        EventAspect.triggerEvent("IM_talk_news", "下单");
        final IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        // With no conversation for the message's ID, no lookup runs and no order is placed.
        if (iConversation != null) {
            final String uid = iConversation.getChatterURI();
            // The order is placed from onNext. If the name lookup fails, onError places it with the
            // chatter URI as the display name.
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid).subscribe(new Subscriber<CharSequence>() {
                // Nothing to do on completion. The order is placed in onNext, once for each name
                // the lookup emits.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    String msgPlainText = MessageUtils.getPlainTextFromHtml(message);
                    IMComponent.notifyPlaceErpOrder(context, iConversation.getChatterURI(), uid, msgPlainText);
                }

                @Override
                public void onNext(CharSequence charSequence) {
                    // An empty or null name falls back to the chatter URI.
                    String displayName = uid;
                    if (!TextUtils.isEmpty(charSequence)) {
                        displayName = charSequence.toString();
                    }
                    String msgPlainText = MessageUtils.getPlainTextFromHtml(message);
                    IMComponent.notifyPlaceErpOrder(context, iConversation.getChatterURI(), displayName, msgPlainText);
                }
            });
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_order;
    }
}
