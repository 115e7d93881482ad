/*
 * Applies a summary map to the row. The content and time entries go to the message and time views,
 * and a message entry is handed, together with the shown text, to the presenter.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.ArrayMap;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Action1;

/**
 * The row's last-message line and time; a template (multi-language) message is translated.
 */
class SummaryAction implements Action1<ArrayMap<String, Object>> {
    final MessageItemViewHolder holder;

    SummaryAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ArrayMap<String, Object> map) {
        // Missing or non-text entries fall back to an empty string, so the row does not keep text
        // from its previous binding.
        Object content = map.get("content");
        Object time = map.get("time");
        CharSequence text = content instanceof CharSequence ? (CharSequence) content : "";
        holder.messageView.setText(text);
        holder.timeView.setText(time instanceof CharSequence ? (CharSequence) time : "");
        Object msg = map.get("msg");
        // The presenter is called only when the map carries an ISDPMessage under "msg".
        if (msg instanceof ISDPMessage) {
            holder.presenter.showContent((ISDPMessage) msg, text);
        }
    }
}
