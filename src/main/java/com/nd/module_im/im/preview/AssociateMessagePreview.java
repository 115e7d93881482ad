/*
 * Previews an associate message as a string resource filled with the message title. The body pair
 * is always flagged true, and the rest of the text is built by the shared chains in
 * AbstractMessagePreview.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AssociateMessagePreview extends AbstractMessagePreview {
    public AssociateMessagePreview() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getAssociateText(Context context, ISDPMessage iSdpMessage) {
        // The cast requires an IAssociateMessage; any other message type throws ClassCastException
        // here.
        IAssociateMessage associateMessage = (IAssociateMessage) iSdpMessage;
        CharSequence title = associateMessage.getTitle();
        return context.getString(R.string.im_chat_associate_msgs_title, title);

    }

    @Override
    protected rx.Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage iSdpMessage) {
        return rx.Observable.just(Pair.create(true, getAssociateText(context, iSdpMessage)));
    }
}
