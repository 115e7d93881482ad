/*
 * Turns a conversation's messages into chat rows, with position 0 reserved for a "load more" row,
 * so every lookup reads messages.get(position - 1). getItemViewType picks a type from the message
 * kind and whether the user sent it. onCreateViewHolder then builds a progress row, a bubble view,
 * or a generic text row built on BaseChatItemViewHelper. Both row kinds open their long-press menu
 * through MessageLongClickMenuHelper, using the template, multi-check callback and listener set on
 * the adapter. The messages list is the caller's own object, so the caller must notify the adapter
 * after changing it.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.im.preview.AbstractMessagePreview;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Box;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_EffectText;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Link;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_File;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Rich;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_System;
import com.nd.module_im.im.widget.chat_listitem.IChatItemView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.DefaultMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuHelper;
import com.nd.module_im.viewInterface.chat.multiCheck.MultiCheckCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * The message list of the chat screen. Row 0 is the "load more" progress row, so message i is row
 * i + 1; a message row shows its time divider, sender, sending state and the message, own messages on the right,
 * and in multi-select mode its check box; an own message in a group chat shows its read receipts, as the
 * bubbles do. Link, file, effect-text, voice, rich (and picture) and box messages get their bubble views, a system
 * message its centred row.
 */
public class SDPMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 0 is the load-more row, 1 the generic text row and 14 a system row. The pairs from 2 to
     * 13 each cover one bubble kind, with the even value for sent messages and the odd one for
     * received; for example, a received file message is 7.
     */
    private static final int TYPE_MORE = 0;
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_LINK_SEND = 2;
    private static final int TYPE_LINK_RECEIVE = 3;
    private static final int TYPE_EFFECT_SEND = 4;
    private static final int TYPE_EFFECT_RECEIVE = 5;
    private static final int TYPE_FILE_SEND = 6;
    private static final int TYPE_FILE_RECEIVE = 7;
    private static final int TYPE_AUDIO_SEND = 8;
    private static final int TYPE_AUDIO_RECEIVE = 9;
    private static final int TYPE_RICH_SEND = 10;
    private static final int TYPE_RICH_RECEIVE = 11;
    private static final int TYPE_BOX_SEND = 12;
    private static final int TYPE_BOX_RECEIVE = 13;
    private static final int TYPE_SYSTEM = 14;

    private final Context context;
    /**
     * The same list object the caller passed in; row p > 0 shows element p - 1.
     */
    private final List<ISDPMessage> messages;
    /**
     * May be null. Then rows get no conversation id, read status is not set up, and tapping a
     * failed icon resends nothing.
     */
    private final IConversation conversation;
    /**
     * Starts true, so the load-more row shows until removeMoreProgressBar hides it; nothing in
     * this class turns it back on.
     */
    private boolean showMoreProgress = true;
    /**
     * Starts with the default template, and the setter ignores null, so this is never null when a
     * menu is built.
     */
    private IMessageLongClickMenuTemplate longClickMenuFactory = new DefaultMessageLongClickMenuTemplate();
    private MultiCheckCallback multiCheckCallback;
    /**
     * The menu most recently opened by any row, kept so that clearLongClickDialog can close it.
     */
    private MaterialDialog longClickDialog;
    /**
     * Non-null means multi-select mode is on; rows read it at bind time.
     */
    private IMultiCheckListener multiCheckListener;

    public SDPMessageAdapter(Context context, List<ISDPMessage> messages, IConversation conversation) {
        this.context = context;
        this.messages = messages;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMultiCheckCallback(MultiCheckCallback multiCheckCallback) {
        this.multiCheckCallback = multiCheckCallback;
    }

    public void setMessageLongClickMenuFactory(IMessageLongClickMenuTemplate factory) {
        if (factory != null) {
            this.longClickMenuFactory = factory;
        }
    }

    /** Multi-select mode: every row shows its check box (null listener: mode off). */
    public void setMultiCheckListener(IMultiCheckListener listener) {
        // Every visible row must rebind to show or hide its check box, hence the full refresh
        // below.
        this.multiCheckListener = listener;
        notifyDataSetChanged();
    }

    /** Number of messages (the progress row not counted). */
    public int getCount() {
        return messages.size();
    }

    /** Hides the "load more" row: there is nothing older to load. */
    public void removeMoreProgressBar(boolean hasMessages) {
        // Only the first call refreshes row 0; later calls find the flag already false and do
        // nothing.
        if (showMoreProgress) {
            showMoreProgress = false;
            notifyItemChanged(0);
        }
    }

    /** Closes the long-press menu when it belongs to {@code message}. */
    public void clearLongClickDialog(ISDPMessage message) {
        // Closes the menu only if it is showing and the message equals the tag on its list view; a
        // null message or a different message leaves it open.
        if (longClickDialog != null && longClickDialog.isShowing()
                && message != null && message.equals(longClickDialog.getListView().getTag())) {
            longClickDialog.dismiss();
            longClickDialog = null;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the messages, for the load-more row, so an empty conversation still
        // has one row.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MORE;
        }
        // Message rows are offset by one because of the load-more row: position 3 shows
        // messages.get(2).
        ISDPMessage message = messages.get(position - 1);
        // This check comes first, so a recalled message of any kind, even a link or a file, falls
        // back to the generic text row.
        if (MessageUtils.isRecalled(message)) { // a recalled message is one line of notice
            return TYPE_MESSAGE;
        }
        // The tests run in order and the first match wins; for example, a blink message is caught
        // before the audio and rich tests.
        if (message instanceof ILinkMessage) {
            return message.isFromSelf() ? TYPE_LINK_SEND : TYPE_LINK_RECEIVE;
        }
        if (message instanceof IFileMessage) {
            return message.isFromSelf() ? TYPE_FILE_SEND : TYPE_FILE_RECEIVE;
        }
        if (MessageUtils.isBlinkMessage(message)) { // a NORMAL blink code is a plain text
            return message.isFromSelf() ? TYPE_EFFECT_SEND : TYPE_EFFECT_RECEIVE;
        }
        if (message instanceof IAudioMessage) {
            return message.isFromSelf() ? TYPE_AUDIO_SEND : TYPE_AUDIO_RECEIVE;
        }
        // A burn-after-reading or smiley picture skips the rich bubble. It reaches the later tests
        // and, if none of them match, the generic row.
        if (message instanceof IRichMessage || (message instanceof IPictureMessage // a burn or smiley picture: its summary
                && !message.isBurn() && !MessageUtils.isSmileyPicture(message))) {
            return message.isFromSelf() ? TYPE_RICH_SEND : TYPE_RICH_RECEIVE;
        }
        if (message instanceof IBoxMessage) {
            return message.isFromSelf() ? TYPE_BOX_SEND : TYPE_BOX_RECEIVE;
        }
        if (message instanceof ISystemMessage) {
            return TYPE_SYSTEM;
        }
        // Everything else, plain text included, uses the generic row.
        return TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each type built here must match a branch in onBindViewHolder: MoreHolder, BubbleHolder,
        // or else MessageHolder.
        if (viewType == TYPE_MORE) {
            return new MoreHolder(inflater.inflate(R.layout.im_chat_list_item_more, parent, false));
        }
        if (viewType == TYPE_LINK_SEND || viewType == TYPE_LINK_RECEIVE) {
            // The boolean tells the bubble view whether to draw the sent variant; the same holds
            // for each bubble kind below.
            return new BubbleHolder(new ChatItemView_Link(parent.getContext(), viewType == TYPE_LINK_SEND));
        }
        if (viewType == TYPE_FILE_SEND || viewType == TYPE_FILE_RECEIVE) {
            return new BubbleHolder(new ChatItemView_File(parent.getContext(), viewType == TYPE_FILE_SEND));
        }
        if (viewType == TYPE_EFFECT_SEND || viewType == TYPE_EFFECT_RECEIVE) {
            return new BubbleHolder(new ChatItemView_EffectText(parent.getContext(), viewType == TYPE_EFFECT_SEND));
        }
        if (viewType == TYPE_AUDIO_SEND || viewType == TYPE_AUDIO_RECEIVE) {
            return new BubbleHolder(new ChatItemView_Audio(parent.getContext(), viewType == TYPE_AUDIO_SEND));
        }
        if (viewType == TYPE_RICH_SEND || viewType == TYPE_RICH_RECEIVE) {
            return new BubbleHolder(new ChatItemView_Rich(parent.getContext(), viewType == TYPE_RICH_SEND));
        }
        if (viewType == TYPE_BOX_SEND || viewType == TYPE_BOX_RECEIVE) {
            return new BubbleHolder(new ChatItemView_Box(parent.getContext(), viewType == TYPE_BOX_SEND));
        }
        if (viewType == TYPE_SYSTEM) {
            return new BubbleHolder(new ChatItemView_System(parent.getContext()));
        }
        // Generic row: an empty LinearLayout that MessageHolder fills with the text-item layout.
        return new MessageHolder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreHolder) {
            // The row is hidden with GONE rather than removed, so position 0 stays the load-more
            // row and message positions never shift.
            holder.itemView.setVisibility(showMoreProgress ? View.VISIBLE : View.GONE);
            return;
        }
        // Final because the click and long-press listeners below capture this exact message.
        final ISDPMessage message = messages.get(position - 1);
        if (holder instanceof BubbleHolder) {
            ((BubbleHolder) holder).bind(message);
            return;
        }
        MessageHolder h = (MessageHolder) holder;
        if (conversation != null) { // a recall notice shows no read receipts
            h.helper.setMessageReadPresenter(conversation.getConversationId(),
                    message.isFromSelf() && !MessageUtils.isRecalled(message));
        }
        h.helper.setUnreadTipVisibility(false); // a reused row's; the read-status presenter shows this message's
        h.helper.setData(message);
        // The check box is shown exactly when multi-select mode is on; the listener is passed
        // along either way.
        h.helper.setMultiCheck(multiCheckListener != null, multiCheckListener);
        // Tapping the failed icon resends this same message object through the conversation;
        // without a conversation, nothing happens.
        h.helper.setFailedIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) {
                    conversation.sendMessage(message);
                }
            }
        });
        int textSize = (int) h.content.getTextSize(); // a text's emotion codes show as their images
        // A non-text message first shows the unknown-message string. The recall notice or summary
        // requested below replaces it when it arrives.
        h.content.setText(EmotionManager.getInstance().decode(getContent(message), textSize, textSize));
        h.content.setTag(message); // a late summary or recall text of the row's former message is dropped
        // Recall takes precedence: a recalled text message also gets the notice, not its own text.
        if (MessageUtils.isRecalled(message)) {
            showRecallText(h.content, message);
        } else if (!(message instanceof ITextMessage) // no bubble of its own (e.g. a picture): its summary, "[图片]"
                && MessageRendererRegistry.INSTANCE.getRenderer(message) != null) {
            showSummary(h.content, message);
        }
        h.row.setGravity(message.isFromSelf() ? Gravity.RIGHT : Gravity.LEFT);
        h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is stored so that clearLongClickDialog can close it later. Returning
                // true consumes the press.
                longClickDialog = MessageLongClickMenuHelper.showLongClickMenus(context, message,
                        longClickMenuFactory.createTextMenus(message), multiCheckCallback);
                return true;
            }
        });
    }

    /** The recall notice ("… 撤回了一条消息"); another sender's name comes from the contact cache. */
    private void showRecallText(final TextView content, final ISDPMessage message) {
        // The text arrives asynchronously and is applied on the main thread. Only the second value
        // of the pair is shown, and an error is only logged, so the row keeps its placeholder.
        AbstractMessagePreview.getRecallText(context, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, CharSequence>>() {
                    @Override
                    public void call(Pair<Boolean, CharSequence> text) {
                        // The tag check drops the text if this view has been rebound to another
                        // message in the meantime.
                        if (message.equals(content.getTag())) {
                            content.setText(text.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** The summary the message's renderer gives (recent chats and search show the same). */
    private void showSummary(final TextView content, final ISDPMessage message) {
        // Arrives asynchronously like the recall text; an error is only logged and the row keeps
        // its placeholder.
        MessageUtils.loadMessageContent(context, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // A null summary also leaves the placeholder in place.
                        if (message.equals(content.getTag()) && text != null) {
                            content.setText(text);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private CharSequence getContent(ISDPMessage message) {
        // Only a text message carries its own text; every other kind starts from the
        // unknown-message string.
        if (message instanceof ITextMessage) {
            return ((ITextMessage) message).getText();
        }
        return context.getString(R.string.im_chat_unknown_message);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Bubble views are released when their row is recycled; the generic and load-more rows
        // need no cleanup.
        if (holder instanceof BubbleHolder) {
            ((IChatItemView) holder.itemView).release();
        }
    }

    /** Link, effect-text, file, voice, rich and box messages get their bubble views, a system message its row. */
    class BubbleHolder extends RecyclerView.ViewHolder {
        BubbleHolder(View itemView) {
            super(itemView);
            // Bubble views are created in code without a parent, so they get full-width,
            // wrap-height list parameters here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void bind(final ISDPMessage message) {
            IChatItemView view = (IChatItemView) itemView;
            // With a null conversation, no conversation id is given to the view.
            if (conversation != null) {
                view.setConversationId(conversation.getConversationId());
            }
            view.setData(message);
            view.setMultiCheck(multiCheckListener != null, multiCheckListener);
            // Only views that implement IChatItemLongClickSetter get a long-press menu, built from
            // the view's own menus under the shared template. The same listener is passed to the
            // view through the setter and also set on the whole row.
            if (itemView instanceof IChatItemLongClickSetter) {
                final IChatItemLongClickSetter setter = (IChatItemLongClickSetter) itemView;
                View.OnLongClickListener listener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickDialog = MessageLongClickMenuHelper.showLongClickMenus(context, message,
                                setter.getLongClickMenus(longClickMenuFactory), multiCheckCallback);
                        return true;
                    }
                };
                setter.setLongClickListener(listener);
                itemView.setOnLongClickListener(listener);
            }
        }
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** A text (also a recall notice or a summary) with the parts every bubble shares (BaseChatItemViewHelper). */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final BaseChatItemViewHelper helper;
        final LinearLayout row;
        final TextView content;

        MessageHolder(LinearLayout itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The row and content views are looked up after the helper is built, because the empty
            // LinearLayout contains neither before that.
            helper = new BaseChatItemViewHelper(itemView.getContext(), R.layout.im_chat_list_item_text, itemView);
            row = (LinearLayout) itemView.findViewById(R.id.ll_message_row);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
