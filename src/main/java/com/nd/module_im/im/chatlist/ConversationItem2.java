package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.adapter.ConversationListAdapter;
import com.nd.module_im.im.bean.chat.ChatOpener;
import com.nd.module_im.im.chatlist.sort.DraftTimeSortKeyProvider;
import com.nd.module_im.im.chatlist.sort.EndTimeSortKeyProvider;
import com.nd.module_im.im.chatlist.sort.SortKeyProvider;
import com.nd.module_im.im.chatlist.sort.UpTimeSortKeyProvider;
import com.nd.module_im.im.preview.MessageRenderer;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.conversation.menu.ConversationViewItem;
import com.nd.module_im.viewInterface.conversation.menu.ItemListDialog;
import com.nd.module_im.viewInterface.conversation.menu.MarkReadViewItem;
import com.nd.module_im.viewInterface.conversation.menu.SubPspViewItem;
import com.nd.module_im.viewInterface.conversation.menu.ViewItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

/**
 * Conversation list item backed by an {@link IConversation}.
 */
public abstract class ConversationItem2 implements ConversationItem{

    @NonNull
    protected final IConversation conversation;
    @NonNull
    protected final String targetId;

    /**
     * Sort-key providers whose largest key becomes the cached sort time in getLastMsgTime. Their
     * order does not matter because only the maximum is kept.
     */
    protected List<SortKeyProvider> components = new ArrayList<>();

    public ConversationItem2(@NonNull IConversation conversation, @NonNull String targetId){
        this.conversation = conversation;
        this.targetId = targetId;
        components.add(new EndTimeSortKeyProvider());
        components.add(new UpTimeSortKeyProvider());
        components.add(new DraftTimeSortKeyProvider());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Items with a later sort time come first.
     */
    public int compareWith(@NonNull ConversationItem another) {
        // A larger time sorts first. With 200 against 100 this returns -1, and equal times return
        // 0.
        return getLastMsgTime() > another.getLastMsgTime() ? -1 : (getLastMsgTime() == another.getLastMsgTime() ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so two different subclasses never compare equal, even for
        // the same conversation.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConversationItem2 that = (ConversationItem2) o;

        // Compares by identity, not equals(). Two items are equal only when they hold the very
        // same conversation instance, and hashCode follows the same rule.
        if (conversation != that.conversation) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String getUri() {
        // The conversation id doubles as the item's URI.
        return conversation.getConversationId();
    }

    @NonNull
    public Observable<ISDPMessage> getLatestMessageObservable(){
        // LatestMessageFunc ignores what the @ extension stream carries. It rereads the
        // conversation's latest message each time that stream fires.
        return conversation.getLatestMsg()
                .mergeWith(conversation.getExtObservable(IConversationExt_At.class)
                        .map(new LatestMessageFunc(ConversationItem2.this)));
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        return conversation.getUnreadCountObservable();
    }

    @NonNull
    @Override
    public Observable<Boolean> isPinned() {
        return Observable.just(false);
    }

    @Override
    public Observable<Long> getLatestTime() {
        // Each source starts from the time stored on the conversation and then follows its
        // extension stream.
        Observable<Long> sourcePspTime = Observable.just(ConversationUtils.getPspMessageTopTime(conversation))
                .mergeWith(conversation.getExtObservable(IConversationExt_EndTime.class)
                        .map(new EndTimeFunc(this)));
        Observable<Long> sourcePreventTime = Observable.just(ConversationUtils.getTopTime(conversation))
                .mergeWith(conversation.getExtObservable(IConversationExt_Up.class)
                        .map(new UpTimeFunc(this)));
        // MaxTimeFunc merges the two, so the later of the psp top time and the top time wins; 100
        // and 250 give 250.
        return Observable.combineLatest(sourcePspTime, sourcePreventTime, new MaxTimeFunc(this));
    }

    @Override
    @NonNull
    public String getTitle() {
        return targetId;
    }

    @Override
    @NonNull
    public IConversation getConversation() {
        return conversation;
    }

    @Override
    public void bindAvatar(ImageView imageView) {
        // The entity group type decides how the avatar manager resolves targetId.
        EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        AvatarManger.instance.displayAvatar(type, targetId, imageView, true);
        imageView.setTag(targetId);
    }

    public Observable<CharSequence> getMessagePreview(Context context, final ISDPMessage message, int flag){
        MessageRenderer renderer = MessageRendererRegistry.INSTANCE.getRenderer(message);
        // This is only checked when assertions are enabled; otherwise a missing renderer fails on
        // the next line.
        assert renderer != null;
        return renderer.renderPairAt(context, message, flag)
                .map(new ContentFunc(this));
    }

    public Observable<ArrayMap<String, Object>> getDraftObservable(final Context context, int flag){
        // The draft is read from the conversation on subscribe, and later values follow from the
        // draft extension stream. DraftMapFunc turns each one into a map that may be empty.
        return Observable.create(new DraftOnSubscribe(this))
                .mergeWith(conversation.getExtObservable(IConversationExt_Draft.class)
                        .map(new DraftExtractFunc(this)))
                .map(new DraftMapFunc(this, context, flag));
    }

    @Override
    public void bindView(View view) {
        Context context = view.getContext();
        Intent intent = createChatIntent(context);
        // A ChatOpener host opens the chat itself from the intent's extras and fragment class. Any
        // other context starts the intent as an activity.
        if(context instanceof ChatOpener){
            ((ChatOpener)context).openChat(context, intent.getExtras(), getFragmentClass());
        }else{
            context.startActivity(intent);
        }
    }

    protected Intent createChatIntent(Context context){
        return ActivityUtil.getChatIntent(context, targetId, conversation.getConversationId(),
                null, getFragmentClass());
    }

    @Override
    public void onViewClicked(View view) {
        EventAspect.triggerEvent("IM_home_news", "头像");
        EntityGroupType type = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        AvatarManger.instance.clickAvatar(type, targetId, view.getContext());
    }

    @Override
    public boolean canShowMenu(View view) {
        ArrayList<ViewItem> viewItems = new ArrayList<>();
        // Mark-read appears only when there are unread messages. The other two entries always
        // appear, and the menu is always shown.
        if(conversation.getUnreadMessageAmount() > 0) {
            viewItems.add(new MarkReadViewItem(this));
        }
        viewItems.add(new ConversationViewItem(this));
        viewItems.add(new SubPspViewItem(this));
        ItemListDialog.show(view.getContext(), viewItems);
        return true;
    }

    @Override
    public void refresh() {
        String cid = conversation.getConversationId();
        // Removes the conversation only when the manager still holds it.
        if(_IMManager.instance.getConversation(cid) != null){
            _IMManager.instance.removeConversation(cid);
        }
    }

    @Override
    public int compareTo(@NonNull ConversationItem another) {
        return compareWith(another);
    }

    @Override
    public Observable<Boolean> isMuted() {
        // Starts from the stored no-disturb info paired with false, so NoDisturbFilter can answer
        // before the extension stream emits.
        return Observable.just(Pair.create(conversation.getExtraInfo(IConversationExt_NoDisturb.class),
                false)).mergeWith(conversation.getExtObservable(IConversationExt_NoDisturb.class))
                .map(new NoDisturbFilter(this));
    }

    @Override
    public Observable<Boolean> isBurnEnabled(Context context, int flag) {
        return Observable.just(false);
    }

    protected Observable<Boolean> isVisibleObservable(){
        return Observable.just(true);
    }

    @Override
    public Observable<ArrayMap<String ,Object>> getItemSummary(final Context context, final int flag){
        // Built once per item and reused afterwards, so the context and flag of the first call
        // stay in effect for every later caller.
        if(cachedObservable == null){
            cachedObservable = Observable.combineLatest(
                    getDraftObservable(context, flag),
                    getLatestMessageObservable().switchMap(new MessageSummaryFunc(this, context, flag)),
                    isVisibleObservable(),
                    new ResultMergeFunc(this, context))
                    .subscribeOn(Schedulers.io())
                    .replay(1);
        }
        cachedObservable.connect();
        return cachedObservable;
    }

    @Override
    public Observable<Pair<String ,String>> getAdsInfo(){
        return Observable.just(new Pair<>("", ""));
    }

    /**
     * @param map holds "msg" mapping to {@link ISDPMessage}, "time" mapping to time, "content" mapping to msg-preview.
     */
    protected void showNotification(final Context context, ArrayMap<String ,Object> map){
        MessageUtils.addStatusIcon(context, map);
    }

    /**
     * Builds a map holding "msg", "time" and "content" for the message.
     * @return {@link ArrayMap}
     */
    protected Observable<ArrayMap<String ,Object>> buildMessageItem(Context context, ISDPMessage message, int flag){
        return Observable.combineLatest(MessageUtils.getLastTimeText(message),
                getMessagePreview(context, message, flag),
                new MessageMapFunc(this, message));
    }

    /**
     * Shared summary stream; it stays null until the first getItemSummary call.
     */
    protected ConnectableObservable<ArrayMap<String ,Object>> cachedObservable;

    ///////////////////////////////////////////////////////////////////////////
    // More help methods and properties
    ///////////////////////////////////////////////////////////////////////////

    protected long priority = -1;

    /**
     * Overwrites the cached sort time directly, so the next getLastMsgTime returns msgId without
     * asking the providers.
     */
    @Override
    public void setReadMsgId(long msgId){
        priority = msgId;
    }

    /**
     * Cached maximum of the sort keys of all providers.
     */
    @Override
    public long getLastMsgTime() {
        // -1 marks "not computed". Any other value, including 0, is returned as is and only
        // changes through setReadMsgId.
        if(priority != -1){
            return priority;
        }else {
            // Starting at 0 clamps negative keys. Providers returning 5, 9 and 3 cache 9, and
            // all-negative keys cache 0.
            long max = 0l;
            for (SortKeyProvider provider : components) {
                max = Math.max(max, provider.getSortKey(this));
            }
            priority = max;
            return priority;
        }
    }

    @Override
    public boolean isOfficial() {
        return conversation.getUnreadMessageAmount() > 0;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the conversation reference.
        return conversation.hashCode();
    }

    @Override
    public int getItemType() {
        return ConversationListAdapter.TYPE_CONVERSATION;
    }
}
