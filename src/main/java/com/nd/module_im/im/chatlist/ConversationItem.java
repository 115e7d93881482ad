package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.im.fragment.ChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * One row of the recent-chats list: a conversation (or a folded group of them), with everything
 * the row shows as streams that update the row when they change. Rows sort by compareTo.
 */
public interface ConversationItem extends Comparable<ConversationItem> {

    /** Row kind (ConversationItem2.TYPE_CONVERSATION ...). */
    int getItemType();

    /** Chatter uri (user id, group id, agent uri). */
    String getUri();

    String getTitle();

    IConversation getConversation();

    Observable<CharSequence> getDisplayNameObservable(Context context, int flag);

    void bindAvatar(ImageView imageView);

    void bindView(View view);

    /** A tap on the row: opens the chat. */
    void onViewClicked(View view);

    /** Whether a long press may show the row menu. */
    boolean canShowMenu(View view);

    /** Drops cached row data so it is built again. */
    void refresh();

    Observable<Integer> getUnreadCount();

    Observable<Boolean> isPinned();

    Observable<Long> getLatestTime();

    Observable<Boolean> isMuted();

    Observable<Boolean> isBurnEnabled(Context context, int flag);

    /** Content, time and state of the last message (or the draft), as a map for the row. */
    Observable<ArrayMap<String, Object>> getItemSummary(Context context, int flag);

    /** An advertisement (image url, title) shown in the row; ("", "") when none. */
    Observable<Pair<String, String>> getAdsInfo();

    void setReadMsgId(long msgId);

    long getLastMsgTime();

    boolean isOfficial();

    /** The chat page a tap opens. */
    Class<? extends ChatFragment> getFragmentClass();

    @Override
    int compareTo(@NonNull ConversationItem another);
}
