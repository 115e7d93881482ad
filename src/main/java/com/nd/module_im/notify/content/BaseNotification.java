/*
 * Shared skeleton for notification sources. buildPayload wires four observables (avatar bitmap,
 * body text, title and tap intent) and merges them through NotificationCombiner into one payload
 * map. Subclasses supply the title and the chat screen class, and may replace the intent or the
 * text. The held message is read by the emitters and the combiner in this package.
 */
package com.nd.module_im.notify.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.notification.NotificationSource;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public abstract class BaseNotification
        implements NotificationSource {

    protected ISDPMessage message;

    public BaseNotification(ISDPMessage message) {
        this.message = message;
    }

    @Override
    public Observable<ArrayMap<String, Object>> buildPayload(Context context) {

        Observable<? extends Bitmap> bitmaps = buildAvatar(context);
        Observable<CharSequence> titles = buildTitle(context);
        Observable<CharSequence> contents = buildText(context);
        Observable<Intent> intents = buildIntent(context);

        Observable<ArrayMap<String, Object>> combined;
        {
            // combineLatest emits only after every source has produced a value, and emits again
            // whenever any source emits later. If any source completes without emitting, no
            // payload is produced. The argument order (bitmap, content, title, intent) must match
            // NotificationCombiner's parameter order.
            Observable<ArrayMap<String, Object>> source = Observable.combineLatest(
                    bitmaps,
                    contents,
                    titles,
                    intents,
                    new NotificationCombiner(this));

            combined = source;
        }

        return combined;
    }

    /**
     * Default tap intent opens the screen returned by getTargetClass. It is built through
     * OnSubscribe, so the conversation lookup runs only at subscription.
     */
    protected Observable<Intent> buildIntent(Context context) {

        ChatIntentEmitter emitter = new ChatIntentEmitter(this, context);
        Observable<Intent> intent = Observable.create(emitter);
        return intent;
    }

    private Observable<? extends Bitmap> buildAvatar(Context context) {

        IConversation conversation;
        String conversationId = message.getConversationId();
        // Precondition: the message's conversation exists locally, because its group type and
        // chatter URI are read directly from the result.
        conversation = _IMManager.instance.getConversation(conversationId);
        EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        String chatterURI = conversation.getChatterURI();
        AvatarManger manger = AvatarManger.instance;
        return manger.getAvatarBitmapObservable(type, context, chatterURI);
    }

    protected Observable<CharSequence> buildText(Context context) {

        // Default body text is the unread count, computed when the observable is subscribed.
        UnreadCountTextEmitter emitter = new UnreadCountTextEmitter(this, context);
        Observable<CharSequence> content = Observable.create(emitter);
        return content;
    }

    protected abstract Observable<CharSequence> buildTitle(Context context);

    /**
     * The class handed to the chat intent builder as the screen to open.
     */
    protected abstract Class<?> getTargetClass();

}
