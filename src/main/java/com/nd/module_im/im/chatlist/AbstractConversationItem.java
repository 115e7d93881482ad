/*
 * Base conversation-list item that turns a stream of conversation lists into the item's pinned
 * flag, last message and summary map. Subclasses supply that stream through
 * getConversationsObservable, and observeConversations builds one from the IM manager with later
 * updates debounced. getItemSummary joins the map from loadMessages with the map built for the
 * last message, and keeps the result in cachedMessages so every caller shares one stream. Items
 * order by last message time, newest first. The other ConversationItem methods here return fixed
 * defaults.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.nd.module_im.im.adapter.ConversationListAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.preview.MessageRenderer;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.im.util.MessageUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public abstract class AbstractConversationItem implements ConversationItem {
    /**
     * Returned unchanged by getConversation.
     */
    protected IConversation conversation;

    /**
     * Reported by isOfficial.
     */
    protected boolean sticky;

    /**
     * Null until the first getItemSummary call builds it; from then on every call returns this
     * same instance.
     */
    protected ConnectableObservable<ArrayMap<String, Object>> cachedMessages;

    @Override
    public int compareTo(@NonNull ConversationItem another) {
        return compareItems(another);
    }

    @Override
    public int getItemType() {
        return ConversationListAdapter.ITEM_TYPE_CHAT_HOME;
    }

    @Override
    @NonNull
    public String getUri() {
        return "";
    }

    @Override
    @NonNull
    public String getTitle() {
        return "";
    }

    @Override
    public Observable<Pair<String, String>> getAdsInfo() {
        return Observable.just(Pair.create("", ""));
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        return null;
    }

    /**
     * Orders by getLastMsgTime descending: with times 200 and 100, the first item gets -1 and
     * sorts ahead of the second; equal times give 0.
     */
    public int compareItems(@NonNull ConversationItem another) {
        return getLastMsgTime() > another.getLastMsgTime() ? -1 : getLastMsgTime() ==
                another.getLastMsgTime() ? 0 : 1;
    }

    @Override
    public boolean isOfficial() {
        return sticky;
    }

    /**
     * Source stream for isPinned, getLastMessage and loadMessages; each emission is a whole list
     * of conversations.
     */
    protected abstract Observable<List<IConversation>> getConversationsObservable();

    @NonNull
    @Override
    public Observable<Boolean> isPinned() {
        // Each list that passes the filter is switched to a new inner stream, which drops the
        // previous inner stream, and each value then runs through a side effect before it is
        // emitted.
        return getConversationsObservable()
                .filter(new ConversationListHasItems(this))
                .switchMap(new UnreadCountCombiner(this))
                .doOnNext(new UnreadFlagSetter(this));
    }

    public Observable<CharSequence> buildMessageText(final Context context, ISDPMessage msg, final
    int clipLen) {
        // The renderer is picked per message from the shared registry, so different message types
        // can render differently.
        MessageRenderer renderer = MessageRendererRegistry.INSTANCE.getRenderer(msg);
        assert renderer != null;
        return renderer.renderPairAt(context, msg, clipLen)
                .map(new SummaryTextExtractor(this));
    }

    @NonNull
    public Observable<ISDPMessage> getLastMessage() {
        // Only lists that pass the filter reach the selector, which maps each one to a single
        // message.
        return getConversationsObservable()
                .filter(new ConversationListNonEmpty(this))
                .map(new LatestMessageSelector(this));
    }

    @Override
    public Observable<ArrayMap<String, Object>> getItemSummary(final Context context, final int clipLen) {
        // Built once and replayed to every later subscriber
        if (cachedMessages == null) {
            // combineLatest emits nothing until both sources have produced a value, then emits
            // again on each new value from either; switchMap on the last-message side drops the
            // old rendering when a newer message arrives.
            cachedMessages = Observable.combineLatest(
                    loadMessages(context, clipLen),
                    getLastMessage().switchMap(new MessageToSummaryRow(this, context, clipLen)),
                    new SummaryMapMerger(this, context))
                    .subscribeOn(Schedulers.io())
                    .replay(1);
        }
        // A connectable stream emits nothing until connect is called, so it is connected here
        // before being handed to the caller.
        cachedMessages.connect();
        return cachedMessages;
    }

    public Observable<ArrayMap<String, Object>> loadMessages(Context context, int summaryTextClipLen) {
        // Each conversation list is filtered, reduced to one conversation and then mapped in two
        // steps into the summary map.
        return getConversationsObservable()
                .filter(new ConversationListNonEmptyCheck(this))
                .map(new FirstConversationSelector(this))
                .map(new DraftPairMapper(this))
                .map(new DraftMapper(this, context, summaryTextClipLen));
    }

    final Observable<ArrayMap<String, Object>> buildMessageItem(final Context context, ISDPMessage
            message, final int summaryTextClipLen) {
        // Emits a fresh map whenever the message info or the rendered text changes, but only after
        // both have emitted once.
        return Observable.combineLatest(
                MessageUtils.observeMessageInfo(message),
                buildMessageText(context, message, summaryTextClipLen),
                new MessageMapBuilder(this, message));
    }

    @Override
    @NonNull
    public Observable<Integer> getUnreadCount() {
        // Fixed default: emits one value and completes; isMuted and isBurnEnabled follow the same
        // pattern.
        return Observable.just(0);
    }

    @Override
    public Observable<Boolean> isMuted() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isBurnEnabled(Context context, int statusBarHeightIfNeed) {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public IConversation getConversation() {
        return conversation;
    }

    protected Observable<List<IConversation>> observeConversations() {
        // The first list passes through at once, and later lists are debounced by 500 ms. For
        // example, lists arriving 100, 200 and 300 ms after the first give one emission about 800
        // ms in, carrying the 300 ms list.
        Observable<List<IConversation>> observableConversations =
                _IMManager.instance.getObservableConversations();
        return observableConversations
                .first()
                .mergeWith(observableConversations
                        .skip(1)
                        .debounce(500, TimeUnit.MILLISECONDS));
    }

}
