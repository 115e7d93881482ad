/*
 * Shows one message-search result row (avatar, contact name, optional time and content) and reacts
 * to taps. bindMessage starts up to two Rx streams, one for the display name and one for the
 * message text, kept in displayNameSubscription and matchSubscription. A tap starts a third
 * stream, detailSubscription, through loadAgentUser. The helper classes in this package hold a
 * reference back to the view, write its fields and null those subscription fields when their
 * streams end, while MessageViewHolder binds and unbinds through bindMessage and unsubscribeAll.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索消息条目
 *
 */
public class SearchMessageItemView extends RelativeLayout {
    private ImageView avatarView;
    /**
     * nameView and contentView are package-visible because the subscriber helpers write to them
     * directly.
     */
    TextView nameView;
    private TextView timeView;
    TextView contentView;

    /**
     * Each field holds the live stream for one task, and its subscriber resets it to null on
     * completion or error. While detailSubscription is non-null, a second agent lookup cannot
     * start.
     */
    Subscription displayNameSubscription;
    Subscription matchSubscription;
    Subscription detailSubscription;

    public SearchMessageItemView(Context context) {
        super(context);
    }

    public SearchMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchMessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public RecyclerView.ViewHolder getHolder() {
        return new MessageViewHolder(this);
    }

    /**
     * Called on unbind. Only detailSubscription is nulled here, so the next tap on the reused view
     * can start a lookup again. The other two fields keep their unsubscribed handles until
     * bindMessage replaces them.
     */
    public void unsubscribeAll() {

        if (displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
        }
        if (matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
    }

    public void bindMessage(ISearchedMessage message, ISearchCondition searchCondition) {
        //消除掉之前保留的 Listener
        this.setOnClickListener(null);
        //每次绑定都先猜测一下是哪种类型联系人
        String chatterUri = message.getChatterUri();
        // Group conversations always use the GROUP cache, and any other chatter gets its cache
        // type from its uri.
        ContactCacheType contactCacheType = message.getEntityGroupType() == EntityGroupType.GROUP ?
                ContactCacheType.GROUP
                : CommonUtils.getContactCacheTypeFromUri(chatterUri);

        //只有指定了会话时才显示时间
        Bundle bundle = searchCondition.getExtraParams();
        // The key checked is the same "convId" that openSearchResult puts into its bundle.
        if (bundle != null && bundle.containsKey("convId")) {
            // The upper 32 bits of the last time are multiplied by 1000 before formatting: 5
            // shifted left 32 bits, plus any lower bits, gives 5 and then 5000. The string round
            // trip yields the same number.
            String con = "" + (message.getLastTime() >> 32) * 1000;
            String timeStr = TimeUtils.getVTLastTime(Long.parseLong(con), false);
            timeView.setText(timeStr);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

        AvatarManger.instance.displayAvatar(message.getEntityGroupType(),
                chatterUri,
                this.avatarView,
                true);

        // A recycled row may still have a name lookup running for its previous message. Cancelling
        // it stops a late result from overwriting the new name.
        if (this.displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
        }
        this.displayNameSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(contactCacheType, chatterUri)
                .subscribe(new DisplayNameSubscriber(this));
        //显示内容 关键字高亮
        if (this.matchSubscription != null) {
            matchSubscription.unsubscribe();
        }
        // When a conversation has several hits, the row shows only a count, and a tap opens a
        // search within that conversation. A single hit instead loads the message, makes the row
        // clickable once the message arrives and shows its highlighted text.
        if (message.getMatchCount() > 1) {
            contentView.setText(getContext().getString(R.string.im_chat_relative_message, "" + message.getMatchCount()));
            setOnClickListener(new SearchResultClickListener(this, message, searchCondition));
        } else {
            this.matchSubscription = message.getMessage().doOnNext(new MessageActionCallback(this, message))
                    .flatMap(new MessageToTextFunc(this))
                    .subscribe(new HighlightContentSubscriber(this, searchCondition));
        }
    }

    void loadAgentUser(ISearchedMessage message, ISDPMessage msg) {
        // Taps are ignored while a lookup is in progress. The conversation and agent lookups run
        // on io, and the result reaches AgentUserSubscriber on the main thread.
        if (this.detailSubscription == null) {
            this.detailSubscription = Observable.create(new ConversationOnSubscribe(this, message))
                    .flatMap(new AgentUserFunc(this, message))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AgentUserSubscriber(this, message, msg));
        }
    }


    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        private SearchMessageItemView owner;

        public MessageViewHolder(SearchMessageItemView view) {
            super(view);
            owner = view;
        }

        public void bind(ISearchedMessage message, ISearchCondition searchCondition) {
            owner.bindMessage(message, searchCondition);
        }

        public void unbind() {
            owner.unsubscribeAll();
        }
    }

    /**
     * The keyword is placed between the two tip strings, and only the keyword gets the highlight
     * colour. For example, if tip1 is 10 characters long and the keyword is "abc", the span covers
     * 10 to 13.
     */
    private CharSequence buildHeadTip(String matchCount, String keywords) {
        String tip1 = getContext().getString(R.string.im_chat_relative_message_tip1, matchCount);
        StringBuilder sb = new StringBuilder(tip1);
        int start = sb.length();
        sb.append(keywords);
        int end = sb.length();
        String tip2 = getContext().getString(R.string.im_chat_relative_message_tip2);
        sb.append(tip2);

        SpannableString content = new SpannableString(sb.toString());
        int color = getContext().getResources().getColor(R.color.im_chat_history_msg_search_hightlight_text);
        content.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return content;
    }

    final void openSearchResult(ISearchedMessage message, ISearchCondition searchCondition) {
        List<String> types = new ArrayList<>();
        types.add("im_chat");
        final Bundle bundle = new Bundle();
        bundle.putString("convId", message.getConversationId());
        // The title is whatever the name view shows at tap time, which may not yet be the loaded
        // display name.
        String title = nameView.getText().toString();
        bundle.putCharSequence("headTip", buildHeadTip("" + message.getMatchCount(), searchCondition.getKeyword()));
        bundle.putString("chatterUri", message.getChatterUri());

        // The search is limited to the im_chat type, and ConversationSearchHandler receives the
        // condition, the message, this bundle and the title.
        SearchManager.INSTANCE.startStateLessSearchActivity(getContext(), types, new ConversationSearchHandler(this, searchCondition, message, bundle, title));
    }

    final void openChat(String conversationId, String chatterUri, EntityGroupType entityGroupType, long time) {
        boolean isGroupChat = entityGroupType == EntityGroupType.GROUP;
        ActivityUtil.hideSoftInput(getContext());
        ActivityUtil.goChatActivity(getContext(), chatterUri, conversationId, null,
                isGroupChat, time);
    }

    void openChatHistory(String conversationId, long msgId) {
        // The view's context may be a theme wrapper, so it is unwrapped to its Activity before the
        // history screen starts.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        ChatHistoryMsgActivity.start(activity, conversationId, msgId);
    }


}
