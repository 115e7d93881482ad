/*
 * Renders the text of a single-hit message result. It normalises line breaks, colours the search
 * keyword through IMStringUtils and turns emotion codes into images sized to the content text. It
 * clears matchSubscription when the stream ends.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.support.v4.content.ContextCompat;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;

import rx.Subscriber;

class HighlightContentSubscriber extends Subscriber<String> {
    final SearchMessageItemView view;
    final ISearchCondition condition;

    HighlightContentSubscriber(SearchMessageItemView view, ISearchCondition condition) {
        super();
        this.view = view;
        this.condition = condition;
    }

    @Override
    public void onCompleted() {
        this.view.matchSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        this.view.matchSubscription = null;
    }

    @Override
    public void onNext(String s) {
        setContent(s);
    }

    public void setContent(String s) {
        if (s == null) {
            // A null text is shown as an empty content line instead of failing.
            s = "";
        }
        // "\r\n" and a lone '\r' both become a single '\n'.
        s = s.replace("\r\n", "\n").replace('\r', '\n');

        // The "\r\n" pairs must be replaced before lone '\r'. In the other order, "a\r\nb" would
        // become "a\n\nb", with an extra blank line.
        int color = ContextCompat.getColor(view.getContext(), R.color.im_chat_history_msg_search_hightlight_text);
        CharSequence content = IMStringUtils.getHighlightSpannedContent(
                color,
                s, condition.getKeyword());
        //文字表情化
        content = EmotionManager.getInstance().decode(content, (int) view.contentView.getTextSize(), (int) view.contentView.getTextSize());
        view.contentView.setText(content);
    }
}
