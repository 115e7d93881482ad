/*
 * Keeps the chat bottom bar in step with the input field. A non-empty field swaps the more button
 * for the send button, and an empty one swaps back. Each change first notifies the view's optional
 * text-change callback, then passes the edit on for @-mention handling unless the draft-restored
 * flag is set. After every change, a typing status is sent in one-to-one conversations.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * Edit text监听器
 */
class ChatInputTextWatcher implements TextWatcher {

    final ChatBottomView view;

    ChatInputTextWatcher(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (view.textChangeCallback != null) {
            view.textChangeCallback.call();
        }

        //根据输入框内容是否为空展示更多and发送按钮
        if (!TextUtils.isEmpty(s)) {
            // 不为空，展示发送按钮
            if (view.sendButton.getVisibility() == View.GONE) {
                view.moreButton.setVisibility(View.GONE);
                view.sendButton.setVisibility(View.VISIBLE);
                view.animateViews(view.sendButton);
            }
        } else {
            // 为空，展示更多按钮
            if (view.moreButton.getVisibility() == View.GONE) {
                view.moreButton.setVisibility(View.VISIBLE);
                view.sendButton.setVisibility(View.GONE);
                view.animateViews(view.moreButton);
            }
        }

        // 标记置位时只清除标记，跳过本次@处理
        if (view.draftRestored) {
            view.draftRestored = false;
        } else {
            view.onAtCharTyped(s, start, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.conversation instanceof IConversation_P2P) {
            view.sendTypingStatus();
        }
    }
}
