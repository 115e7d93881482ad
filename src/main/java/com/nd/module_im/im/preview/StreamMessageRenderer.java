/*
 * Builds the preview body for file or folder transfer messages. A received transfer is described
 * synchronously with its time and file name. A sent one needs the peer's display name, so it is
 * looked up from the contact cache and formatted by StreamNameFunc. Type 0 picks the file wording
 * and any other type the folder wording. A null message gives an empty string and other message
 * types give their raw text.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;
import rx.Observable;

/**
 * IStreamMessage renderer
 */
public class StreamMessageRenderer extends AbstractMessagePreview {
    public StreamMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        if (message == null) {
            result = Observable.just(Pair.create(true, ""));
        } else if (message instanceof IStreamMessage) {
            IStreamMessage streamMessage = (IStreamMessage) message;
            // Takes the upper 32 bits of getTime as seconds and multiplies by 1000 for
            // milliseconds, e.g. a time of 5 shifted left by 32 plus any lower bits gives 5000 ms.
            long timeInMillis = (message.getTime() >> 32) * 1000;
            // Formatted before the branch, so the sent and the received wording use the same time
            // string.
            String timeString = TimeUtils.getTimeString(timeInMillis);
            if (message.isFromSelf()) {
                IConversation conversation = ConversationUtils.getConversationFromCache(message.getConversationId());
                // Without a cached conversation the peer cannot be named, so the raw text is
                // shown.
                if (conversation == null) {
                    result = Observable.just(Pair.create(true, message.getRawMessage()));
                } else {
                    String chatId = conversation.getChatterURI();
                    result = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, chatId)
                        .map(new StreamNameFunc(this, streamMessage, context, timeString));
                }
            } else {
                if (streamMessage.getType() == 0) {
                    result = Observable.just(Pair.create(true,
                            context.getString(R.string.im_chat_file_received, timeString,
                                    streamMessage.getFileName())));
                } else {
                    result = Observable.just(Pair.create(true,
                            context.getString(R.string.im_chat_folder_received, timeString,
                                    streamMessage.getFileName())));
                }
            }
        } else {
            result = Observable.just(Pair.create(true, message.getRawMessage()));
        }
        return result;
    }
}
