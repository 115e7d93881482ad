/*
 * Shows conversation rows from a SortedList that the adapter owns and hands out through
 * getSortedList. The SortedListAdapterCallback forwards each insert, remove, move and change in
 * that list to this adapter, so whoever fills the list also drives the row updates. Order comes
 * from ConversationItem.compareTo, and each row's view type comes from the item's getItemType.
 * Every row is inflated from one layout and bound through MessageItemViewHolder.bind.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.widget.MessageItemViewHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The rows of a conversation list, kept sorted (ConversationItem.compareTo: pinned and newest
 * first) in a SortedList that the list presenter fills.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<MessageItemViewHolder> {

    /** Row of a single conversation (ConversationItem2). */
    public static final int TYPE_CONVERSATION = 1;
    /** Row that folds several conversations (subscriptions, community). */
    public static final int ITEM_TYPE_CHAT_HOME = 2;

    protected final Context context;
    /**
     * Created once here and never replaced, so references returned by getSortedList stay valid.
     */
    private final SortedList<ConversationItem> sortedList;

    public ConversationListAdapter(Context context) {
        this.context = context;
        // Passing this adapter to the callback is what turns list edits into RecyclerView
        // notifications.
        this.sortedList = new SortedList<>(ConversationItem.class, new SortedListAdapterCallback<ConversationItem>(this) {
            @Override
            public int compare(ConversationItem o1, ConversationItem o2) {
                return o1.compareTo(o2);
            }

            @Override
            public boolean areContentsTheSame(ConversationItem oldItem, ConversationItem newItem) {
                // Always false, so any item SortedList matches to an existing entry is reported as
                // changed and its row is rebound.
                return false;
            }

            @Override
            public boolean areItemsTheSame(ConversationItem item1, ConversationItem item2) {
                // SortedList uses this to decide whether two entries are the same conversation;
                // here that is plain equals.
                return item1.equals(item2);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SortedList<ConversationItem> getSortedList() {
        return sortedList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever the item reports; onCreateViewHolder does not branch on it.
        return sortedList.get(position).getItemType();
    }

    @Override
    public MessageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; any difference between types is left to
        // MessageItemViewHolder.bind.
        return new MessageItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_list_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageItemViewHolder holder, int position) {
        holder.bind(sortedList.get(position));
    }

    @Override
    public int getItemCount() {
        return sortedList.size();
    }
}
