/*
 * Acts as an Rx mapping step that turns a box message's summary into display text, for the one
 * message and context captured when it is built.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class BoxSummaryFunc implements Func1<CharSequence, CharSequence> {
    final ISDPMessage message;
    final Context context;
    final MessageSummary renderer;

    BoxSummaryFunc(MessageSummary renderer, ISDPMessage message, Context context) {
        this.renderer = renderer;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence chartSequence) {
        return formatSummary(chartSequence);
    }

    public CharSequence formatSummary(CharSequence summary) {
        // Recalled messages pass through unchanged and skip the box parser.
        if (MessageUtils.isRecalled(this.message)) {
            return summary;
        }
        // summary must be non-null, since toString is called on it.
        CharSequence result = BoxView.parseMsgSummary(summary.toString());
        // An empty or null parse result is replaced by the generic app-message string instead of
        // showing nothing.
        return TextUtils.isEmpty(result)
            ? this.context.getString(R.string.im_chat_app_message)
            : result;
    }
}
