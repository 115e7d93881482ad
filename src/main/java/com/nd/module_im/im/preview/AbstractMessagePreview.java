/*
 * Builds the preview text of a chat message as RxJava observables: notification text, list text
 * with an @-me notice and a sender prefix, and a pair form that carries a Boolean flag. Subclasses
 * supply only getBodyText. Each public render method first tries getRecallText, which emits
 * nothing for a message that is not recalled, and falls back through switchIfEmpty to the body
 * chain. The body chain runs MultiLanguageItemPresenter.getReplaceObservable, and is then joined
 * with names fetched from ContactCacheManagerProxy under the cache type that getCacheType picks.
 * The small mapper classes in this package do the single steps of these chains.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 抽象消息预览
 */
public abstract class AbstractMessagePreview implements MessageRenderer {
    public AbstractMessagePreview() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emits exactly one empty string, so a branch with no prefix still gives combineLatest a
     * value; an empty observable there would make combineLatest complete without emitting
     * anything.
     */
    private static rx.Observable<CharSequence> emptyText() {
        return rx.Observable.just("");
    }

    /**
     * Emits nothing for a message that is not recalled, which is what the switchIfEmpty fallbacks
     * depend on. A recalled message always gets the flag true. AGENT and PSP senders are shown
     * under the admin string. The user's own messages use the self-recall string. Any other
     * sender's display name is looked up in the cache, and RecallOtherMapper falls back to the raw
     * sender id when that name is empty.
     */
    @NonNull
    public static rx.Observable<Pair<Boolean, CharSequence>> getRecallText(Context context, ISDPMessage iSdpMessage) {
        if (!MessageUtils.isRecalled(iSdpMessage)) {
            return rx.Observable.empty();
        }
        ContactCacheType type = getCacheType(iSdpMessage);
        if (type == ContactCacheType.AGENT || type == ContactCacheType.PSP) {
            String name = context.getString(R.string.im_chat_admin);
            String text = context.getString(R.string.im_chat_recall_other, name);
            return rx.Observable.just(Pair.create(true, text));
        }
        if (iSdpMessage.isFromSelf()) {
            return rx.Observable.just(Pair.create(true, context.getString(R.string.im_chat_recall_self)));
        }
        String sender = iSdpMessage.getSender();
        return ContactCacheManagerProxy.getInstance().getDisplayName(AbstractMessagePreview.getCacheType(iSdpMessage), sender)
                 .map(new RecallOtherMapper(iSdpMessage, context));
    }

    /**
     * Subclass hook that emits the body as a pair. The Boolean is carried downstream: the flag
     * mappers AND it, HtmlCombineMapper clears it, and getDisplayText2 filters on it.
     */
    protected abstract rx.Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage iSdpMessage);

    /**
     * Emits the recall text, or else the body after language replacement. The flag is dropped at
     * the end, and no @-me text or sender prefix is added.
     */
    @Override
    public rx.Observable<CharSequence> getNotificationText(Context context, ISDPMessage iSdpMessage) {
        return getRecallText(context, iSdpMessage)
                 .map(new SecondValueMapperThree(this))
                 .switchIfEmpty(getBodyText(context, iSdpMessage)
                 .flatMap(new ReplaceObservableMapper(this, iSdpMessage))
                 .map(new SecondValueMapper(this)));
    }

    @Override
    public rx.Observable<CharSequence> renderAt(Context context, ISDPMessage iSdpMessage, int i) {
        // The prefix here is added for every sender type, unlike in getSenderNamePrefix.
        // combineLatest emits again whenever either side emits again, for example when the cached
        // name changes.
        rx.Observable<CharSequence> senderObservable =
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(getCacheType(iSdpMessage), iSdpMessage.getSender())
                .map(new SenderColonMapper(this, iSdpMessage));

        return rx.Observable.combineLatest(senderObservable, getContentText(context, iSdpMessage, i),
                new ConcatWithPairMapper(this));
    }

    /**
     * 获取发送者名字前缀：自己发的、撤回的或发送者不是个人的消息无前缀，否则为发送者的昵称
     */
    private rx.Observable<CharSequence> getSenderNamePrefix(ISDPMessage message) {
        if (message == null) {
            return emptyText();
        }
        if (message.isFromSelf()) { //消息是自己发的
            return emptyText();
        }

        if (MessageUtils.isRecalled(message)) { //撤回消息
            return emptyText();
        }
        String sender = message.getSender();
        // Senders that MessageEntity does not classify as PERSON get no prefix.
        if (MessageEntity.getType(sender) != MessageEntity.PERSON) {//不是人的消息无昵称
            return emptyText();
        }

        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(getCacheType(message),sender) //前缀为发送者的昵称
                .map(new NameColonMapper(this, sender));

    }

    /**
     * 仅对群消息获取发送者名字前缀，否则返回空文本
     */
    private rx.Observable<CharSequence> getAtSenderPrefix(ISDPMessage message) {
        if (!MessageUtils.isGroupMessage(message)) {
            return emptyText();
        } else {
            return getSenderNamePrefix(message);
        }

    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> renderPairAt(Context context, ISDPMessage message, int emotionSize) {
        // HtmlCombineMapper parses the @-me text as HTML, so its colour markup becomes spans. It
        // also forces the flag to false when that text is not empty. The sender prefix is added
        // only for group messages.
        return AbstractMessagePreview.getRecallText(context, message).switchIfEmpty(
                 rx.Observable.combineLatest(
                 getAtMeText(context, message),
                 getAtSenderPrefix(message),
                getContentText(context, message, emotionSize),
                        new HtmlCombineMapper(this)));
    }

    private rx.Observable<Pair<Boolean, CharSequence>> getContentText(Context context, ISDPMessage message, int emotionSize) {
        // The flag after replacement is ANDed with the original flag. Newlines become spaces, and
        // emotion codes are decoded with emotionSize used for both width and height.
        return getBodyText(context, message)
                .flatMap(new ReplacedPairMapperAlt(this, message))
                .map(new EmotionDecodeMapper(this, emotionSize));
    }

    /**
     * 显示AT和消息内容前缀
     * @param context 上下文
     * @param message 消息
     * @return 返回一个rx.Observable
     */
    @Override
    public rx.Observable<CharSequence> getDisplayText2(Context context, ISDPMessage message) {
        // Body pairs whose flag is false are filtered out. If the body emits only such pairs, the
        // combineLatest has no third value and emits nothing. The three parts are joined as plain
        // strings and then passed through decodeToText.
        return getRecallText(context, message)
                 .map(new SecondValueMapperTwo(this))
                 .switchIfEmpty(rx.Observable.combineLatest(
                        getAtMeText(context, message),
                        getSenderNamePrefix(message),
                        getBodyText(context, message)
                         .flatMap(new ReplacedPairMapper(this, message))
                         .filter(new FirstValueMapper(this))
                         .map(new SecondValueMapperAlt(this)),
                        new ThreeTextConcatenator(this))
                         .map(new EmotionTextMapper(this,context)));
    }

    @NonNull
    public rx.Observable<CharSequence> getAtMeText(@NonNull Context context, @NonNull ISDPMessage message) {
        // An @-me notice is shown only for unread group messages whose conversation has a
        // non-empty @ list; any other case emits an empty string.
        if (!MessageUtils.isGroupMessage(message) || message.isRead()) {
            return emptyText();
        }
        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        if (iConversation == null) {
            return emptyText();
        }
        IConversationExt_At extraInfo = iConversation.getExtraInfo(IConversationExt_At.class);
        if (extraInfo == null) {
            return emptyText();
        }
        ArrayList<AtMeInfo> atMsgList = extraInfo.getAtMsgList();
        if (atMsgList.size() <= 0) {
            return emptyText();
        }
        // Checks whether every entry has one sender. From the second entry on, a uid not yet seen
        // clears sameSender. Example: senders a, a, b gives false when b is reached; a single
        // entry stays true.
        boolean sameSender = true;
        List<String> senderIds = new ArrayList<>();
        for (AtMeInfo atMeInfo : atMsgList) {
            if (senderIds.size() > 0) {
                if (!senderIds.contains(atMeInfo.getSenderUid())) {
                    sameSender = false;
                    break;
                }
            }
            senderIds.add(atMeInfo.getSenderUid());
        }

        // Masking with 0xFFFFFF drops the alpha byte so that %06X yields six hex digits. Example:
        // colour 0xFFFF0000 becomes "#FF0000".
        String colorHex = String.format("#%06X", ContextCompat.getColor(context, R.color.im_chat_someone_at_you) & 0xFFFFFF);
        if (sameSender) { //都是同一个人AT的，显示他的名字
           // All senders match, so the first entry stands for all of them.
           String senderUid = atMsgList.get(0).getSenderUid();

            return ContactCacheManagerProxy.getInstance()
                    .getDisplayNameExceptKey(getCacheType(message),senderUid)
                    .map(new AtYouTextMapper(this, senderUid, context, colorHex));
        }

        // More than one sender: a generic notice is used, with no name lookup.
        return rx.Observable.just(context.getString(R.string.im_chat_someone_at_you, colorHex));
    }

    /**
     * Picks the contact-cache type used for name lookups and for the admin recall text. Every
     * group message maps to USER. Otherwise the type follows the sender's MessageEntity: INFO and
     * unlisted types map to USER; DEPT, GROUP, CONFERENCE, PROJECTGROUP and DISCUSS map to AGENT;
     * PSPSERVICE maps to PSP; COVISITOR maps to ANONYMOUS.
     */
    public static ContactCacheType getCacheType(ISDPMessage message) {
        final String sender = message.getSender();
        ContactCacheType type;
        if (MessageUtils.isGroupMessage(message)) {
            type = ContactCacheType.USER;
        } else {
            MessageEntity entityType = MessageEntity.getType(sender);
            switch (entityType) {
                case INFO:
                    type = ContactCacheType.USER;
                    break;
                case DEPT:
                    /* falls through */
                case GROUP:
                    /* falls through */
                case CONFERENCE:
                    /* falls through */
                case PROJECTGROUP:
                    /* falls through */
                case DISCUSS:
                    type = ContactCacheType.AGENT;
                    break;
                case PSPSERVICE:
                    type = ContactCacheType.PSP;
                    break;
                case COVISITOR:
                    type = ContactCacheType.ANONYMOUS;
                    break;
                default:
                    type = ContactCacheType.USER;
                    break;
            }
        }

        return type;
    }
}
