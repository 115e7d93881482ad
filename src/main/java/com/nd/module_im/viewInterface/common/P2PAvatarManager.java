package com.nd.module_im.viewInterface.common;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Avatar of the other person of a one-to-one conversation, keyed by the conversation's chatter uid.
 */
public class P2PAvatarManager extends ContentAvatarManager {

    public P2PAvatarManager() {
        super(R.drawable.contentservice_ic_circle_default);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
