package com.nd.module_im.group.dialog;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Receives the display name looked up for the forward target and writes the confirmation message
 * with it. On completion or error it clears the owner's subscription handle, which marks the
 * lookup as finished.
 */
class ForwardContentSubscriber extends Subscriber<CharSequence> {

    final ForwardDialog forward;
    final String contactId;

    ForwardContentSubscriber(ForwardDialog fd, String esId) {
        forward = fd;
        contactId = esId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        forward.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        forward.subscription = null;
    }

    @Override
    public void onNext(CharSequence name) {
        updateContent(name);
    }

    public void updateContent(CharSequence name) {
        String esId = contactId;
        // An empty or null name falls back to the raw contact id; for example, id 10086 with no
        // cached name is formatted as 10086.
        if (!TextUtils.isEmpty(name)) {
            esId = name.toString();
        }
        String content = String.format(forward.context.getResources().getString(R.string.im_chat_confirm_forward_to), esId);
        forward.builder.content(content);
        // Before show() the dialog field is null, so only the builder receives the text.
        if (forward.dialog != null) {
            forward.dialog.setContent(content);
        }
    }
}
