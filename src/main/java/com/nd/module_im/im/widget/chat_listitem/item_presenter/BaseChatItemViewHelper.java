/*
 * Shared part of chat bubbles. The constructor inflates the layout into the bubble, looks up the
 * optional common views, and creates a BaseItemPresenter that drives name, progress and failed
 * icon through the View methods below. setData stores the message, fills divider and avatar, and
 * passes the message to that presenter and, if present, to the read-status presenter, which
 * reports back through the read-tip methods. The read-status presenter exists only after
 * setMessageReadPresenter, so it fills receipts on the next setData. quitView ends both
 * presenters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The parts every message bubble shares: it inflates the bubble's layout into the bubble view and
 * runs the time divider, sender avatar and name, sending state (progress, retry icon),
 * multi-select box and the read receipts of own group messages. Each part is optional: a layout
 * without its view simply has no such part.
 */
public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {

    /** A tap on the sender's avatar. */
    public interface HeadClickListener {
        void onHeadClick(ISDPMessage message);
    }

    protected final Context context;
    /**
     * inflate with attachToRoot true returns the parent, so root is the bubble view itself and the
     * lookups search the whole bubble.
     */
    protected final View root;
    private final TextView timeDividerView;
    private final ImageView headView;
    private final TextView nameView;
    private final View progressView;
    private final View failedView;
    private final CheckBox multiCheckBox;
    private final TextView readView;
    private final IBaseItemPresenter presenter;
    /**
     * Non-null only while the bubble shows a sent message of a group conversation.
     */
    private IMessageReadStatusPresenter readStatusPresenter;
    private ISDPMessage message;
    /**
     * Last visibility the read-status presenter set, kept so replyUnreadTipVisibility can restore
     * it.
     */
    private boolean unreadTipVisible;
    /**
     * True until setMultiCheckVisibility forbids the box; setMultiCheck never shows the box once
     * this is false.
     */
    private boolean multiCheckAllowed = true;

    public BaseChatItemViewHelper(Context context, int layoutRes, ViewGroup parent) {
        this.context = context;
        this.root = LayoutInflater.from(context).inflate(layoutRes, parent, true);
        timeDividerView = (TextView) root.findViewById(R.id.chat_item_divider_tv);
        headView = (ImageView) root.findViewById(R.id.chat_item_head_iv);
        nameView = (TextView) root.findViewById(R.id.chat_item_name_tv);
        progressView = root.findViewById(R.id.chat_item_progress);
        failedView = root.findViewById(R.id.chat_item_failed_iv);
        multiCheckBox = (CheckBox) root.findViewById(R.id.chat_item_multi_check);
        readView = (TextView) root.findViewById(R.id.chat_item_read_tv);
        presenter = new BaseItemPresenter(context, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(ISDPMessage message) {
        this.message = message;
        if (timeDividerView != null) {
            String divider = message.getExtraValue("timeDivider");
            // Null or empty hides the divider, so no blank divider is left.
            timeDividerView.setVisibility(TextUtils.isEmpty(divider) ? View.GONE : View.VISIBLE);
            timeDividerView.setText(divider);
        }
        if (headView != null) {
            // The avatar is looked up by the sender with the entity type derived from the message.
            AvatarManger.instance.displayAvatar(MessageUtils.getMessageEntityType(message), message.getSender(), headView, true);
        }
        presenter.setData(message);
        // Filled only when setMessageReadPresenter created the presenter before this call.
        if (readStatusPresenter != null) {
            readStatusPresenter.setMessageReadStatus(context, message);
        }
    }

    public ISDPMessage getMessage() {
        return message;
    }

    public void setFailedIconClick(View.OnClickListener listener) {
        if (failedView != null) {
            failedView.setOnClickListener(listener);
        }
    }

    /** Whether this bubble may show its multi-select box at all (VISIBLE) or never. */
    public void setMultiCheckVisibility(int visibility) {
        // Any value other than VISIBLE forbids the box: INVISIBLE counts as never.
        multiCheckAllowed = visibility == View.VISIBLE;
        if (multiCheckBox != null && !multiCheckAllowed) {
            // Forbidding hides the box at once; allowing does not show it, which waits for
            // setMultiCheck.
            multiCheckBox.setVisibility(View.GONE);
        }
    }

    /** In multi-select mode the box shows the message's checked state and reports changes. */
    public void setMultiCheck(boolean show, final IMultiCheckListener listener) {
        if (multiCheckBox == null) {
            return;
        }
        // The old listener is removed before the checked state is restored, so restoring it on a
        // reused box does not report a change.
        multiCheckBox.setOnCheckedChangeListener(null);
        show = show && multiCheckAllowed;
        multiCheckBox.setVisibility(show ? View.VISIBLE : View.GONE);
        // Without a listener or message, the box keeps its last checked state and reports nothing.
        if (show && listener != null && message != null) {
            multiCheckBox.setChecked(listener.isChecked(message));
            multiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the message field when the change happens, so it reports the message
                    // the bubble shows then.
                    listener.onCheckChanged(message, isChecked);
                }
            });
        }
    }

    public void setChatItemHeadLongClick(final ChatItemHeadLongClickListener listener) {
        if (headView == null) {
            return;
        }
        headView.setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no message, the press is not consumed and returns false.
                if (message == null) {
                    return false;
                }
                // The listener receives only the sender, not the whole message.
                listener.onHeadLongClick(message.getSender());
                return true;
            }
        });
    }

    public void setHeadClickListener(final HeadClickListener listener) {
        if (headView == null) {
            return;
        }
        // A null listener removes any earlier click handler from the avatar.
        headView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    listener.onHeadClick(message);
                }
            }
        });
    }

    /** Own messages in a group chat show their read receipts. */
    public void setMessageReadPresenter(String conversationId, boolean sendSide) {
        // Created once and kept across setData calls; a reused bubble that now shows a received or
        // non-group message destroys it.
        if (sendSide && ConversationUtils.isGroupConversation(conversationId)) {
            if (readStatusPresenter == null) {
                readStatusPresenter = new GroupMessageReadStatusPresenter();
                // The presenter reports through this helper's read-tip methods.
                readStatusPresenter.setView(this);
            }
        } else if (readStatusPresenter != null) {
            readStatusPresenter.destroy();
            readStatusPresenter = null;
        }
    }

    public void quitView() {
        presenter.quit();
        if (readStatusPresenter != null) {
            readStatusPresenter.destroy();
        }
    }

    /** Shows the read tip again as the read-status presenter last set it. */
    public void replyUnreadTipVisibility() {
        // Restores from the stored flag without asking the read-status presenter again.
        if (readView != null) {
            readView.setVisibility(unreadTipVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUnreadTipVisibility(boolean visible) {
        // Stored as well as applied, so replyUnreadTipVisibility can bring it back later.
        unreadTipVisible = visible;
        if (readView != null) {
            readView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setReadText(CharSequence text) {
        if (readView != null) {
            readView.setText(text);
        }
    }

    @Override
    public void setReadTextColor(int color) {
        if (readView != null) {
            readView.setTextColor(color);
        }
    }

    @Override
    public void setReadTipClick(View.OnClickListener listener) {
        if (readView != null) {
            readView.setOnClickListener(listener);
        }
    }

    @Override
    public void setName(CharSequence name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    @Override
    public void setNameTextViewVisibility(boolean visible) {
        if (nameView != null) {
            nameView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setFailedSendVisibility(boolean visible) {
        // Each part is null-guarded because a layout may lack that view.
        if (failedView != null) {
            failedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
