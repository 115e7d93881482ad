/*
 * Builds preview and notification text for control messages. Non-shake messages show their raw
 * text. A shake the user sent is phrased with the peer's display name, which is looked up
 * asynchronously from the contact cache and formatted by ShakeNameFunc. A shake received from
 * someone else is a fixed string colored along its whole length. Notifications use the fixed shake
 * string for shakes and the raw text otherwise.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public class ControlMessageRenderer extends AbstractMessagePreview {
    public ControlMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        // message must be non-null here, because this method has no null check of its own.
        if (!MessageUtils.isShakingMessage(message)) {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        } else if (message.isFromSelf()) {
            // The peer's URI comes from the cached conversation, and with no cached conversation
            // the raw text is shown instead of a name.
            IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
            if (conversation == null) {
                result = Observable.just(Pair.create(true, message.getRawMessage()));
            } else {
                String chatId = conversation.getChatterURI();
                // The pair's boolean comes from the contact-cache value, not the fixed true used
                // by the other branches.
                result = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, chatId)
                    .map(new ShakeNameFunc(this, context));
            }
        } else {
            // The span length equals the string length, so the color covers the whole text.
            String shakeOther = context.getString(R.string.im_chat_shake_other);
            result = Observable.just(Pair.create(
                    true,
                    IMStringUtils.getSpannedContent(
                            context, shakeOther, shakeOther.length(),
                            R.color.chatlist_shake_color, Typeface.NORMAL)));
        }
        return result;
    }

    @Override
    public Observable<CharSequence> getNotificationText(Context context, ISDPMessage message) {
        // A null message gives a null Observable rather than an empty one, so callers must check
        // before subscribing.
        if (message == null) {
            return null;

        } else if (message instanceof IControlMessage &&
                ((IControlMessage) message).getControlType() == ControlType.SHAKING) {
            return Observable.just(context.getString(R.string.im_chat_shake));

        } else {
            return Observable.just(message.getRawMessage());
        }
    }
}
