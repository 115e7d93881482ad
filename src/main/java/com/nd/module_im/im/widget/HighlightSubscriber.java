/*
 * Receives a message text and colors matches of keyword with the search-highlight color through
 * IMStringUtils. It then turns emotion codes into images sized to the content view's text size and
 * shows the result in the item view's contentView. On completion or error it clears the view's
 * contentSubscription.
 */
package com.nd.module_im.im.widget;

import android.support.v4.content.ContextCompat;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class HighlightSubscriber extends Subscriber {
    final String keyword;
    final ChatHistoryMsgSearchItemView view;

    HighlightSubscriber(ChatHistoryMsgSearchItemView itemView, String keyword) {
        this.view = itemView;
        this.keyword = keyword;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        this.view.contentSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        this.view.contentSubscription = null;
    }

    @Override
    public void onNext(Object value) {
        String content = (String) value;
        highlight(content);
    }

    public void highlight(String text) {
        // Null text becomes empty. "\r\n" and a lone '\r' both become a single line feed.
        String newText = text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n');
        CharSequence spanned = IMStringUtils.getHighlightSpannedContent(ContextCompat.getColor(this.view.getContext(), R.color.im_chat_history_msg_search_hightlight_text), newText, this.keyword);
        // Emotion images are decoded at the content text's pixel size for both width and height,
        // so they line up with the surrounding text.
        CharSequence decoded = EmotionManager.getInstance().decode(spanned, (int) this.view.contentView.getTextSize(), (int) this.view.contentView.getTextSize());
        this.view.contentView.setText(decoded);
    }
}
