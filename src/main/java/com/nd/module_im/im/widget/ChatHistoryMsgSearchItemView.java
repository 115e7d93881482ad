/*
 * Binds one found message into a row view. The time and avatar are set at once, while the sender's
 * display name and the highlighted content arrive through two RxJava subscriptions. setData
 * cancels any pending lookups before rebinding, and detaching from the window cancels them too, so
 * the row does not receive results meant for an earlier message. The name first shows the raw
 * sender id and is then overwritten by the display name from the contact cache.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A row of the history search of one conversation: sender avatar and name, time, and the message
 * text with the keyword highlighted.
 */
public class ChatHistoryMsgSearchItemView extends RelativeLayout {

    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    /**
     * The message last bound, read back through getMessage.
     */
    ISDPMessage message;
    /** Non-null only while the matching lookup is pending; its subscriber clears it. */
    Subscription displayNameSubscription;
    /**
     * Handle of the content load; it is cleared only by unsubscribeAll.
     */
    Subscription contentSubscription;

    public ChatHistoryMsgSearchItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatHistoryMsgSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true, so the layout's views become children of this row and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.im_chat_item_history_msg_search, this, true);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        avatarView.setOnClickListener(new AvatarClickListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISDPMessage getMessage() {
        return message;
    }

    /** Shows the message; the keyword (may be empty) is highlighted in the text. */
    public void setData(ISDPMessage message, String keyword) {
        // Cancel first: otherwise a slow lookup for the previous message could write its name or
        // text into this row after the new message is set.
        unsubscribeAll();
        this.message = message;
        // The upper 32 bits of the message time are taken as seconds and turned into milliseconds.
        // For example, a time of 1700000000L << 32 gives 1700000000000 ms.
        timeView.setText(TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000, true));
        MessageUtils.displaySenderAvatar(message, avatarView, avatarView);
        // Shows the sender id until the display-name lookup answers.
        nameView.setText(message.getSender());
        displayNameSubscription = ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, message.getSender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextSubscriber(this, message.getSender()));
        // Content is loaded on the io scheduler and shown on the main thread, which keeps the
        // loading work off the UI thread.
        contentSubscription = MessageUtils.loadMessageContent(getContext(), message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HighlightSubscriber(this, keyword));
    }

    public void unsubscribeAll() {
        if (displayNameSubscription != null) {
            displayNameSubscription.unsubscribe();
            displayNameSubscription = null;
        }
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
            contentSubscription = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both lookups so they don't update a view that has left the window.
        unsubscribeAll();
    }
}
