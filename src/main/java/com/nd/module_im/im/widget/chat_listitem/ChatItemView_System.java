/*
 * Renders one system-message row. setData resets the row, asks SystemMessageHandlerFactory for the
 * message's handler, subscribes to its summary on the main thread, and lets the handler's
 * ItemPresenter choose buttons or notice through the View callbacks below. Taps on both buttons go
 * to that presenter. The presenter may show the progress dialog while it works, then call
 * notifyData to rebuild the row. Both fields are replaced on each setData, so a summary that
 * arrives late for an earlier message is dropped.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.systemmessage.SystemMessageHandler;
import com.nd.module_im.systemmessage.SystemMessageHandlerFactory;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 系统消息的一行: the text of a system message (a group or friend notice), centred, from the handler of its command;
 * a request (a friend request, a group invitation, a join request) also shows 同意/拒绝, answered by the handler's
 * item presenter, which then shows its notice in their place.
 */
public class ChatItemView_System extends LinearLayout implements IChatItemView, BaseSysMsgItemPresenter.View,
        View.OnClickListener {

    private final TextView divider;
    private final TextView content;
    private final TextView notice;
    private final View agree;
    private final View refuse;
    /**
     * The message the row shows now; the summary callback and notifyData compare against or reuse
     * it.
     */
    private ISDPMessage message;
    /**
     * Null when there is no handler or the handler gives no presenter; button taps are then
     * ignored.
     */
    private ItemPresenter itemPresenter;
    /**
     * At most one progress dialog at a time: pendingDialog dismisses any earlier one before
     * showing a new one.
     */
    private MaterialDialog pending;

    public ChatItemView_System(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflated into this view itself, so the lookups below search this row.
        inflate(context, R.layout.im_chat_list_item_system, this);
        divider = (TextView) findViewById(R.id.tv_time_divider);
        content = (TextView) findViewById(R.id.tv_sysmsg_content);
        notice = (TextView) findViewById(R.id.tv_sysmsg_notice);
        agree = findViewById(R.id.tvAgree);
        refuse = findViewById(R.id.tvRefuse);
        agree.setOnClickListener(this);
        refuse.setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Builds the row from the message's handler: its text, and its item presenter's buttons or notice. */
    @Override
    public void setData(@NonNull final ISDPMessage message) {
        this.message = message;
        String time = message.getExtraValue("timeDivider");
        // Only null hides the divider; an empty string keeps it visible with no text.
        divider.setVisibility(time == null ? GONE : VISIBLE);
        divider.setText(time);
        // A reused row may still show a previous message's text, buttons and notice, so all are
        // cleared before the presenter turns on what it needs.
        content.setText("");
        setOperationVisib(false);
        setNoticeVisib(false);
        SystemMessageHandler handler = SystemMessageHandlerFactory.getInstance()
                .getHandler(getContext(), (SystemMessageImpl) message, this);
        // Cleared before the early return so taps on a row without a handler do not reach the
        // previous message's presenter.
        itemPresenter = null;
        if (handler == null) {
            return;
        }
        itemPresenter = handler.getItemPresenter();
        // The summary may arrive later; only its text (second) is shown, and an error is only
        // printed, leaving the content empty.
        handler.getSummary().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, CharSequence>>() {
                    @Override
                    public void call(Pair<Boolean, CharSequence> text) {
                        // An identity check: a summary for a message this row no longer shows is
                        // ignored.
                        if (message == ChatItemView_System.this.message) { // the row may show another message now
                            content.setText(text.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        if (itemPresenter != null) {
            // Runs after the resets above so the presenter's visibility choices are not
            // overwritten.
            itemPresenter.setDataAndView();
        }
    }

    @Override
    public ISDPMessage getData() {
        return message;
    }

    @Override
    public void onClick(View v) {
        if (itemPresenter != null) {
            itemPresenter.onClick(v);
        }
    }

    /** The answer is stored in the message: the row is built again, the notice in place of the buttons. */
    @Override
    public void notifyData() {
        if (message != null) {
            // setData rereads the stored answer, asks the handler again and subscribes to a fresh
            // summary.
            setData(message);
        }
    }

    @Override
    public void setOperationVisib(boolean visibility) {
        agree.setVisibility(visibility ? VISIBLE : GONE);
        refuse.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setNoticeVisib(boolean visibility) {
        notice.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setNoticeText(@StringRes int temp) {
        notice.setText(temp);
    }

    @Override
    public void setNoticeText(String text) {
        notice.setText(text);
    }

    @Override
    public void pendingDialog() {
        cancelDialog();
        // An indeterminate, non-cancelable progress dialog: only cancelDialog, called by the
        // presenter or by release, removes it.
        pending = new MaterialDialog.Builder(getContext())
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_dealing)
                .show();
    }

    @Override
    public void cancelDialog() {
        if (pending != null) {
            pending.dismiss();
            pending = null;
        }
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(getContext(), msg);
    }

    @Override
    public void release() {
        // Dismisses a pending dialog so it does not stay on screen after the row is released.
        cancelDialog();
    }

    @Override
    public void setConversationId(String conversationId) {
        // a notice has no read receipts
    }

    @Override
    public void setMultiCheck(boolean show, IMultiCheckListener listener) {
        // a notice is not picked to forward: no check box
    }
}
